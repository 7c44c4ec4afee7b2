/*
 * Carries one row of fund return figures parsed from JSON by Gson, mostly as preformatted strings
 * plus four display flags, and writes its own Parcel format instead of using PaperParcel. There
 * are three ways to construct it. The full constructor assigns all fourteen fields as given. The
 * masked constructor substitutes a default for each argument whose bit is set. The no-arg
 * constructor sets every bit, so every default applies. writeToParcel and Creator.createFromParcel
 * walk the fields in the same order, and each nullable Integer or Boolean is preceded by a
 * presence int.
 */
package com.evnovel.evnovel.data.api.response.fundFinder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class FundReturnData implements Parcelable {
    // === static ===

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Arguments are evaluated left to right, so the reads follow writeToParcel exactly: a
            // presence int and an int for titleRange, eight strings, isShowAVG as an int, two
            // strings, then a presence int plus a value for showSdData and again for
            // isShowAnnualized. For example, a written 1 then 5 yields titleRange 5, while a lone
            // 0 yields null and uses up only one int.
            return new FundReturnData(in.readInt() != 0 ? in.readInt() : null, in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readInt() != 0, in.readString(), in.readString(),
                    in.readInt() != 0 ? in.readInt() != 0 : null,
                    in.readInt() != 0 ? in.readInt() != 0 : null);
        }

        @Override
        public final Object[] newArray(int size) {
            return new FundReturnData[size];
        }
    }

    // === properties ===

    @SerializedName("TitleRange")
    private Integer titleRange;

    public final Integer getTitleRange() {
        return this.titleRange;
    }

    public final void setTitleRange(Integer value) {
        this.titleRange = value;
    }

    @SerializedName("ReturnValue")
    private String returnValue;

    public final String getReturnValue() {
        return this.returnValue;
    }

    public final void setReturnValue(String value) {
        this.returnValue = value;
    }

    @SerializedName("ReturnValueAVG")
    private String returnValueAVG;

    public final String getReturnValueAVG() {
        return this.returnValueAVG;
    }

    public final void setReturnValueAVG(String value) {
        this.returnValueAVG = value;
    }

    @SerializedName("ReturnValueText")
    private String returnValueText;

    public final String getReturnValueText() {
        return this.returnValueText;
    }

    public final void setReturnValueText(String value) {
        this.returnValueText = value;
    }

    @SerializedName("SDValue")
    private String sdValue;

    public final String getSdValue() {
        return this.sdValue;
    }

    public final void setSdValue(String value) {
        this.sdValue = value;
    }

    @SerializedName("SDValueAVG")
    private String sdValueAVG;

    public final String getSdValueAVG() {
        return this.sdValueAVG;
    }

    public final void setSdValueAVG(String value) {
        this.sdValueAVG = value;
    }

    @SerializedName("SDValueText")
    private String sdValueText;

    public final String getSdValueText() {
        return this.sdValueText;
    }

    public final void setSdValueText(String value) {
        this.sdValueText = value;
    }

    @SerializedName("UnitValue")
    private String unitValue;

    public final String getUnitValue() {
        return this.unitValue;
    }

    public final void setUnitValue(String value) {
        // This setter rejects null; the masked constructor supplies "0.0" here when bit 0x80 is
        // set.
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.unitValue = value;
    }

    @SerializedName("UnitValueAVG")
    private String unitValueAVG;

    public final String getUnitValueAVG() {
        return this.unitValueAVG;
    }

    public final void setUnitValueAVG(String value) {
        // Rejects null like setUnitValue; bit 0x100 in the masked constructor defaults it to
        // "0.0".
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.unitValueAVG = value;
    }

    /**
     * Gson reads the JSON key IsShowAvg into this field; the no-arg constructor starts it at true.
     */
    @SerializedName("IsShowAvg")
    private boolean isShowAVG;

    public final boolean isShowAVG() {
        return this.isShowAVG;
    }

    public final void setShowAVG(boolean value) {
        this.isShowAVG = value;
    }

    /**
     * Neither this field nor the three below has a SerializedName, so Gson matches each one by its
     * Java field name under its default naming policy.
     */
    private String totalReturnPeriodScore;

    public final String getTotalReturnPeriodScore() {
        return this.totalReturnPeriodScore;
    }

    public final void setTotalReturnPeriodScore(String value) {
        this.totalReturnPeriodScore = value;
    }

    private String stdPeriodScore;

    public final String getStdPeriodScore() {
        return this.stdPeriodScore;
    }

    public final void setStdPeriodScore(String value) {
        this.stdPeriodScore = value;
    }

    /**
     * A nullable Boolean: null is parceled as a single 0 and read back as null, which keeps it
     * distinct from false.
     */
    private Boolean showSdData;

    public final Boolean getShowSdData() {
        return this.showSdData;
    }

    public final void setShowSdData(Boolean value) {
        this.showSdData = value;
    }

    private Boolean isShowAnnualized;

    public final Boolean isShowAnnualized() {
        return this.isShowAnnualized;
    }

    public final void setShowAnnualized(Boolean value) {
        this.isShowAnnualized = value;
    }

    // === method ===

    public FundReturnData() {
        // 16383 is 0x3FFF, all fourteen mask bits set, so every argument given here is replaced.
        // The strings become null, except unitValue and unitValueAVG, which become "0.0".
        // titleRange becomes null, isShowAVG and showSdData become true, and isShowAnnualized
        // becomes false. The trailing null fills the DefaultConstructorMarker slot.
        this(null, null, null, null, null, null, null, null, null, false, null, null, null, null, 16383, null);
    }

    public FundReturnData(Integer titleRange, String returnValue, String returnValueAVG, String returnValueText,
            String sdValue, String sdValueAVG, String sdValueText, String unitValue, String unitValueAVG,
            boolean isShowAVG, String totalReturnPeriodScore, String stdPeriodScore, Boolean showSdData,
            Boolean isShowAnnualized) {

        this.titleRange          = titleRange;
        this.returnValue         = returnValue;
        this.returnValueAVG      = returnValueAVG;
        this.returnValueText     = returnValueText;
        this.sdValue             = sdValue;
        this.sdValueAVG          = sdValueAVG;
        this.sdValueText         = sdValueText;
        this.unitValue           = unitValue;
        this.unitValueAVG        = unitValueAVG;
        this.isShowAVG           = isShowAVG;
        this.totalReturnPeriodScore = totalReturnPeriodScore;
        this.stdPeriodScore = stdPeriodScore;
        this.showSdData       = showSdData;
        this.isShowAnnualized = isShowAnnualized;
    }

    // each set bit in defaultsMask replaces the matching argument with its default value
    public FundReturnData(Integer titleRange, String returnValue, String returnValueAVG, String returnValueText,
            String sdValue, String sdValueAVG, String sdValueText, String unitValue, String unitValueAVG,
            boolean isShowAVG, String totalReturnPeriodScore, String stdPeriodScore, Boolean showSdData,
            Boolean isShowAnnualized, int defaultsMask, DefaultConstructorMarker marker) {
        // The bits run from 0x1 for titleRange to 0x2000 for isShowAnnualized, in parameter order.
        // For example, a mask of 0x180 replaces only unitValue and unitValueAVG with "0.0" and
        // keeps every other argument as passed. The marker argument is never read.
        this((defaultsMask & 0x1) != 0 ? null : titleRange,
                (defaultsMask & 0x2) != 0 ? null : returnValue,
                (defaultsMask & 0x4) != 0 ? null : returnValueAVG,
                (defaultsMask & 0x8) != 0 ? null : returnValueText,
                (defaultsMask & 0x10) != 0 ? null : sdValue,
                (defaultsMask & 0x20) != 0 ? null : sdValueAVG,
                (defaultsMask & 0x40) != 0 ? null : sdValueText,
                (defaultsMask & 0x80) != 0 ? "0.0" : unitValue,
                (defaultsMask & 0x100) != 0 ? "0.0" : unitValueAVG,
                (defaultsMask & 0x200) != 0 ? true : isShowAVG,
                (defaultsMask & 0x400) != 0 ? null : totalReturnPeriodScore,
                (defaultsMask & 0x800) != 0 ? null : stdPeriodScore,
                (defaultsMask & 0x1000) != 0 ? Boolean.TRUE : showSdData,
                (defaultsMask & 0x2000) != 0 ? Boolean.FALSE : isShowAnnualized);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so there are no content flags to
        // report.
        return 0;
    }

    // parcel method
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        Integer titleRange = this.titleRange;
        // Writes a presence int first: 1 followed by the value, or a lone 0 for null, which
        // matches the ternary in createFromParcel.
        if (titleRange != null) {
            parcel.writeInt(1);
            parcel.writeInt(titleRange);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(this.returnValue);
        parcel.writeString(this.returnValueAVG);
        parcel.writeString(this.returnValueText);
        parcel.writeString(this.sdValue);
        parcel.writeString(this.sdValueAVG);
        parcel.writeString(this.sdValueText);
        parcel.writeString(this.unitValue);
        parcel.writeString(this.unitValueAVG);
        // A primitive boolean has no null case, so it is written as a bare 1 or 0 with no presence
        // flag, and the reader expects it that way.
        parcel.writeInt((int)(this.isShowAVG ? 1 : 0));
        parcel.writeString(this.totalReturnPeriodScore);
        parcel.writeString(this.stdPeriodScore);
        Boolean showSdData = this.showSdData;
        if (showSdData != null) {
            parcel.writeInt(1);
            parcel.writeInt((int)(showSdData ? 1 : 0));
        } else {
            parcel.writeInt(0);
        }

        // The showSdData local is reused for isShowAnnualized, which uses the same presence-flag
        // scheme and must stay last to match the read order.
        showSdData = this.isShowAnnualized;
        if (showSdData != null) {
            parcel.writeInt(1);
            parcel.writeInt((int)(showSdData ? 1 : 0));
        } else {
            parcel.writeInt(0);
        }
    }
}
