/*
 * Carries an address plus receiver contact details, which Gson fills from JSON keys of the same
 * names, and passes them between Android components as a Parcelable. All nine fields are strings.
 * writeToParcel writes them in the order type, address, district, subDistrict, province, postalId,
 * receiver, receiverTel, receiverEmail, and the Parcel constructor reads them back in that exact
 * order, because a parcel carries values by position rather than by name. A new field must be
 * added to both lists at the same position.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AddressDAO implements Parcelable {
    /**
     * Android finds this static CREATOR by name when unparceling; it hands the parcel to the
     * protected Parcel constructor.
     */
    public static final Creator<AddressDAO> CREATOR = new Creator<AddressDAO>() {
        @Override
        public AddressDAO createFromParcel(Parcel source) {
            return new AddressDAO(source);
        }

        @Override
        public AddressDAO[] newArray(int size) {
            return new AddressDAO[size];
        }
    };
    @SerializedName("type")
    private String type;
    @SerializedName("address")
    private String address;
    @SerializedName("district")
    private String district;

    public String getSubDistrict() {
        return subDistrict;
    }

    public String getProvince() {
        return province;
    }

    public String getPostalId() {
        return postalId;
    }

    public String getType() {
        return type;
    }

    public void setSubDistrict(String subDistrict) {
        this.subDistrict = subDistrict;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPostalId(String postalId) {
        this.postalId = postalId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * These declarations come after several accessors, but only the read and write order in the
     * parcel methods sets the parcel layout.
     */
    @SerializedName("subDistrict")
    private String subDistrict;
    @SerializedName("province")
    private String province;
    @SerializedName("postalId")
    private String postalId;
    @SerializedName("receiver")

    private String receiver;
    @SerializedName("receiverTel")
    private String receiverTel;
    @SerializedName("receiverEmail")
    private String receiverEmail;

    /**
     * Where writeToParcel wrote a null string, readString returns null, so null fields keep their
     * value through the round trip.
     */
    protected AddressDAO(Parcel in) {
        type = in.readString();
        address = in.readString();
        district = in.readString();
        subDistrict = in.readString();
        province = in.readString();
        postalId = in.readString();
        receiver = in.readString();
        receiverTel = in.readString();
        receiverEmail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /**
     * Must stay in step with the Parcel constructor: nine strings in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(address);
        dest.writeString(district);
        dest.writeString(subDistrict);
        dest.writeString(province);
        dest.writeString(postalId);
        dest.writeString(receiver);
        dest.writeString(receiverTel);
        dest.writeString(receiverEmail);
    }
}
