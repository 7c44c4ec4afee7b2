/*
 * Wraps the fund holding list response: the same datetime, status, error code and success fields
 * as the other result classes, with a list of TWSFundHoldingListData under message. Gson fills it
 * from JSON through the @SerializedName keys, and PaperParcel handles writing it to and rebuilding
 * it from a Parcel.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSFundHoldingList implements PaperParcelable {

    @SerializedName("datetime")
    @NotNull
    private String apiDatetime = "";

    @SerializedName("status")
    @NotNull
    private String requestStatus = "";

    /**
     * Starts as "", so a response without this key reads as empty text rather than null.
     */
    @SerializedName("error_code")
    @NotNull
    private String errorCode = "";

    @SerializedName("success")
    private boolean success;

    /**
     * Null, not empty, when the JSON has no message key, since the field has no initializer.
     */
    @SerializedName("message")
    private List<TWSFundHoldingListData> message;

    public static final Parcelable.Creator<TWSFundHoldingList> CREATOR = PaperParcelTWSFundHoldingList.CREATOR;
    /**
     * Companion has no members; its public constructor ignores the DefaultConstructorMarker and
     * calls the private one.
     */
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

    public final List<TWSFundHoldingListData> getMessage() {
        return message;
    }

    public final void setMessage(List<TWSFundHoldingListData> message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        // Throws before any write if dest is null, so PaperParcel's writer never receives a null
        // Parcel.
        Intrinsics.checkNotNullParameter(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }
}
