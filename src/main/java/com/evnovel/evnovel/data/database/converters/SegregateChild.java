/*
 * Holds one child's identity and name fields, which Gson maps to JSON keys and Android carries
 * between components as a Parcelable. writeToParcel and SegregateChildCreator must agree on one
 * field order. A nullable Integer is written as a 1/0 presence flag, followed by its value only
 * when present, while strings go through writeString. equals and hashCode use all seven fields, so
 * lists of children compare element by element.
 */
package com.evnovel.evnovel.data.database.converters;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Personal details of a child, kept in the children list of SegregateRequiredInfo.
 */
public final class SegregateChild implements Parcelable {

    @SerializedName("personal_id_type")
    private Integer personalIdType;

    @SerializedName("passport_country")
    private String passportCountry;

    @SerializedName("personal_id")
    private String personalId;

    /**
     * The JSON key is "title", not the field name, so JSON written under another key will not fill
     * this field.
     */
    @SerializedName("title")
    private Integer prefixNameId;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("birth_date")
    private String birthDate;

    public SegregateChild(Integer personalIdType, String passportCountry, String personalId, Integer prefixNameId, String firstName, String lastName, String birthDate) {
        this.personalIdType = personalIdType;
        this.passportCountry = passportCountry;
        this.personalId = personalId;
        this.prefixNameId = prefixNameId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthDate = birthDate;
    }

    public SegregateChild() {
        // Defaults both Integer fields to 1 and every string to empty rather than null, so a new
        // child parcels with both presence flags set to 1.
        this(1, "", "", 1, "", "", "");
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPassportCountry() {
        return passportCountry;
    }

    public String getPersonalId() {
        return personalId;
    }

    public Integer getPersonalIdType() {
        return personalIdType;
    }

    public Integer getPrefixNameId() {
        return prefixNameId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPassportCountry(String passportCountry) {
        this.passportCountry = passportCountry;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public void setPersonalIdType(Integer personalIdType) {
        this.personalIdType = personalIdType;
    }

    public void setPrefixNameId(Integer prefixNameId) {
        this.prefixNameId = prefixNameId;
    }

    @Override
    public String toString() {
        return "SegregateChild(personalIdType=" + personalIdType + ", passportCountry=" + passportCountry + ", personalId=" + personalId + ", prefixNameId=" + prefixNameId + ", firstName=" + firstName + ", lastName=" + lastName + ", birthDate=" + birthDate + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // For a personalIdType of 3 the parcel gets 1 then 3. For null it gets only 0, and the
        // reader then skips the value read.
        Integer personalIdType = getPersonalIdType();
        if (personalIdType != null) {
            parcel.writeInt(1);
            parcel.writeInt(personalIdType);
        } else {
            parcel.writeInt(0);
        }
        // The order of these writes is the wire format that SegregateChildCreator reads back, so
        // adding a field means changing both places in step.
        parcel.writeString(getPassportCountry());
        parcel.writeString(getPersonalId());
        Integer prefixNameId = getPrefixNameId();
        if (prefixNameId != null) {
            parcel.writeInt(1);
            parcel.writeInt(prefixNameId);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(getFirstName());
        parcel.writeString(getLastName());
        parcel.writeString(getBirthDate());

    }

    /**
     * Parcel readers, SegregateRequiredInfoCreator among them, use this to rebuild a child; it is
     * declared with the raw Creator type, so callers cast the result.
     */
    public static final Creator CREATOR = new SegregateChildCreator();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof SegregateChild)) return false;

        SegregateChild child = (SegregateChild) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value.
        if (!Intrinsics.areEqual(this.personalIdType, child.personalIdType)) return false;
        if (!Intrinsics.areEqual(this.passportCountry, child.passportCountry)) return false;
        if (!Intrinsics.areEqual(this.personalId, child.personalId)) return false;
        if (!Intrinsics.areEqual(this.prefixNameId, child.prefixNameId)) return false;
        if (!Intrinsics.areEqual(this.firstName, child.firstName)) return false;
        if (!Intrinsics.areEqual(this.lastName, child.lastName)) return false;
        return Intrinsics.areEqual(this.birthDate, child.birthDate);
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with a null field adding 0,
        // so an all-null child hashes to 0. The fields hashed here must stay the same as those
        // compared in equals.
        int result = this.personalIdType != null ? this.personalIdType.hashCode() : 0;
        result = result * 31 + (this.passportCountry != null ? this.passportCountry.hashCode() : 0);
        result = result * 31 + (this.personalId != null ? this.personalId.hashCode() : 0);
        result = result * 31 + (this.prefixNameId != null ? this.prefixNameId.hashCode() : 0);
        result = result * 31 + (this.firstName != null ? this.firstName.hashCode() : 0);
        result = result * 31 + (this.lastName != null ? this.lastName.hashCode() : 0);
        result = result * 31 + (this.birthDate != null ? this.birthDate.hashCode() : 0);
        return result;
    }

    public static final class SegregateChildCreator implements Parcelable.Creator {

        /**
         * Java evaluates constructor arguments left to right, so each flag read is followed by its
         * value read before the next string is read. A 0 flag yields null without consuming a
         * value.
         */
        @Override
        public final Object createFromParcel(Parcel in) {
            // Reads the fields in the order writeToParcel wrote them
            return new SegregateChild(in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null, in.readString(), in.readString(),
                    in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null, in.readString(), in.readString(),
                    in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Gives a typed SegregateChild array of the requested size with every slot null.
            return new SegregateChild[size];
        }
    }
}
