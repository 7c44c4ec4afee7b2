/*
 * Wraps the order-type fund detail response: top-level status fields plus one
 * TWSFundDetailOrderTypeData under the message key, read by Gson and passed between components as
 * a Parcel through PaperParcel. The JSON keys datetime and status map to apiDatetime and
 * requestStatus, so the Java names differ from the payload and only the @SerializedName strings
 * must match it.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSFundDetailOrderTypeResult implements PaperParcelable {

    @SerializedName("datetime")
    @NotNull
    private String apiDatetime = "";

    @SerializedName("status")
    @NotNull
    private String requestStatus = "";

    @SerializedName("error_code")
    @NotNull
    private String errorCode = "";

    /**
     * Defaults to false, so a response missing this key reads as unsuccessful.
     */
    @SerializedName("success")
    private boolean success;

    /**
     * A single object here, not a list as in TWSFundDetailResult; with no initializer it is null
     * when the response has no message key, so check it before reading fields such as the active
     * days.
     */
    @SerializedName("message")
    private TWSFundDetailOrderTypeData message;

    public static final Parcelable.Creator<TWSFundDetailOrderTypeResult> CREATOR = PaperParcelTWSFundDetailOrderTypeResult.CREATOR;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    @NotNull
    public final String getApiDatetime() {
        return apiDatetime;
    }

    public final void setApiDatetime(@NotNull String apiDatetime) {
        this.apiDatetime = apiDatetime;
    }
    @NotNull
    public final String getRequestStatus() {
        return requestStatus;
    }

    public final void setRequestStatus(@NotNull String requestStatus) {
        this.requestStatus = requestStatus;
    }
    @NotNull
    public final String getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(@NotNull String errorCode) {
        this.errorCode = errorCode;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final TWSFundDetailOrderTypeData getMessage() {
        return message;
    }

    public final void setMessage(TWSFundDetailOrderTypeData message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        // Fails before writing when dest is null.
        Intrinsics.checkNotNullParameter(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }
}
