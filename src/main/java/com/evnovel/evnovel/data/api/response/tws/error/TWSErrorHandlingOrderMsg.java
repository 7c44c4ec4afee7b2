/*
 * Models a TWS error response for an order, in which message is a structured TwsErrorOrderMsg,
 * status is a nullable Integer, and two extra strings, data and error_message, sit beside the
 * usual datetime, error code and success flag. Gson maps each field by its JSON key. Parcelling
 * goes through the PaperParcelable defaults to PaperParcelTWSErrorHandlingOrderMsg, whose CREATOR
 * this class reuses.
 */
package com.evnovel.evnovel.data.api.response.tws.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSErrorHandlingOrderMsg implements PaperParcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<TWSErrorHandlingOrderMsg> CREATOR = PaperParcelTWSErrorHandlingOrderMsg.CREATOR;
    @SerializedName("data")
    private String data;
    @SerializedName("datetime")
    private String datetime;
    @SerializedName("error_code")
    private String errorCode;
    /**
     * Separate from message: message is the nested object with its own error text, while this key
     * holds a top-level string, so the two can differ and either can be null.
     */
    @SerializedName("error_message")
    private String errorMessage;
    /**
     * Null until Gson or setMessage assigns it. The nested TwsErrorOrderMsg carries a nullable
     * order id and an error message string.
     */
    @SerializedName("message")
    private TwsErrorOrderMsg message;
    /**
     * Boxed, so a status missing from the JSON leaves null rather than 0.
     */
    @SerializedName("status")
    private Integer status;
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

    public final String getData() {
        return this.data;
    }

    public final String getDatetime() {
        return this.datetime;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final TwsErrorOrderMsg getMessage() {
        return this.message;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final void setMessage(TwsErrorOrderMsg message) {
        this.message = message;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }
}
