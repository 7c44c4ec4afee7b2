/*
 * Carries one order id and the error text for that order, set once through the constructor and
 * then only read, as there are no setters. Gson fills the same fields from order_id and error_msg,
 * and parcelling goes through PaperParcel as TWSErrorOrderValidate does.
 */
package com.evnovel.evnovel.data.api.response.tws.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

/**
 * The structured "message" of TWSErrorHandlingOrderMsg: the order it concerns and the text to show.
 * Parcelled through PaperParcelTwsErrorOrderMsg.
 */
@PaperParcel
public final class TwsErrorOrderMsg implements PaperParcelable {
    public static final Parcelable.Creator<TwsErrorOrderMsg> CREATOR = PaperParcelTwsErrorOrderMsg.CREATOR;
    /**
     * A boxed Integer, so a missing or null order_id stays null rather than becoming 0.
     */
    @SerializedName("order_id")
    private Integer orderId;
    @SerializedName("error_msg")
    private String errorMsg;

    public TwsErrorOrderMsg(Integer orderId, String errorMsg) {
        this.orderId = orderId;
        this.errorMsg = errorMsg;
    }

    /**
     * Delegates to DefaultImpls because Java does not pick up PaperParcelable's Kotlin defaults.
     */
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final Integer getOrderId() {
        return this.orderId;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }
}
