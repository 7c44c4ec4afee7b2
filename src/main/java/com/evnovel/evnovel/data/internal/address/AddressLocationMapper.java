/*
 * Copies the five location fields of an AddressDao into a new LocationDao. A null address, or any
 * null field, is replaced with an empty string, so the result never holds nulls.
 */
package com.evnovel.evnovel.data.internal.address;

public final class AddressLocationMapper {
    public static final LocationDao toLocationDao(AddressDao addressDao) {
        String postalCode = addressDao != null ? addressDao.getPostalCode() : null;
        if (postalCode == null) {
            postalCode = "";
        }
        String province = addressDao != null ? addressDao.getProvince() : null;
        if (province == null) {
            province = "";
        }
        String provinceCode = addressDao != null ? addressDao.getProvinceCode() : null;
        if (provinceCode == null) {
            provinceCode = "";
        }
        String district = addressDao != null ? addressDao.getDistrict() : null;
        if (district == null) {
            district = "";
        }
        String subDistrict = addressDao != null ? addressDao.getSubDistrict() : null;
        if (subDistrict == null) {
            subDistrict = "";
        }
        // provinceCode is passed before province here. This matches the LocationDao constructor's
        // parameter order, not the order in which the values were read above.
        return new LocationDao(postalCode, provinceCode, province, district, subDistrict);
    }
}
