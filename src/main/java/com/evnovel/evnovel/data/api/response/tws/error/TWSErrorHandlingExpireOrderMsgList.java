/*
 * Models a TWS error response whose message key carries a list of TWSDateslip entries and whose
 * status is a nullable Integer. Gson fills the fields by their JSON names.
 * PaperParcelTWSErrorHandlingExpireOrderMsgList provides CREATOR and the write routine the
 * PaperParcelable defaults use, and that routine writes the list and the status with null markers,
 * so either may be null in a parcel.
 */
package com.evnovel.evnovel.data.api.response.tws.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.data.api.response.tws.TWSDateslip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSErrorHandlingExpireOrderMsgList implements PaperParcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<TWSErrorHandlingExpireOrderMsgList> CREATOR = PaperParcelTWSErrorHandlingExpireOrderMsgList.CREATOR;
    @SerializedName("datetime")
    private String datetime;
    @SerializedName("error_code")
    private String errorCode;
    /**
     * No initializer and no declared constructor, so this list and the other reference fields stay
     * null until Gson or a setter fills them; check the list before iterating.
     */
    @SerializedName("message")
    private List<TWSDateslip> message;
    /**
     * Boxed, so a status missing from the JSON stays null and can be told apart from 0.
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

    public final String getDatetime() {
        return this.datetime;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final List<TWSDateslip> getMessage() {
        return this.message;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setMessage(List<TWSDateslip> message) {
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
