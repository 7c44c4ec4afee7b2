/*
 * Holds one data point mapped from JSON by Gson: a fund string, a date string from the nav_date
 * key, and two doubles, amount and value. It is Parcelable through PaperParcel: describeContents
 * and writeToParcel delegate to PaperParcelable defaults, and CREATOR comes from
 * PaperParcelFundNavRangeDAO.
 */
package com.evnovel.evnovel.data.api.response.fundFinder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class FundNavRangeDAO implements PaperParcelable {
    // === static ===

    public static final Companion Companion = new Companion(null);

    public static final Parcelable.Creator<FundNavRangeDAO> CREATOR = PaperParcelFundNavRangeDAO.CREATOR;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    // === properties ===

    @SerializedName("amount")
    private double amount;

    @SerializedName("fund")
    private String fund;

    /**
     * Kept as the raw string from nav_date; this class never parses it as a date.
     */
    @SerializedName("nav_date")
    private String navDate;

    @SerializedName("value")
    private double value;

    /**
     * A JSON number maps straight to this double. If the key is absent the field stays at 0.0, so
     * a zero amount and a missing one look the same.
     */
    public final double getAmount() {
        return this.amount;
    }

    public final String getFund() {
        return this.fund;
    }

    public final String getNavDate() {
        return this.navDate;
    }

    public final double getValue() {
        return this.value;
    }

    public final void setAmount(double value) {
        this.amount = value;
    }

    public final void setFund(String value) {
        this.fund = value;
    }

    public final void setNavDate(String value) {
        this.navDate = value;
    }

    /**
     * The parameter shares the name value with the field, but this.value makes sure the field is
     * the one assigned.
     */
    public final void setValue(double value) {
        this.value = value;
    }

    // === methods ===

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
