/*
 * Holds the reply to an edit-order request as Gson decodes it: datetime, error_code and status are
 * plain strings, success is a boolean, and the message key is decoded as a nested TWSEditOrderData
 * object instead of text. Getters and setters read and replace fields with no checks. Parceling
 * goes through PaperParcel via CREATOR and writeToParcel, and the nested TWSEditOrderData is
 * itself PaperParcelable.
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
public final class TWSEditOrder implements PaperParcelable {

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<TWSEditOrder> CREATOR = PaperParcelTWSEditOrder.CREATOR;

    @SerializedName("datetime")
    private String datetime;
    @SerializedName("error_code")
    private String error_code;
    @SerializedName("message")
    private TWSEditOrderData message;
    @SerializedName("status")
    private String status;
    @SerializedName("success")
    private boolean success;

    public final String getDatetime() {
        return this.datetime;
    }

    public final String getError_code() {
        return this.error_code;
    }

    public final TWSEditOrderData getMessage() {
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

    public final void setMessage(TWSEditOrderData message) {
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
        // Throws when parcel is null, before PaperParcel writes anything.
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
