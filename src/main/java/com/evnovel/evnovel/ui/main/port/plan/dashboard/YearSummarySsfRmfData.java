/*
 * Value object for one year's summary. Gson fills it from the JSON keys date, cost_summary,
 * ssf_cost and rmf_cost, and Android passes it between components as a Parcelable. equals and
 * hashCode compare all four fields and treat null as an ordinary value. writeToParcel and
 * YearSummaryDataCreator write and read the fields in the same order, so the two must change
 * together.
 */
package com.evnovel.evnovel.ui.main.port.plan.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class YearSummarySsfRmfData implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name when unparcelling. The raw Creator type
     * makes createFromParcel and newArray return Object.
     */
    public static final Creator CREATOR = new YearSummaryDataCreator();
    @SerializedName("date")
    private String date;
    /**
     * The amounts are boxed Doubles, so each can be null, and SummaryAdapter checks each one
     * before formatting.
     */
    @SerializedName("cost_summary")
    private Double costSummary;
    @SerializedName("ssf_cost")
    private Double ssfCost;
    @SerializedName("rmf_cost")
    private Double rmfCost;

    public YearSummarySsfRmfData(String date, Double costSummary, Double ssfCost, Double rmfCost) {
        this.date = date;
        this.costSummary = costSummary;
        this.ssfCost = ssfCost;
        this.rmfCost = rmfCost;
    }

    public final Double getCostSummary() {
        return this.costSummary;
    }

    public final Double getRmfCost() {
        return this.rmfCost;
    }

    public final Double getSsfCost() {
        return this.ssfCost;
    }

    public String toString() {
        return "YearSummarySsfRmfData(date=" + this.date + ", costSummary=" + this.costSummary + ", ssfCost=" + this.ssfCost + ", rmfCost=" + this.rmfCost + ")";
    }

    public int hashCode() {
        String d = this.date;
        // Folds date, costSummary, ssfCost and rmfCost in that order with multiplier 31, and a
        // null field adds 0. For example, with every field null the result is 0.
        int result = (d != null ? d.hashCode() : 0) * 31;
        Double value = this.costSummary;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.ssfCost;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.rmfCost;
        return result + (value != null ? value.hashCode() : 0);
    }

    public boolean equals(Object o) {
        // The same instance returns true at once. Otherwise every field must match under
        // Intrinsics.areEqual, which treats two nulls as equal.
        if (this != o) {
            if (o instanceof YearSummarySsfRmfData) {
                YearSummarySsfRmfData other = (YearSummarySsfRmfData)o;
                if (Intrinsics.areEqual(this.date, other.date) && Intrinsics.areEqual(this.costSummary, other.costSummary) && Intrinsics.areEqual(this.ssfCost, other.ssfCost) && Intrinsics.areEqual(this.rmfCost, other.rmfCost)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    // Each set bit in mask replaces the matching argument with its default.
    public YearSummarySsfRmfData(String date, Double costSummary, Double ssfCost, Double rmfCost, int mask, DefaultConstructorMarker marker) {
        // Mask bits map to fields: 1 is date, 2 is costSummary, 4 is ssfCost and 8 is rmfCost. For
        // example, mask 6 sets costSummary and ssfCost to 0.0 and keeps the given date and
        // rmfCost.
        this((mask & 1) != 0 ? "" : date,
                (mask & 2) != 0 ? Double.valueOf(0.0D) : costSummary,
                (mask & 4) != 0 ? Double.valueOf(0.0D) : ssfCost,
                (mask & 8) != 0 ? Double.valueOf(0.0D) : rmfCost);
    }

    public YearSummarySsfRmfData() {
        // Mask 15 sets all four bits, so this gives an empty date and three amounts of 0.0 rather
        // than nulls. Because a no-argument constructor exists, Gson can use it, which leaves keys
        // missing from the JSON at these defaults.
        this(null, null, null, null, 15, null);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The date is written first with no flag. Each Double that follows is written as a 1 or 0
        // presence flag, then its value only when present, so nulls survive the round trip.
        parcel.writeString(this.date);
        if (this.costSummary != null) {
            parcel.writeInt(1);
            parcel.writeDouble(this.costSummary.doubleValue());
        } else {
            parcel.writeInt(0);
        }

        if (this.ssfCost != null) {
            parcel.writeInt(1);
            parcel.writeDouble(this.ssfCost.doubleValue());
        } else {
            parcel.writeInt(0);
        }

        if (this.rmfCost != null) {
            parcel.writeInt(1);
            parcel.writeDouble(this.rmfCost.doubleValue());
        } else {
            parcel.writeInt(0);
        }

    }

    public static final class YearSummaryDataCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads follow the write order: the
            // date, then flag and value for costSummary, ssfCost and rmfCost in turn.
            return new YearSummarySsfRmfData(in.readString(), in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null, in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null, in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null);
        }

        public final Object[] newArray(int size) {
            // Lets the framework create typed arrays of this class.
            return (Object[])(new YearSummarySsfRmfData[size]);
        }
    }
}
