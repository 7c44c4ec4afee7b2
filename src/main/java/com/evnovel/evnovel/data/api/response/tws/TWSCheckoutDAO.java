/*
 * Wraps a checkout response: a success flag, a list of TWSCheckoutData under "message" and three
 * text fields, made Parcelable through the generated PaperParcelTWSCheckoutDAO class. Three Java
 * names differ from their JSON keys: apiDatetime reads "datetime", requestStatus reads "status"
 * and errorCode reads "error_code". Renaming these Java fields therefore leaves decoding
 * unchanged, while editing a SerializedName changes which key is read.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSCheckoutDAO implements PaperParcelable {
    public static final TWSCheckoutDAO.Companion Companion = new TWSCheckoutDAO.Companion(null);
    public static final Parcelable.Creator<TWSCheckoutDAO> CREATOR;

    /**
     * A missing "success" key leaves the primitive false.
     */
    @SerializedName("success")
    private boolean success;

    /**
     * Has no initialiser, so it stays null when "message" is absent or null; setMessage also
     * accepts null, unlike the String setters, so check for null before iterating.
     */
    @SerializedName("message")
    private List<TWSCheckoutData> message;

    @SerializedName("datetime")
    private String apiDatetime = "";

    @SerializedName("status")
    private String requestStatus = "";

    /**
     * Stays "" when the response has no error_code key.
     */
    @SerializedName("error_code")
    private String errorCode = "";

    static {
        // Copies the generated creator, failing class initialisation if it is null.
        Parcelable.Creator<TWSCheckoutDAO> creator = PaperParcelTWSCheckoutDAO.CREATOR;
        Intrinsics.checkExpressionValueIsNotNull(creator, "PaperParcelTWSCheckoutDAO.CREATOR");
        CREATOR = creator;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final boolean getSuccess() {
        return success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final List<TWSCheckoutData> getMessage() {
        return message;
    }

    public final void setMessage(List<TWSCheckoutData> message) {
        this.message = message;
    }

    public final String getApiDatetime() {
        return apiDatetime;
    }

    public final void setApiDatetime(String apiDatetime) {
        Intrinsics.checkParameterIsNotNull(apiDatetime, "<set-?>");
        this.apiDatetime = apiDatetime;
    }

    public final String getRequestStatus() {
        return requestStatus;
    }

    public final void setRequestStatus(String requestStatus) {
        Intrinsics.checkParameterIsNotNull(requestStatus, "<set-?>");
        this.requestStatus = requestStatus;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(String errorCode) {
        Intrinsics.checkParameterIsNotNull(errorCode, "<set-?>");
        this.errorCode = errorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
