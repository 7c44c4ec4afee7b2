/*
 * Holds one optional text value that Gson reads from JSON, and passes it between Android
 * components as a Parcelable. The parcel holds exactly one string. writeToParcel writes it and the
 * Creator reads it back, so both sides must keep the same single-field layout. Instances start
 * empty through the no-argument constructor or carry the given text.
 */
package com.evnovel.evnovel.data.api.response.paperless;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OmnibusStatus implements Parcelable {
    @SerializedName("waiting_approve_text")
    private String waitingApproveText;
    /**
     * Raw, untyped creator that Android looks up by this static field name to rebuild instances
     * from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            return new OmnibusStatus(in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new OmnibusStatus[size];
        }
    }

    public OmnibusStatus() {
        // Passes mask 1, so the three-argument constructor ignores the given value and stores
        // null; the result equals new OmnibusStatus(null).
        this(null, 1, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getWaitingApproveText() {
        return this.waitingApproveText;
    }

    public final void setWaitingApproveText(String waitingApproveText) {
        this.waitingApproveText = waitingApproveText;
    }

    public OmnibusStatus(String waitingApproveText) {
        this.waitingApproveText = waitingApproveText;
    }

    // Bit 0 of mask set means the argument falls back to its default (null).
    public OmnibusStatus(String waitingApproveText, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : waitingApproveText);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.waitingApproveText);
    }
}
