/*
 * Carries the simplest TWS error response, in which message, status and error code are all
 * strings. Gson fills it from the keys datetime, error_code, message, status and success.
 * PaperParcelTWSErrorHandlingDAO supplies CREATOR and the static write routine that the
 * PaperParcelable default writeToParcel reaches, so the parcel layout is defined there.
 */
package com.evnovel.evnovel.data.api.response.tws.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSErrorHandlingDAO implements PaperParcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<TWSErrorHandlingDAO> CREATOR = PaperParcelTWSErrorHandlingDAO.CREATOR;
    @SerializedName("datetime")
    private String datetime;
    @SerializedName("error_code")
    private String error_code;
    /**
     * The only field with an initializer. A new instance, or one whose JSON lacks the key, returns
     * "" from getMessage, while datetime, error_code and status start null.
     */
    @SerializedName("message")
    private String message = "";
    /**
     * Kept as a String here, whereas the order-message and expire-order error types map the same
     * status key to an Integer, so code that reads status must know which error type it parsed.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("success")
    private boolean success;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final String getDatetime() {
        return this.datetime;
    }

    public final String getError_code() {
        return this.error_code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public final void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }
}
