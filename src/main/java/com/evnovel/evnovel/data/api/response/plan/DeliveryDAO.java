/*
 * Holds delivery details: a deliverType, an optional nested AddressDAO, an express flag kept as a
 * string, and date and time strings. Gson fills the fields from JSON. For the parcel, the nested
 * address goes through writeParcelable so that its own CREATOR rebuilds it. Fields are written and
 * read in the order deliverType, address, isExpress, deliveryDate, deliveryTime.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeliveryDAO implements Parcelable {
    public static final Parcelable.Creator<DeliveryDAO> CREATOR = new Creator<DeliveryDAO>() {
        @Override
        public DeliveryDAO createFromParcel(Parcel source) {
            return new DeliveryDAO(source);
        }

        @Override
        public DeliveryDAO[] newArray(int size) {
            return new DeliveryDAO[size];
        }
    };
    @SerializedName("deliverType")
    private String deliverType;
    @SerializedName("address")
    private AddressDAO address;
    /**
     * Kept as a string rather than a boolean, so it holds whatever text the JSON carries for this
     * key.
     */
    @SerializedName("isExpress")
    private String isExpress;
    @SerializedName("deliveryDate")
    private String deliveryDate;
    @SerializedName("deliveryTime")
    private String deliveryTime;

    protected DeliveryDAO(Parcel in) {
        deliverType = in.readString();
        // Passing AddressDAO's class loader lets the parcel resolve the nested class; an address
        // written as null comes back as null.
        address = in.readParcelable(AddressDAO.class.getClassLoader());
        isExpress = in.readString();
        deliveryDate = in.readString();
        deliveryTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public AddressDAO getAddress() {
        return address;
    }

    public void setAddress(AddressDAO address) {
        this.address = address;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getIsExpress() {
        return isExpress;
    }

    public void setIsExpress(String isExpress) {
        this.isExpress = isExpress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deliverType);
        // Writes the class name along with the object, which is why the reader needs a class
        // loader.
        dest.writeParcelable(address, flags);
        dest.writeString(isExpress);
        dest.writeString(deliveryDate);
        dest.writeString(deliveryTime);
    }
}
