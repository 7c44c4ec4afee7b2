/*
 * Models a response envelope holding a success flag, status text, error code, timestamp and a list
 * of PendingOrderData. Gson maps it from JSON and PaperParcel parcels it. Three field names differ
 * from their JSON keys, so the annotations are what tie those fields to the payload.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class PendingOrderResult implements PaperParcelable {
    public static final Creator<PendingOrderResult> CREATOR = PaperParcelPendingOrderResult.CREATOR;
    public static final PendingOrderResult.Companion Companion = new PendingOrderResult.Companion();
    @SerializedName("datetime"
    )
    private String apiDatetime;
    @SerializedName("error_code"
    )
    private String errorCode;
    @SerializedName("message"
    )
    private List<PendingOrderData> message;
    @SerializedName("status"
    )
    private String requestStatus;
    @SerializedName("success"
    )
    private boolean success;

    public final String getApiDatetime() {
        return this.apiDatetime;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final List<PendingOrderData> getMessage() {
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

    public final void setMessage(List<PendingOrderData> message) {
        this.message = message;
    }

    public final void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    /**
     * Only the three string fields get empty defaults; message stays null and success stays false
     * until set. A payload with no message key therefore yields a null list, not an empty one.
     */
    public PendingOrderResult() {
        this.apiDatetime = "";
        this.requestStatus = "";
        this.errorCode = "";
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
