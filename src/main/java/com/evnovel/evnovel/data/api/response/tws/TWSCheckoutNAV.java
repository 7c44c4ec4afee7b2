/*
 * Holds three text values, as_of_date, uid and unit_price, which Gson fills from the JSON keys
 * named in their @SerializedName and PaperParcel writes and restores through an Android Parcel;
 * TWSCheckoutData keeps two separate instances of this class.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSCheckoutNAV implements PaperParcelable {

    @SerializedName("as_of_date")
    private String as_of_date = "";
    @SerializedName("uid")
    private String uid = "";
    /**
     * unit_price is text: a JSON number such as 10.5 is kept as "10.5", and a missing key leaves
     * "", which must not reach Double.parseDouble.
     */
    @SerializedName("unit_price")
    private String unit_price = "";

    public static final TWSCheckoutNAV.Companion Companion = new TWSCheckoutNAV.Companion(null);
    /**
     * Android looks up this field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<TWSCheckoutNAV> CREATOR = PaperParcelTWSCheckoutNAV.CREATOR;

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final String getAs_of_date() {
        return this.as_of_date;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getUnit_price() {
        return this.unit_price;
    }

    public final void setAs_of_date(String as_of_date) {
        this.as_of_date = as_of_date;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
