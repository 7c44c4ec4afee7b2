/*
 * Holds a single dailyActive string mapped from JSON by Gson and made Parcelable through
 * PaperParcel. describeContents and writeToParcel delegate to PaperParcelable defaults, and
 * CREATOR comes from PaperParcelDailyOutstandingStatusDAO. The field has no initial value, and its
 * setter accepts null.
 */
package com.evnovel.evnovel.data.api.response.dailyOutstanding;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class DailyOutstandingStatusDAO implements PaperParcelable {
    // === static ===

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<DailyOutstandingStatusDAO> CREATOR = PaperParcelDailyOutstandingStatusDAO.CREATOR;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // === property ===

    @SerializedName(value = "dailyActive")
    private String dailyActive;

    /**
     * Returns null until Gson or the setter assigns a value.
     */
    public final String getDailyActive() {
        return this.dailyActive;
    }

    public final void setDailyActive(String value) {
        this.dailyActive = value;
    }

    // === method ===

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }
}
