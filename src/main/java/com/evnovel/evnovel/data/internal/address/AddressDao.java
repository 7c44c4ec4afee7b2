/*
 * Holds one postal address as a Gson-mapped, Parcelable value with seventeen fields: sixteen
 * strings plus an is_thailand flag. Instances come from three routes: Gson filling fields by their
 * JSON keys, the Parcel constructor reading what writeToParcel wrote, or the full-argument
 * constructor, which every other constructor ends in. The no-arg and mask constructors fill
 * omitted fields with empty strings and a true flag. The Parcel write and read sequences must keep
 * the same field order, because a Parcel carries no field names. equals, hashCode and toString
 * cover every field, so two instances with equal contents act as one key.
 */
package com.evnovel.evnovel.data.internal.address;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddressDao implements Parcelable {
    @SerializedName("building")
    private String building;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("district")
    private String district;
    @SerializedName("fax")
    private String fax;
    @SerializedName("floor")
    private String floor;
    @SerializedName("foreign_address")
    private String foreignAddress;
    @SerializedName("house_no")
    private String houseNo;
    /**
     * Serialized as a boolean under is_thailand. Unlike the strings, it defaults to true rather
     * than empty in the mask constructor. A JSON payload without this key therefore yields true
     * when Gson builds the object through the no-arg constructor.
     */
    @SerializedName("is_thailand")
    private boolean isThailand;
    @SerializedName("lane")
    private String lane;
    @SerializedName("postal_code")
    private String postalCode;
    @SerializedName("province_code")
    private String provinceCode;
    @SerializedName("province")
    private String province;
    @SerializedName("road")
    private String road;
    @SerializedName("sub_district")
    private String subDistrict;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("village")
    private String village;
    @SerializedName("village_no")
    private String villageNo;

    /**
     * Android's Parcelable contract looks up this public static CREATOR by name to rebuild
     * instances. The null passed is only the marker argument and carries nothing.
     */
    public static final AddressDaoCreator CREATOR = new AddressDaoCreator(null);

    /**
     * Mask 131071 is 2^17 − 1, which sets all seventeen bits, so every string field becomes "" and
     * isThailand becomes true. Gson uses this constructor when it exists, so these are also the
     * values for keys absent from the JSON.
     */
    public AddressDao() {
        this(null, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, 131071, null);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: seven strings, one byte for the
     * flag, then nine strings. Objects.toString turns a null read into "", so a field written as
     * null comes back as an empty string. Such a copy is not equal to the original, because equals
     * treats null and "" as different. Any nonzero byte reads as true.
     */
    public AddressDao(Parcel parcel) {
        this(Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                parcel.readByte() != (byte) 0,
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""),
                Objects.toString(parcel.readString(), ""));
    }

    /**
     * Stores the arguments as given, nulls included. No constructor here checks for null, so
     * getters can return null even though the setters refuse it.
     */
    public AddressDao(String building, String countryCode, String district, String fax, String floor, String foreignAddress, String houseNo, boolean isThailand, String lane, String postalCode, String provinceCode, String province, String road, String subDistrict, String telephone, String village, String villageNo) {
        this.building = building;
        this.countryCode = countryCode;
        this.district = district;
        this.fax = fax;
        this.floor = floor;
        this.foreignAddress = foreignAddress;
        this.houseNo = houseNo;
        this.isThailand = isThailand;
        this.lane = lane;
        this.postalCode = postalCode;
        this.provinceCode = provinceCode;
        this.province = province;
        this.road = road;
        this.subDistrict = subDistrict;
        this.telephone = telephone;
        this.village = village;
        this.villageNo = villageNo;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public AddressDao(String building, String countryCode, String district, String fax, String floor, String foreignAddress, String houseNo, boolean isThailand, String lane, String postalCode, String provinceCode, String province, String road, String subDistrict, String telephone, String village, String villageNo, int mask, DefaultConstructorMarker marker) {
        // Bit i of mask (value 2^i) stands for the i-th parameter in declaration order. For
        // example, mask 514 = 512 + 2 blanks countryCode and postalCode and keeps the rest. Bit
        // 128 forces the flag to true, not false.
        this((mask & 1) != 0 ? "" : building,
                (mask & 2) != 0 ? "" : countryCode,
                (mask & 4) != 0 ? "" : district,
                (mask & 8) != 0 ? "" : fax,
                (mask & 16) != 0 ? "" : floor,
                (mask & 32) != 0 ? "" : foreignAddress,
                (mask & 64) != 0 ? "" : houseNo,
                (mask & 128) != 0 ? true : isThailand,
                (mask & 256) != 0 ? "" : lane,
                (mask & 512) != 0 ? "" : postalCode,
                (mask & 1024) != 0 ? "" : provinceCode,
                (mask & 2048) != 0 ? "" : province,
                (mask & 4096) != 0 ? "" : road,
                (mask & 8192) != 0 ? "" : subDistrict,
                (mask & 16384) != 0 ? "" : telephone,
                (mask & 32768) != 0 ? "" : village,
                (65536 & mask) != 0 ? "" : villageNo);
    }

    public final String getBuilding() {
        return this.building;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final String getFax() {
        return this.fax;
    }

    public final String getFloor() {
        return this.floor;
    }

    public final String getForeignAddress() {
        return this.foreignAddress;
    }

    public final String getHouseNo() {
        return this.houseNo;
    }

    public final boolean isThailand() {
        return this.isThailand;
    }

    public final String getLane() {
        return this.lane;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    public final String getProvinceCode() {
        return this.provinceCode;
    }

    public final String getProvince() {
        return this.province;
    }

    public final String getRoad() {
        return this.road;
    }

    public final String getSubDistrict() {
        return this.subDistrict;
    }

    public final String getTelephone() {
        return this.telephone;
    }

    public final String getVillage() {
        return this.village;
    }

    public final String getVillageNo() {
        return this.villageNo;
    }

    /**
     * Every setter here rejects null through Intrinsics.checkParameterIsNotNull, which throws
     * before the field changes. Only the constructors, the Parcel path and Gson can leave a field
     * null. fax and the flag have no setter and change only through those routes.
     */
    public final void setBuilding(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.building = value;
    }

    public final void setCountryCode(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.countryCode = value;
    }

    public final void setDistrict(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.district = value;
    }

    public final void setFloor(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.floor = value;
    }

    public final void setForeignAddress(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.foreignAddress = value;
    }

    public final void setHouseNo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.houseNo = value;
    }

    public final void setLane(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.lane = value;
    }

    public final void setPostalCode(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.postalCode = value;
    }

    public final void setProvince(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.province = value;
    }

    public final void setProvinceCode(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.provinceCode = value;
    }

    public final void setRoad(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.road = value;
    }

    public final void setSubDistrict(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.subDistrict = value;
    }

    public final void setTelephone(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.telephone = value;
    }

    public final void setVillage(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.village = value;
    }

    public final void setVillageNo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.villageNo = value;
    }

    @Override
    public String toString() {
        // Debug form listing every field by name. Null fields print as "null", while empty strings
        // print as nothing after the equals sign, so the two cases stay distinguishable.
        return "AddressDao(building=" + this.building + ", countryCode=" + this.countryCode + ", district=" + this.district + ", fax=" + this.fax + ", floor=" + this.floor + ", foreignAddress=" + this.foreignAddress + ", houseNo=" + this.houseNo + ", isThailand=" + this.isThailand + ", lane=" + this.lane + ", postalCode=" + this.postalCode + ", provinceCode=" + this.provinceCode + ", province=" + this.province + ", road=" + this.road + ", subDistrict=" + this.subDistrict + ", telephone=" + this.telephone + ", village=" + this.village + ", villageNo=" + this.villageNo + ')';
    }

    @Override
    public boolean equals(Object other) {
        // Compares all seventeen fields. Intrinsics.areEqual is null-safe, so two null fields
        // match, but null never matches "".
        if (this == other) return true;
        if (!(other instanceof AddressDao)) return false;
        AddressDao addressDao = (AddressDao) other;
        return Intrinsics.areEqual(this.building, addressDao.building) &&
                Intrinsics.areEqual(this.countryCode, addressDao.countryCode) &&
                Intrinsics.areEqual(this.district, addressDao.district) &&
                Intrinsics.areEqual(this.fax, addressDao.fax) &&
                Intrinsics.areEqual(this.floor, addressDao.floor) &&
                Intrinsics.areEqual(this.foreignAddress, addressDao.foreignAddress) &&
                Intrinsics.areEqual(this.houseNo, addressDao.houseNo) &&
                this.isThailand == addressDao.isThailand &&
                Intrinsics.areEqual(this.lane, addressDao.lane) &&
                Intrinsics.areEqual(this.postalCode, addressDao.postalCode) &&
                Intrinsics.areEqual(this.provinceCode, addressDao.provinceCode) &&
                Intrinsics.areEqual(this.province, addressDao.province) &&
                Intrinsics.areEqual(this.road, addressDao.road) &&
                Intrinsics.areEqual(this.subDistrict, addressDao.subDistrict) &&
                Intrinsics.areEqual(this.telephone, addressDao.telephone) &&
                Intrinsics.areEqual(this.village, addressDao.village) &&
                Intrinsics.areEqual(this.villageNo, addressDao.villageNo);
    }

    @Override
    public int hashCode() {
        String building = this.building;
        // Folds each field into a running total with the factor 31, using 0 for a null string and
        // 1 or 0 for the flag, so the result agrees with equals. For example, an instance with
        // every string null and the flag false hashes to 0. Setting only villageNo to "a" then
        // gives 97, the hash of "a". Overflow wraps around in int arithmetic.
        int result = (building != null ? building.hashCode() : 0) * 31;
        String countryCode = this.countryCode;
        int result2 = (result + (countryCode != null ? countryCode.hashCode() : 0)) * 31;
        String district = this.district;
        int result3 = (result2 + (district != null ? district.hashCode() : 0)) * 31;
        String fax = this.fax;
        int result4 = (result3 + (fax != null ? fax.hashCode() : 0)) * 31;
        String floor = this.floor;
        int result5 = (result4 + (floor != null ? floor.hashCode() : 0)) * 31;
        String foreignAddress = this.foreignAddress;
        int result6 = (result5 + (foreignAddress != null ? foreignAddress.hashCode() : 0)) * 31;
        String houseNo = this.houseNo;
        int result7 = (result6 + (houseNo != null ? houseNo.hashCode() : 0)) * 31;
        boolean thailand = this.isThailand;
        int thailandHash = thailand ? 1 : 0;
        int result8 = (result7 + thailandHash) * 31;
        String lane = this.lane;
        int result9 = (result8 + (lane != null ? lane.hashCode() : 0)) * 31;
        String postalCode = this.postalCode;
        int result10 = (result9 + (postalCode != null ? postalCode.hashCode() : 0)) * 31;
        String provinceCode = this.provinceCode;
        int result11 = (result10 + (provinceCode != null ? provinceCode.hashCode() : 0)) * 31;
        String province = this.province;
        int result12 = (result11 + (province != null ? province.hashCode() : 0)) * 31;
        String road = this.road;
        int result13 = (result12 + (road != null ? road.hashCode() : 0)) * 31;
        String subDistrict = this.subDistrict;
        int result14 = (result13 + (subDistrict != null ? subDistrict.hashCode() : 0)) * 31;
        String telephone = this.telephone;
        int result15 = (result14 + (telephone != null ? telephone.hashCode() : 0)) * 31;
        String village = this.village;
        int result16 = (result15 + (village != null ? village.hashCode() : 0)) * 31;
        String villageNo = this.villageNo;
        return result16 + (villageNo != null ? villageNo.hashCode() : 0);
    }

    /**
     * Zero tells Android that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in declaration order, with the flag as a single byte 1 or 0 after houseNo.
     * Adding, removing or reordering a write needs the same change in the Parcel constructor.
     * flags is ignored.
     */
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "parcel");
        dest.writeString(this.building);
        dest.writeString(this.countryCode);
        dest.writeString(this.district);
        dest.writeString(this.fax);
        dest.writeString(this.floor);
        dest.writeString(this.foreignAddress);
        dest.writeString(this.houseNo);
        dest.writeByte(this.isThailand ? (byte) 1 : (byte) 0);
        dest.writeString(this.lane);
        dest.writeString(this.postalCode);
        dest.writeString(this.provinceCode);
        dest.writeString(this.province);
        dest.writeString(this.road);
        dest.writeString(this.subDistrict);
        dest.writeString(this.telephone);
        dest.writeString(this.village);
        dest.writeString(this.villageNo);
    }

    /**
     * Factory the Android framework calls through CREATOR. createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an array of nulls of the given size.
     */
    public static final class AddressDaoCreator implements Creator<AddressDao> {
        private AddressDaoCreator() {
        }

        /**
         * Public entry used by the CREATOR initializer. The marker argument carries nothing; the
         * constructor only delegates to the private one.
         */
        public AddressDaoCreator(DefaultConstructorMarker marker) {
            this();
        }

        public AddressDao createFromParcel(Parcel parcel) {
            // Throws if parcel is null, before any read is attempted.
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new AddressDao(parcel);
        }

        public AddressDao[] newArray(int size) {
            return new AddressDao[size];
        }
    }
}
