/*
 * Holds one person's profile record of bank, personal, name and identity details. Gson fills the
 * fields by the JSON keys in the annotations. writeToParcel and the Parcel constructor carry the
 * same nineteen values between Android components in one fixed order. The no-argument constructor
 * routes through the masked constructor, so every string starts as "", the flag as false and the
 * two ints as 0. equals and hashCode both cover all nineteen fields, so two instances with the
 * same values are equal and hash alike.
 */
package com.evnovel.evnovel.data.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalInfo implements Parcelable {
    /**
     * Each annotation gives the JSON key Gson reads and writes for its field. Renaming a Java
     * field leaves the JSON unchanged, but editing a key string changes which JSON value fills the
     * field.
     */
    @SerializedName("bank_account_name") private String bankAccountName;
    @SerializedName("bank_account_no") private String bankAccountNo;
    @SerializedName("bank_branch") private String bankBranch;
    @SerializedName("bank_name") private String bankName;
    @SerializedName("birth_date") private String birthDate;
    @SerializedName("personal_card_exp_date") private String personalCardExpDate;
    /**
     * Sent through a Parcel as an int, 1 for true and 0 for false, and read back as true only when
     * the int is 1.
     */
    @SerializedName("is_life_time_personal_card_exp_date") private boolean isLifeTimePersonalCardExpDate;
    @SerializedName("education_level") private String educationLevel;
    @SerializedName("email") private String email;
    @SerializedName("first_name_en") private String firstNameEn;
    @SerializedName("first_name_th") private String firstNameTh;
    @SerializedName("last_name_en") private String lastNameEn;
    @SerializedName("last_name_th") private String lastNameTh;
    /**
     * Kept apart from the prefix text in namePrefix; the two are set independently and nothing in
     * this class ties one to the other.
     */
    @SerializedName("name_prefix_id") private int namePrefixId;
    @SerializedName("name_prefix") private String namePrefix;
    @SerializedName("nationality") private int nationality;
    @SerializedName("personal_id") private String personalId;
    @SerializedName("personal_laser_id") private String personalLaserId;
    @SerializedName("referral_code") private String referralCode;
    /**
     * Android finds this public static field by the exact name CREATOR when rebuilding an instance
     * from a Parcel. The null argument only selects the marker constructor.
     */
    public static final PersonalInfoCreator CREATOR = new PersonalInfoCreator(null);


    /**
     * Returns 0 because the object carries no file descriptors or other special parcel content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passes mask 524287, which is 2^19 - 1 with all nineteen low bits set, so the masked
     * constructor replaces every argument. Strings become "", the flag false, and namePrefixId and
     * nationality 0; the nulls written here are never stored.
     */
    public PersonalInfo() {
        this(null, null, null, null, null, null, false, null, null, null, null, null, null, 0, null, 0, null, null, null, 524287, null);
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. A Parcel holds no field
     * names, so adding, removing or moving one read without the matching write shifts every later
     * field onto the wrong member.
     */
    public PersonalInfo(Parcel parcel) {
        this.bankAccountName = parcel.readString();
        this.bankAccountNo = parcel.readString();
        this.bankBranch = parcel.readString();
        this.bankName = parcel.readString();
        this.birthDate = parcel.readString();
        this.personalCardExpDate = parcel.readString();
        this.isLifeTimePersonalCardExpDate = parcel.readInt() == 1;
        this.educationLevel = parcel.readString();
        this.email = parcel.readString();
        this.firstNameEn = parcel.readString();
        this.firstNameTh = parcel.readString();
        this.lastNameEn = parcel.readString();
        this.lastNameTh = parcel.readString();
        this.namePrefixId = parcel.readInt();
        this.namePrefix = parcel.readString();
        this.nationality = parcel.readInt();
        this.personalId = parcel.readString();
        this.personalLaserId = parcel.readString();
        this.referralCode = parcel.readString();
    }

    /*
     * A custom implementation of the {@link android.os.Parcelable.Creator} interface.
     */
    public static final class PersonalInfoCreator implements Parcelable.Creator<PersonalInfo> {
        /**
         * Private, so outside code reaches it only through the marker constructor that CREATOR
         * calls.
         */
        private PersonalInfoCreator() {}

        /**
         * The marker argument is not read; CREATOR passes null here.
         */
        public PersonalInfoCreator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Delegates to the Parcel constructor, which depends on writeToParcel's field order.
         */
        @Override
        public PersonalInfo createFromParcel(Parcel parcel)
        {
            return new PersonalInfo(parcel);
        }

        /**
         * Returns an array of the requested length filled with nulls, as Parcelable.Creator needs
         * for reading typed arrays.
         */
        @Override
        public PersonalInfo[] newArray(int size)
        {
            return new PersonalInfo[size];
        }
    }

    /**
     * Stores every argument as given, nulls included, with no checks or trimming. The no-argument
     * and masked constructors both end up here.
     */
    public PersonalInfo(String bankAccountName, String bankAccountNo, String bankBranch, String bankName,
                        String birthDate, String personalCardExpDate, boolean isLifeTimePersonalCardExpDate, String educationLevel,
                        String email, String firstNameEn, String firstNameTh, String lastNameEn, String lastNameTh,
                        int namePrefixId, String namePrefix, int nationality, String personalId, String personalLaserId,
                        String referralCode) {
        this.bankAccountName = bankAccountName;
        this.bankAccountNo = bankAccountNo;
        this.bankBranch = bankBranch;
        this.bankName = bankName;
        this.birthDate = birthDate;
        this.personalCardExpDate = personalCardExpDate;
        this.isLifeTimePersonalCardExpDate = isLifeTimePersonalCardExpDate;
        this.educationLevel = educationLevel;
        this.email = email;
        this.firstNameEn = firstNameEn;
        this.firstNameTh = firstNameTh;
        this.lastNameEn = lastNameEn;
        this.lastNameTh = lastNameTh;
        this.namePrefixId = namePrefixId;
        this.namePrefix = namePrefix;
        this.nationality = nationality;
        this.personalId = personalId;
        this.personalLaserId = personalLaserId;
        this.referralCode = referralCode;
    }

    /**
     * Getters return the stored references directly. A string may be null if it was set that way
     * through this full constructor or a setter.
     */
    public final String getBankAccountName() {
        return this.bankAccountName;
    }

    public final String getBankAccountNo() {
        return this.bankAccountNo;
    }

    public final String getBankBranch() {
        return this.bankBranch;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getBirthDate() {
        return this.birthDate;
    }

    public final String getEducationLevel() {
        return this.educationLevel;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getFirstNameEn() {
        return this.firstNameEn;
    }

    public final String getFirstNameTh() {
        return this.firstNameTh;
    }

    public final String getLastNameEn() {
        return this.lastNameEn;
    }

    public final String getLastNameTh() {
        return this.lastNameTh;
    }

    public final String getNamePrefix() {
        return this.namePrefix;
    }

    public final int getNamePrefixId() {
        return this.namePrefixId;
    }

    public final int getNationality() {
        return this.nationality;
    }

    public final String getPersonalCardExpDate() {
        return this.personalCardExpDate;
    }

    public final String getPersonalId() {
        return this.personalId;
    }

    public final String getPersonalLaserId() {
        return this.personalLaserId;
    }

    public final String getReferralCode() {
        return this.referralCode;
    }

    /**
     * Gson reads and writes the field itself, so the JSON key comes from the annotation and not
     * from this getter's or the setter's name.
     */
    public final boolean isLifeTimePersonalCardExpDate() {
        return this.isLifeTimePersonalCardExpDate;
    }

    /**
     * Setters accept null. writeToParcel, equals and hashCode each handle a null string.
     */
    public final void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public final void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public final void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public final void setEducationLevel(String educationLevel) {
        this.educationLevel = educationLevel;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setFirstNameEn(String firstNameEn) {
        this.firstNameEn = firstNameEn;
    }

    public final void setFirstNameTh(String firstNameTh) {
        this.firstNameTh = firstNameTh;
    }

    public final void setLastNameEn(String lastNameEn) {
        this.lastNameEn = lastNameEn;
    }

    public final void setLastNameTh(String lastNameTh) {
        this.lastNameTh = lastNameTh;
    }

    public final void setLifeTimePersonalCardExpDate(boolean isLifeTimePersonalCardExpDate) {
        this.isLifeTimePersonalCardExpDate = isLifeTimePersonalCardExpDate;
    }

    public final void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public final void setNamePrefixId(int namePrefixId) {
        this.namePrefixId = namePrefixId;
    }

    public final void setNationality(int nationality) {
        this.nationality = nationality;
    }

    public final void setPersonalCardExpDate(String personalCardExpDate) {
        this.personalCardExpDate = personalCardExpDate;
    }

    public final void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public final void setPersonalLaserId(String personalLaserId) {
        this.personalLaserId = personalLaserId;
    }

    public final void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    /**
     * Prints all nineteen fields in declaration order. A null string prints as the text null, so a
     * null value and the string "null" look the same here.
     */
    @Override
    public String toString() {
        return "PersonalInfo(bankAccountName=" + this.bankAccountName + ", bankAccountNo=" + this.bankAccountNo + ", bankBranch=" + this.bankBranch + ", bankName=" + this.bankName + ", birthDate=" + this.birthDate + ", personalCardExpDate=" + this.personalCardExpDate + ", isLifeTimePersonalCardExpDate=" + this.isLifeTimePersonalCardExpDate + ", educationLevel=" + this.educationLevel + ", email=" + this.email + ", firstNameEn=" + this.firstNameEn + ", firstNameTh=" + this.firstNameTh + ", lastNameEn=" + this.lastNameEn + ", lastNameTh=" + this.lastNameTh + ", namePrefixId=" + this.namePrefixId + ", namePrefix=" + this.namePrefix + ", nationality=" + this.nationality + ", personalId=" + this.personalId + ", personalLaserId=" + this.personalLaserId + ", referralCode=" + this.referralCode + ")";
    }

    /**
     * Compares the same nineteen fields that hashCode mixes. Strings go through
     * Intrinsics.areEqual, which treats two nulls as equal; the flag and the two ints use ==. An
     * object of any other type, or null, fails the instanceof test and is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PersonalInfo) {
            PersonalInfo personalInfo = (PersonalInfo) obj;
            // Stops at the first field that differs.
            return Intrinsics.areEqual(this.bankAccountName, personalInfo.bankAccountName) && Intrinsics.areEqual(this.bankAccountNo, personalInfo.bankAccountNo) && Intrinsics.areEqual(this.bankBranch, personalInfo.bankBranch) && Intrinsics.areEqual(this.bankName, personalInfo.bankName) && Intrinsics.areEqual(this.birthDate, personalInfo.birthDate) && Intrinsics.areEqual(this.personalCardExpDate, personalInfo.personalCardExpDate) && this.isLifeTimePersonalCardExpDate == personalInfo.isLifeTimePersonalCardExpDate && Intrinsics.areEqual(this.educationLevel, personalInfo.educationLevel) && Intrinsics.areEqual(this.email, personalInfo.email) && Intrinsics.areEqual(this.firstNameEn, personalInfo.firstNameEn) && Intrinsics.areEqual(this.firstNameTh, personalInfo.firstNameTh) && Intrinsics.areEqual(this.lastNameEn, personalInfo.lastNameEn) && Intrinsics.areEqual(this.lastNameTh, personalInfo.lastNameTh) && this.namePrefixId == personalInfo.namePrefixId && Intrinsics.areEqual(this.namePrefix, personalInfo.namePrefix) && this.nationality == personalInfo.nationality && Intrinsics.areEqual(this.personalId, personalInfo.personalId) && Intrinsics.areEqual(this.personalLaserId, personalInfo.personalLaserId) && Intrinsics.areEqual(this.referralCode, personalInfo.referralCode);
        }
        return false;
    }

    /**
     * Folds the fields in declaration order as hash = (hash + part) * 31, with a null string
     * counting as 0. For example, with every field at its default ("" hashes to 0, false and the
     * ints give 0), each step adds 0 and the result is 0. Adding or removing a field here without
     * the same change in equals breaks the rule that equal objects must hash alike.
     */
    @Override
    public int hashCode() {
        String bankAccountName = this.bankAccountName;
        int bankAccountNameHash = (bankAccountName != null ? bankAccountName.hashCode() : 0) * 31;
        String bankAccountNo = this.bankAccountNo;
        int bankAccountNoHash = (bankAccountNameHash + (bankAccountNo != null ? bankAccountNo.hashCode() : 0)) * 31;
        String bankBranch = this.bankBranch;
        int bankBranchHash = (bankAccountNoHash + (bankBranch != null ? bankBranch.hashCode() : 0)) * 31;
        String bankName = this.bankName;
        int bankNameHash = (bankBranchHash + (bankName != null ? bankName.hashCode() : 0)) * 31;
        String birthDate = this.birthDate;
        int birthDateHash = (bankNameHash + (birthDate != null ? birthDate.hashCode() : 0)) * 31;
        String personalCardExpDate = this.personalCardExpDate;
        int personalCardExpDateHash = (birthDateHash + (personalCardExpDate != null ? personalCardExpDate.hashCode() : 0)) * 31;
        boolean lifeTime = this.isLifeTimePersonalCardExpDate;
        // The flag contributes 1 when true and 0 when false.
        int lifeTimeValue = lifeTime ? 1 : 0;
        if (lifeTimeValue != 0) {
            lifeTimeValue = 1;
        }
        int lifeTimeHash = (personalCardExpDateHash + lifeTimeValue) * 31;
        String educationLevel = this.educationLevel;
        int educationLevelHash = (lifeTimeHash + (educationLevel != null ? educationLevel.hashCode() : 0)) * 31;
        String email = this.email;
        int emailHash = (educationLevelHash + (email != null ? email.hashCode() : 0)) * 31;
        String firstNameEn = this.firstNameEn;
        int firstNameEnHash = (emailHash + (firstNameEn != null ? firstNameEn.hashCode() : 0)) * 31;
        String firstNameTh = this.firstNameTh;
        int firstNameThHash = (firstNameEnHash + (firstNameTh != null ? firstNameTh.hashCode() : 0)) * 31;
        String lastNameEn = this.lastNameEn;
        int lastNameEnHash = (firstNameThHash + (lastNameEn != null ? lastNameEn.hashCode() : 0)) * 31;
        String lastNameTh = this.lastNameTh;
        // namePrefixId is added as a raw int between lastNameTh and namePrefix, which keeps the
        // same field order as equals and the parcel.
        int lastNameThHash = (((lastNameEnHash + (lastNameTh != null ? lastNameTh.hashCode() : 0)) * 31) + this.namePrefixId) * 31;
        String namePrefix = this.namePrefix;
        // nationality is likewise added as a raw int right after namePrefix.
        int namePrefixHash = (((lastNameThHash + (namePrefix != null ? namePrefix.hashCode() : 0)) * 31) + this.nationality) * 31;
        String personalId = this.personalId;
        int personalIdHash = (namePrefixHash + (personalId != null ? personalId.hashCode() : 0)) * 31;
        String personalLaserId = this.personalLaserId;
        int personalLaserIdHash = (personalIdHash + (personalLaserId != null ? personalLaserId.hashCode() : 0)) * 31;
        String referralCode = this.referralCode;
        // The last field is added without a final multiplication by 31.
        return personalLaserIdHash + (referralCode != null ? referralCode.hashCode() : 0);
    }

    /**
     * Writes the nineteen values in declaration order with matching types. The Parcel constructor
     * reads them back in that same sequence. writeString accepts null and readString returns it as
     * null, so null strings survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.bankAccountName);
        parcel.writeString(this.bankAccountNo);
        parcel.writeString(this.bankBranch);
        parcel.writeString(this.bankName);
        parcel.writeString(this.birthDate);
        parcel.writeString(this.personalCardExpDate);
        // The flag is written as int 1 or 0, and the reader maps it back with == 1.
        parcel.writeInt(this.isLifeTimePersonalCardExpDate ? 1 : 0);
        parcel.writeString(this.educationLevel);
        parcel.writeString(this.email);
        parcel.writeString(this.firstNameEn);
        parcel.writeString(this.firstNameTh);
        parcel.writeString(this.lastNameEn);
        parcel.writeString(this.lastNameTh);
        // The two int fields use writeInt so they line up with the reader's readInt calls.
        parcel.writeInt(this.namePrefixId);
        parcel.writeString(this.namePrefix);
        parcel.writeInt(this.nationality);
        parcel.writeString(this.personalId);
        parcel.writeString(this.personalLaserId);
        parcel.writeString(this.referralCode);
    }

    /* Replaces each argument whose bit is set in mask with its default value. */
    public PersonalInfo(String bankAccountName, String bankAccountNo, String bankBranch, String bankName, String birthDate, String personalCardExpDate, boolean isLifeTimePersonalCardExpDate, String educationLevel, String email, String firstNameEn, String firstNameTh, String lastNameEn, String lastNameTh, int namePrefixId, String namePrefix, int nationality, String personalId, String personalLaserId, String referralCode, int mask, DefaultConstructorMarker marker) {
        // Bit i of mask, from bit 0 for bankAccountName to bit 18 for referralCode, replaces the
        // i-th argument with its default. Strings default to "", the flag to false and the two
        // ints to 0. For example, mask 6 (bits 1 and 2) blanks bankAccountNo and bankBranch and
        // keeps the rest. The marker is not read.
        this((mask & 1) != 0 ? "" : bankAccountName, (mask & 2) != 0 ? "" : bankAccountNo, (mask & 4) != 0 ? "" : bankBranch, (mask & 8) != 0 ? "" : bankName, (mask & 16) != 0 ? "" : birthDate, (mask & 32) != 0 ? "" : personalCardExpDate, (mask & 64) != 0 ? false : isLifeTimePersonalCardExpDate, (mask & 128) != 0 ? "" : educationLevel, (mask & 256) != 0 ? "" : email, (mask & 512) != 0 ? "" : firstNameEn, (mask & 1024) != 0 ? "" : firstNameTh, (mask & 2048) != 0 ? "" : lastNameEn, (mask & 4096) != 0 ? "" : lastNameTh, (mask & 8192) != 0 ? 0 : namePrefixId, (mask & 16384) != 0 ? "" : namePrefix, (mask & 32768) != 0 ? 0 : nationality, (mask & 65536) != 0 ? "" : personalId, (mask & 131072) != 0 ? "" : personalLaserId, (mask & 262144) != 0 ? "" : referralCode);
    }
}
