/*
 * Models the outer layer of the switching-fund list response. Gson fills the timestamp, the error
 * code, the status and the success flag, and the message key carries the list of
 * TWSSwitchingFundData entries. Parcelling goes through the PaperParcelable defaults, and CREATOR
 * comes from PaperParcelTWSSwitchingFund, so reading and writing stay in one place. The nested
 * Companion declares only constructors.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSSwitchingFund implements PaperParcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<TWSSwitchingFund> CREATOR = PaperParcelTWSSwitchingFund.CREATOR;
    @SerializedName("datetime")
    private String apiDatetime;
    /**
     * The constructor sets only the three strings, so this list stays null when no list arrives;
     * check it before iterating.
     */
    @SerializedName("message")
    private List<TWSSwitchingFundData> message;
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("status")
    private String requestStatus;
    @SerializedName("success")
    private boolean success;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Gives the three string fields an empty value so their getters return "" rather than null on
     * a new instance, or on one Gson builds through this constructor from JSON that lacks those
     * keys; success stays false.
     */
    public TWSSwitchingFund() {
        String empty = "";
        this.apiDatetime = empty;
        this.requestStatus = empty;
        this.errorCode = empty;
    }

    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final String getApiDatetime() {
        return this.apiDatetime;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final List<TWSSwitchingFundData> getMessage() {
        return this.message;
    }

    public final String getRequestStatus() {
        return this.requestStatus;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setApiDatetime(String apiDatetime) {
        this.apiDatetime = apiDatetime;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setMessage(List<TWSSwitchingFundData> message) {
        this.message = message;
    }

    public final void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }
}
