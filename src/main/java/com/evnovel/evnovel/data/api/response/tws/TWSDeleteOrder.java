/*
 * Holds the reply to a delete-order request as Gson decodes it from the JSON keys datetime,
 * error_code, message, status and success, and lets it be passed between Android components as a
 * Parcelable. Gson fills the private fields directly through their SerializedName keys, and the
 * getters and setters read and replace them with no checks, so each String field is null when its
 * key is absent. Parceling is handed to PaperParcel: CREATOR comes from PaperParcelTWSDeleteOrder
 * and writeToParcel forwards to the PaperParcelable default.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSDeleteOrder implements PaperParcelable {

    public static final Companion Companion = new Companion(null);
    /**
     * Android rebuilds instances through this static CREATOR, so it must stay the PaperParcel
     * creator paired with this class.
     */
    public static final Parcelable.Creator<TWSDeleteOrder> CREATOR = PaperParcelTWSDeleteOrder.CREATOR;

    @SerializedName("datetime")
    private String datetime;
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    @SerializedName("success")
    private boolean success;

    public final String getDatetime() {
        return datetime;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getMessage() {
        return message;
    }

    public final String getStatus() {
        return status;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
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

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
