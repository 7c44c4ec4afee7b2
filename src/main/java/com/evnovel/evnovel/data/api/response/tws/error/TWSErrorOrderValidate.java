/*
 * Holds the four text fields that Gson maps from the failed order: order_id, fund_name, fund_uid
 * and msg, each left null when its key is absent. Plain getters and setters read and write them
 * directly, and both Parcelable methods hand the whole object to PaperParcelable's default
 * implementations, so parcelling and rebuilding go through CREATOR.
 */
package com.evnovel.evnovel.data.api.response.tws.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

/**
 * The order that failed validation, parsed from the "message" string of a 422 error response
 * (E001 or E210). Parcelled through PaperParcelTWSErrorOrderValidate.
 */
@PaperParcel
public final class TWSErrorOrderValidate implements PaperParcelable {
    /**
     * Android rebuilds a Parcelable through a public static field named CREATOR; this one is taken
     * from PaperParcelTWSErrorOrderValidate.
     */
    public static final Parcelable.Creator<TWSErrorOrderValidate> CREATOR = PaperParcelTWSErrorOrderValidate.CREATOR;
    /**
     * The field names keep the JSON keys' snake case, and the getter and setter names follow them.
     */
    @SerializedName("order_id")
    private String order_id;
    @SerializedName("fund_name")
    private String fund_name;
    @SerializedName("fund_uid")
    private String fund_uid;
    @SerializedName("msg")
    private String msg;

    /**
     * A Java class does not inherit a Kotlin interface's default bodies, so both Parcelable
     * methods call PaperParcelable.DefaultImpls with this object.
     */
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final String getOrder_id() {
        return this.order_id;
    }

    public final String getFund_name() {
        return this.fund_name;
    }

    public final String getFund_uid() {
        return this.fund_uid;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public final void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public final void setFund_uid(String fund_uid) {
        this.fund_uid = fund_uid;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }
}
