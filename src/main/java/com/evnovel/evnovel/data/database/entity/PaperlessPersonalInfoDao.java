/*
 * Groups one user's personal info, address, investment and KYC sections, along with a timeline
 * list, under Gson keys, and passes them between components as a Parcelable. The masked
 * constructor, which the no-argument constructor uses, fills each section with a freshly built
 * default and the timeline with four new TimeLine entries. writeToParcel writes the id, the four
 * sections and the list in that order, and the Parcel constructor reads them back in that order
 * through two static helpers.
 */
package com.evnovel.evnovel.data.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.data.internal.TimeLine;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PaperlessPersonalInfoDao implements Parcelable {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("personal_info")
    private PersonalInfo personalInfo;
    @SerializedName("personal_address")
    private PersonalAddress personalAddress;
    @SerializedName("personal_invest")
    private PersonalInvest personalInvest;
    @SerializedName("personal_kyc")
    private PersonalKyc personalKyc;
    @SerializedName("time_line")
    private ArrayList<TimeLine> timeLine;

    public static final PaperlessPersonalInfoDao.ParcelCreator CREATOR = new PaperlessPersonalInfoDao.ParcelCreator((DefaultConstructorMarker)null);

    public PaperlessPersonalInfoDao() {
        // Mask 63 sets all six bits, so the arguments shown are replaced: userId 0, new default
        // instances of the four sections, and a timeline of four blank TimeLine entries.
        this(0, (PersonalInfo)null, (PersonalAddress)null, (PersonalInvest)null, (PersonalKyc)null, (ArrayList)null, 63, (DefaultConstructorMarker)null);
    }

    public PaperlessPersonalInfoDao(int userId, PersonalInfo personalInfo, PersonalAddress personalAddress, PersonalInvest personalInvest, PersonalKyc personalKyc,
                                    ArrayList<TimeLine> timeLine) {
        this.userId = userId;
        this.personalInfo = personalInfo;
        this.personalAddress = personalAddress;
        this.personalInvest = personalInvest;
        this.personalKyc = personalKyc;
        this.timeLine = timeLine;
    }

    // Each set bit in mask0 replaces the matching argument with its default value
    public PaperlessPersonalInfoDao(int userId, PersonalInfo personalInfo, PersonalAddress personalAddress, PersonalInvest personalInvest, PersonalKyc personalKyc, ArrayList timeLine, int mask0, DefaultConstructorMarker defaultConstructorMarker) {

        // The default timeline has four fresh TimeLine entries, not zero. Code that expects an
        // empty default list will see four entries.
        this((mask0 & (1 << 0)) != 0 ? 0 : userId, (mask0 & (1 << 1)) != 0 ? new PersonalInfo(null, null, null,null, null, null, false,null, null,null, null, null, null,0, null,0, null, null,null,524287, null) : personalInfo,
                (mask0 & (1 << 2)) != 0 ? new PersonalAddress(null, null, null, 0.0, 0.0, null, false, false, false, 511, null) : personalAddress,(mask0 & (1 << 3)) != 0 ? new PersonalInvest( null, null,null,  null, 15, null) : personalInvest,
                (mask0 & (1 << 4)) != 0 ? new PersonalKyc( 0, null, 0, 7, null) : personalKyc,(mask0 & (1 << 5)) != 0 ? CollectionsKt.arrayListOf(new TimeLine[]{new TimeLine(),new TimeLine(),new TimeLine(),new TimeLine()}) : timeLine);
    }

    public PaperlessPersonalInfoDao(Parcel parcel) {

        // Arguments are evaluated from left to right, so the reads follow the write order: the int
        // id, the four parcelables, then the list. Each section is resolved with its own class's
        // loader.
        this(readUserId(parcel),
                (PersonalInfo) parcel.readParcelable(PersonalInfo.class.getClassLoader()),
                (PersonalAddress) parcel.readParcelable(PersonalAddress.class.getClassLoader()),
                (PersonalInvest)parcel.readParcelable(PersonalInvest.class.getClassLoader()),
                (PersonalKyc) parcel.readParcelable(PersonalKyc.class.getClassLoader()),
                readTimeLine(parcel));

    }

    private static int readUserId(Parcel parcel) {
        // This helper runs first among the arguments, so the parcel is null-checked before
        // anything is read from it.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        return parcel.readInt();
    }

    private static ArrayList<TimeLine> readTimeLine(Parcel parcel) {
        // The list is created here and filled by readList, so the result is never null, whatever
        // timeline was written.
        final ArrayList<TimeLine> timeLine = new ArrayList<>();
        parcel.readList(timeLine, TimeLine.class.getClassLoader());
        return timeLine;
    }


    public final PersonalAddress getPersonalAddress() {
        return this.personalAddress;
    }

    public final PersonalInfo getPersonalInfo() {
        {
            return this.personalInfo;

        }

    }

    public final PersonalInvest getPersonalInvest() {
        return this.personalInvest;
    }

    public final PersonalKyc getPersonalKyc() {
        return this.personalKyc;
    }

    public int describeContents() {
        return 0;
    }

    public final ArrayList<TimeLine> getTimeLine() {
        return this.timeLine;
    }

    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof PaperlessPersonalInfoDao) {
                PaperlessPersonalInfoDao paperlessPersonalInfoDao = (PaperlessPersonalInfoDao) object;
                // All six fields must match, and areEqual lets a null section equal a null
                // section. The timeline lists are compared element by element.
                if (this.userId == paperlessPersonalInfoDao.userId && Intrinsics.areEqual(this.personalInfo,paperlessPersonalInfoDao.personalInfo) && Intrinsics.areEqual(this.personalAddress, paperlessPersonalInfoDao.personalAddress) && Intrinsics.areEqual(this.personalInvest,paperlessPersonalInfoDao.personalInvest) && Intrinsics.areEqual(this.personalKyc,paperlessPersonalInfoDao.personalKyc) && Intrinsics.areEqual(this.timeLine, paperlessPersonalInfoDao.timeLine)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setPersonalAddress(PersonalAddress personalAddress) {
        this.personalAddress = personalAddress;
    }

    public final void setPersonalInfo(PersonalInfo personalInfo) {
            this.personalInfo = personalInfo;

    }

    public int hashCode() {
        // Multiplies by 31 after each field in declaration order, and a null section adds 0. For
        // example, userId 1 with every other field null gives 31^5 = 28629151.
        int result = this.userId * 31;
        result = (result + (this.personalInfo != null ? this.personalInfo.hashCode() : 0)) * 31;
        result = (result + (this.personalAddress != null ? this.personalAddress.hashCode() : 0)) * 31;
        result = (result + (this.personalInvest != null ? this.personalInvest.hashCode() : 0)) * 31;
        result += this.personalKyc != null ? this.personalKyc.hashCode() : 0;
        result *= 31;
        result += (this.timeLine != null ? this.timeLine.hashCode() : 0);
        return result;
    }

    public final void setPersonalInvest(PersonalInvest value) {
        this.personalInvest = value;
    }

    public final void setPersonalKyc(PersonalKyc await) {
        this.personalKyc = await;
    }

    public final void setTimeLine(ArrayList<TimeLine> value) {
        this.timeLine = value;
    }

    public String toString() {
        return "PaperlessPersonalInfoDao(userId=" + this.userId +
                ", personalInfo=" + this.personalInfo + ", personalAddress="
                + this.personalAddress + ", personalInvest=" + this.personalInvest
                + ", personalKyc=" + this.personalKyc + ", timeLine=" + this.timeLine + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(userId);
        // writeParcelable stores each section's class name so it can be read back, and it accepts
        // null sections.
        parcel.writeParcelable(personalInfo, flags);
        parcel.writeParcelable(personalAddress, flags);
        parcel.writeParcelable(personalInvest, flags);
        parcel.writeParcelable(personalKyc, flags);
        // writeList writes each TimeLine with type information, and readTimeLine reads it back
        // into a new list using TimeLine's class loader.
        parcel.writeList(timeLine);
    }


    public static final class ParcelCreator implements Parcelable.Creator<PaperlessPersonalInfoDao> {
        private ParcelCreator() {
        }

        public ParcelCreator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public PaperlessPersonalInfoDao createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");

            // All field reading is delegated to the Parcel constructor, which keeps the read order
            // in one place.
            return new PaperlessPersonalInfoDao(parcel);
        }

        public PaperlessPersonalInfoDao[] newArray(int size) {
            return new PaperlessPersonalInfoDao[size];
        }

    }
}
