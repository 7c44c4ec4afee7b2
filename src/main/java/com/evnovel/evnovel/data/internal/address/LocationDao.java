/*
 * Holds the five area fields of an address (postal code, province code and name, district,
 * sub-district) as a Gson-mapped Parcelable value. It is filled by Gson, by AddressLocationMapper,
 * or by the creator from a Parcel. writeToParcel and the creator must use one field order.
 * toString produces a three-line display text, while equals and hashCode compare all five fields.
 */
package com.evnovel.evnovel.data.internal.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationDao implements Parcelable {
    /**
     * Raw Creator type; the Android framework locates it by name to rebuild instances from a
     * Parcel.
     */
    public static final Creator CREATOR = new LocationDaoCreator();
    @SerializedName("postal_code")
    private String postalCode;
    @SerializedName("province_code")
    private String provinceCode;
    @SerializedName("province")
    private String province;
    @SerializedName("district")
    private String district;
    @SerializedName("sub_district")
    private String subDistrict;

    public LocationDao() {
        // Mask 31 sets all five bits, so every field starts as "". With Gson this is also the
        // value of any key missing from the JSON.
        this(null, null, null, null, null, 31, null);
    }

    /**
     * Unlike AddressDao, neither this constructor nor the setters reject null.
     */
    public LocationDao(String postalCode, String provinceCode, String province, String district, String subDistrict) {
        this.postalCode = postalCode;
        this.provinceCode = provinceCode;
        this.province = province;
        this.district = district;
        this.subDistrict = subDistrict;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public LocationDao(String postalCode, String provinceCode, String province, String district, String subDistrict, int mask, DefaultConstructorMarker marker) {
        // Bit values 1, 2, 4, 8 and 16 follow parameter order; for example, mask 9 blanks
        // postalCode and district only.
        this((mask & 1) != 0 ? "" : postalCode,
                (mask & 2) != 0 ? "" : provinceCode,
                (mask & 4) != 0 ? "" : province,
                (mask & 8) != 0 ? "" : district,
                (mask & 16) != 0 ? "" : subDistrict);
    }

    public final String getDistrict() {
        return this.district;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    public final String getProvince() {
        return this.province;
    }

    public final String getProvinceCode() {
        return this.provinceCode;
    }

    public final String getSubDistrict() {
        return this.subDistrict;
    }

    public final void setDistrict(String value) {
        this.district = value;
    }

    public final void setPostalCode(String value) {
        this.postalCode = value;
    }

    public final void setProvince(String value) {
        this.province = value;
    }

    public final void setProvinceCode(String value) {
        this.provinceCode = value;
    }

    public final void setSubDistrict(String value) {
        this.subDistrict = value;
    }

    @Override
    public String toString() {
        // Builds display text rather than a field dump. For subDistrict "A", district "B",
        // province "C" and postalCode "X", it yields a labelled line for A, a labelled line for B,
        // then "C, X". provinceCode is left out, and null fields print as "null".
        return "แขวง/ตำบล\t" + this.subDistrict + "\nเขต/อำเภอ\t" + this.district + '\n' + this.province + ", " + this.postalCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocationDao)) return false;
        LocationDao locationDao = (LocationDao) other;
        return Intrinsics.areEqual(this.postalCode, locationDao.postalCode) &&
                Intrinsics.areEqual(this.provinceCode, locationDao.provinceCode) &&
                Intrinsics.areEqual(this.province, locationDao.province) &&
                Intrinsics.areEqual(this.district, locationDao.district) &&
                Intrinsics.areEqual(this.subDistrict, locationDao.subDistrict);
    }

    @Override
    public int hashCode() {
        String postalCode = this.postalCode;
        // Uses the same 31-multiplier fold as AddressDao.hashCode, with 0 for null fields, over
        // the five fields that equals compares.
        int result = (postalCode != null ? postalCode.hashCode() : 0) * 31;
        String provinceCode = this.provinceCode;
        int result2 = (result + (provinceCode != null ? provinceCode.hashCode() : 0)) * 31;
        String province = this.province;
        int result3 = (result2 + (province != null ? province.hashCode() : 0)) * 31;
        String district = this.district;
        int result4 = (result3 + (district != null ? district.hashCode() : 0)) * 31;
        String subDistrict = this.subDistrict;
        return result4 + (subDistrict != null ? subDistrict.hashCode() : 0);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes in field order; LocationDaoCreator reads the values back in this same order.
        Intrinsics.checkParameterIsNotNull(dest, "parcel");
        dest.writeString(this.postalCode);
        dest.writeString(this.provinceCode);
        dest.writeString(this.province);
        dest.writeString(this.district);
        dest.writeString(this.subDistrict);
    }

    public static final class LocationDaoCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so the five reads match the write order.
            // Nulls stay null here, unlike AddressDao's Parcel path, which turns them into "".
            return new LocationDao(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        public final Object[] newArray(int size) {
            return new LocationDao[size];
        }
    }
}
