/*
 * Holds the latest details for one fund as seven strings mapped from JSON keys by Gson, and writes
 * its own Parcel format. The fields are written and read in one fixed order: fund, navDate,
 * amount, value, dChange, mstarId, shortCode. A field change therefore means changing
 * writeToParcel, the Creator and both constructors together. The no-arg constructor goes through
 * the masked constructor with every bit set, which leaves all fields null.
 */
package com.evnovel.evnovel.data.api.response.fundFinder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LastestFundDetailDAO implements Parcelable {
    // === static ===

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so each readString lines up with the
            // writeString in the same position in writeToParcel.
            return new LastestFundDetailDAO(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new LastestFundDetailDAO[size];
        }
    }

    // === properties ===

    @SerializedName("fund")
    private String fund;

    public final String getFund() {
        return this.fund;
    }

    public final void setFund(String value) {
        this.fund = value;
    }

    @SerializedName("nav_date")
    private String navDate;

    public final String getNavDate() {
        return this.navDate;
    }

    public final void setNavDate(String value) {
        this.navDate = value;
    }

    @SerializedName("amount")
    private String amount;

    /**
     * Kept as a string, unlike the double amount in FundNavRangeDAO, so any numeric handling is
     * left to the caller.
     */
    public final String getAmount() {
        return this.amount;
    }

    public final void setAmount(String value) {
        this.amount = value;
    }

    @SerializedName("value")
    private String value;

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @SerializedName("d_change")
    private String dChange;

    public final String getDChange() {
        return this.dChange;
    }

    public final void setDChange(String value) {
        this.dChange = value;
    }

    @SerializedName("mstar_id")
    private String mstarId;

    public final String getMstarId() {
        return this.mstarId;
    }

    public final void setMstarId(String value) {
        this.mstarId = value;
    }

    @SerializedName("short_code")
    private String shortCode;

    public final String getShortCode() {
        return this.shortCode;
    }

    public final void setShortCode(String value) {
        this.shortCode = value;
    }

    // === methods ===

    public LastestFundDetailDAO() {
        // 127 is 0x7F, one bit for each of the seven parameters, so every field ends up null no
        // matter what is passed. The final null fills the DefaultConstructorMarker slot.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public LastestFundDetailDAO(String fund, String navDate, String amount, String value, String dChange,
            String mstarId, String shortCode) {

        this.fund        = fund;
        this.navDate     = navDate;
        this.amount      = amount;
        this.value       = value;
        this.dChange     = dChange;
        this.mstarId     = mstarId;
        this.shortCode   = shortCode;
    }

    // each set bit in defaultsMask replaces the matching argument with null
    public LastestFundDetailDAO(String fund, String navDate, String amount, String value, String dChange,
            String mstarId, String shortCode, int defaultsMask, DefaultConstructorMarker marker) {
        // Only null is ever substituted, so unlike FundReturnData no field gets a non-null
        // default. For example, a mask of 0x20 clears only mstarId.
        this((defaultsMask & 0x1) != 0 ? null : fund,
                (defaultsMask & 0x2) != 0 ? null : navDate,
                (defaultsMask & 0x4) != 0 ? null : amount,
                (defaultsMask & 0x8) != 0 ? null : value,
                (defaultsMask & 0x10) != 0 ? null : dChange,
                (defaultsMask & 0x20) != 0 ? null : mstarId,
                (defaultsMask & 0x40) != 0 ? null : shortCode);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Any field may be null, since Parcel.writeString accepts null and readString returns it
        // as null.
        parcel.writeString(this.fund);
        parcel.writeString(this.navDate);
        parcel.writeString(this.amount);
        parcel.writeString(this.value);
        parcel.writeString(this.dChange);
        parcel.writeString(this.mstarId);
        parcel.writeString(this.shortCode);
    }
}
