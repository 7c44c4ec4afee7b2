/*
 * Holds a fatca code, a kyc date string and a kyc level, filled by Gson through the annotated keys
 * and passed between Android components through a Parcel as int, string, int. The no-argument
 * constructor uses mask 7, so fatca and kycLevel start at -1 and kycDate at "". equals and
 * hashCode cover all three fields.
 */
package com.evnovel.evnovel.data.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalKyc implements Parcelable {
    @SerializedName("fatca") private int fatca;
    @SerializedName("kyc_date") private String kycDate;
    @SerializedName("kyc_level") private int kycLevel;
    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final PersonalKycCreator CREATOR = new PersonalKycCreator(null);


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mask 7 sets all three bits, so the defaults -1, "" and -1 replace the 0, null and 0 passed
     * here.
     */
    public PersonalKyc() {
        this(0, null, 0, 7, null);
    }

    /**
     * Reads int, string, int in the same order writeToParcel writes them.
     */
    public PersonalKyc(Parcel parcel) {
        this.fatca = parcel.readInt();
        this.kycDate = parcel.readString();
        this.kycLevel = parcel.readInt();
    }

    /*
     * A custom implementation of the {@link android.os.Parcelable.Creator} interface.
     */
    public static final class PersonalKycCreator implements Parcelable.Creator<PersonalKyc> {
        private PersonalKycCreator() {}

        public PersonalKycCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public PersonalKyc createFromParcel(Parcel parcel)
        {
            return new PersonalKyc(parcel);
        }

        @Override
        public PersonalKyc[] newArray(int size)
        {
            return new PersonalKyc[size];
        }
    }

    /**
     * Stores the values as given; a null kycDate is allowed.
     */
    public PersonalKyc(int fatca, String kycDate, int kycLevel) {

        this.fatca = fatca;
        this.kycDate = kycDate;
        this.kycLevel = kycLevel;
    }

    public final int getFatca() {
        return this.fatca;
    }

    public final String getKycDate() {
        return this.kycDate;
    }

    public final int getKycLevel() {
        return this.kycLevel;
    }

    public final void setFatca(int fatca) {
        this.fatca = fatca;
    }

    public final void setKycDate(String kycDate) {
        this.kycDate = kycDate;
    }

    public final void setKycLevel(int kycLevel) {
        this.kycLevel = kycLevel;
    }

    @Override
    public String toString() {
        return "PersonalKyc(fatca=" + this.fatca + ", kycDate=" + this.kycDate + ", kycLevel=" + this.kycLevel + ")";
    }

    /**
     * The ints compare with == and the date through Intrinsics.areEqual, so two null dates count
     * as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PersonalKyc) {
            PersonalKyc other = (PersonalKyc) obj;

            if (fatca == other.fatca &&
                    Intrinsics.areEqual(this.kycDate, other.kycDate) &&
                    kycLevel == other.kycLevel) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Computes (fatca * 31 + dateHash) * 31 + kycLevel, with a null date counting as 0. For
     * example, fatca 1, a null date and level 2 give (31 + 0) * 31 + 2 = 963. The defaults -1, ""
     * and -1 give (-31) * 31 - 1 = -962.
     */
    @Override
    public int hashCode() {
        int fatcaHash = fatca * 31;
        String kycDate = this.kycDate;
        return ((fatcaHash + (kycDate != null ? kycDate.hashCode() : 0)) * 31) + this.kycLevel;
    }

    /**
     * The field order here must match the Parcel constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.fatca);
        parcel.writeString(this.kycDate);
        parcel.writeInt(this.kycLevel);
    }

    /* Replaces each argument whose bit is set in mask with its default value. */
    public PersonalKyc(int fatca, String kycDate, int kycLevel, int mask, DefaultConstructorMarker marker) {
        // Bit 0 defaults fatca to -1, bit 1 kycDate to "" and bit 2 kycLevel to -1. The marker is
        // not read.
        this((mask & 1) != 0 ? -1 : fatca, (mask & 2) != 0 ? "" : kycDate, (mask & 4) != 0 ? -1 : kycLevel);
    }
}
