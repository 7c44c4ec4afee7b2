/*
 * Holds the values for the ID card front and back, the selfie and the signature, each paired with
 * a temp value, as Gson-mapped strings that also travel as a Parcelable. The front photo must not
 * be null: the main constructor, its setter and the Parcel read path all reject null for it.
 * Parceling writes and reads the eight strings in one fixed order. The masked constructor, which
 * the no-argument constructor uses, puts "" in place of defaulted values.
 */
package com.evnovel.evnovel.data.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaperlessPersonalCardPhotoDao implements Parcelable {
    @SerializedName("online_id_photo_front")
    private String onlineIdPhotoFront;
    @SerializedName("online_id_photo_back")
    private String onlineIdPhotoBack;
    @SerializedName("online_id_photo_back_temp")
    private String onlineIdPhotoBackTemp;
    @SerializedName("online_id_photo_front_temp")
    private String onlineIdPhotoFrontTemp;
    @SerializedName("online_selfie")
    private String onlineSelfie;
    @SerializedName("online_selfie_temp")
    private String onlineSelfieTemp;
    @SerializedName("online_signature")
    private String onlineSignature;
    @SerializedName("online_signature_temp")
    private String onlineSignatureTemp;

    /**
     * ParcelCreator exposes only a private no-argument constructor and this marker-taking one, so
     * the instance here is the one Android looks up by the name CREATOR.
     */
    public static final PaperlessPersonalCardPhotoDao.ParcelCreator CREATOR = new PaperlessPersonalCardPhotoDao.ParcelCreator((DefaultConstructorMarker)null);

    public PaperlessPersonalCardPhotoDao() {
        // Mask 255 sets all eight bits, so every field becomes "" and not null. This is why the
        // non-null check on the front photo passes.
        this((String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 255, (DefaultConstructorMarker)null);
    }

    public PaperlessPersonalCardPhotoDao(Parcel parcel) {
        // Java evaluates arguments from left to right, so readOnlineIdPhotoFront consumes the
        // first string before the seven plain reads. This matches the order in writeToParcel.
        this(readOnlineIdPhotoFront(parcel),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString());

    }

    // The front photo is required, so a missing value fails here
    private static String readOnlineIdPhotoFront(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String onlineIdPhotoFront = parcel.readString();
        if (onlineIdPhotoFront == null) {
            // Intrinsics.throwNpe throws a NullPointerException. The throw after it only tells the
            // compiler that this branch never continues.
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(onlineIdPhotoFront, "parcel.readString()!!");
        return onlineIdPhotoFront;
    }

    public PaperlessPersonalCardPhotoDao(String onlineIdPhotoFront,
                                         String onlineIdPhotoBack,String onlineIdPhotoBackTemp,
                                         String onlineIdPhotoFrontTemp, String onlineSelfie,
                                         String onlineSelfieTemp,String onlineSignature,
                                         String onlineSignatureTemp) {
        // The check runs before any field is assigned, so a null front photo fails construction.
        // The other seven values may be null.
        Intrinsics.checkParameterIsNotNull(onlineIdPhotoFront, "onlineIdPhotoFront");
        this.onlineIdPhotoFront = onlineIdPhotoFront;
        this.onlineIdPhotoBack = onlineIdPhotoBack;
        this.onlineIdPhotoBackTemp = onlineIdPhotoBackTemp;
        this.onlineIdPhotoFrontTemp = onlineIdPhotoFrontTemp;
        this.onlineSelfie = onlineSelfie;
        this.onlineSelfieTemp = onlineSelfieTemp;
        this.onlineSignature = onlineSignature;
        this.onlineSignatureTemp = onlineSignatureTemp;
    }

    // Each set bit in mask0 replaces the matching argument with an empty string
    public PaperlessPersonalCardPhotoDao(String onlineIdPhotoFront, String onlineIdPhotoBack,String onlineIdPhotoBackTemp, String onlineIdPhotoFrontTemp, String onlineSelfie,
                                         String onlineSelfieTemp, String onlineSignature, String onlineSignatureTemp, int mask0, DefaultConstructorMarker defaultConstructorMarker) {
        // Unlike the other entity classes, every default here is "". For example, mask 1 replaces
        // only the front photo with "" and leaves the seven other arguments as passed.
        this((mask0 & (1 << 0)) != 0 ? "" : onlineIdPhotoFront, (mask0 & (1 << 1)) != 0 ? "" : onlineIdPhotoBack, (mask0 & (1 << 2)) != 0 ? "" : onlineIdPhotoBackTemp, (mask0 & (1 << 3)) != 0 ? "" : onlineIdPhotoFrontTemp,
                (mask0 & (1 << 4)) != 0 ? "" : onlineSelfie, (mask0 & (1 << 5)) != 0 ? "" : onlineSelfieTemp, (mask0 & (1 << 6)) != 0 ? "" : onlineSignature, (mask0 & (1 << 7)) != 0 ? "" : onlineSignatureTemp);

    }

    public final String getOnlineIdPhotoBack() {
        return this.onlineIdPhotoBack;
    }

    public final String getOnlineIdPhotoBackTemp() {
        return this.onlineIdPhotoBackTemp;
    }

    public final String getOnlineIdPhotoFront() {
        return this.onlineIdPhotoFront;
    }


    public final String getOnlineIdPhotoFrontTemp() {
        return this.onlineIdPhotoFrontTemp;
    }

    public int describeContents() {
        return 0;

    }

    public final String getOnlineSelfie() {
        return this.onlineSelfie;
    }

    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof PaperlessPersonalCardPhotoDao) {
                PaperlessPersonalCardPhotoDao paperlessPersonalCardPhotoDao = (PaperlessPersonalCardPhotoDao) object;
                // The eight fields are compared pairwise, and areEqual matches null with null, so
                // two all-null temp values still count as equal.
                if (Intrinsics.areEqual(this.onlineIdPhotoFront,paperlessPersonalCardPhotoDao.onlineIdPhotoFront) && Intrinsics.areEqual(this.onlineIdPhotoBack, paperlessPersonalCardPhotoDao.onlineIdPhotoBack) && Intrinsics.areEqual(this.onlineIdPhotoBackTemp,paperlessPersonalCardPhotoDao.onlineIdPhotoBackTemp) && Intrinsics.areEqual(this.onlineIdPhotoFrontTemp,paperlessPersonalCardPhotoDao.onlineIdPhotoFrontTemp)  && Intrinsics.areEqual(this.onlineSelfie,paperlessPersonalCardPhotoDao.onlineSelfie) && Intrinsics.areEqual(this.onlineSelfieTemp,paperlessPersonalCardPhotoDao.onlineSelfieTemp) && Intrinsics.areEqual(this.onlineSignature,paperlessPersonalCardPhotoDao.onlineSignature)  && Intrinsics.areEqual(this.onlineSignatureTemp,paperlessPersonalCardPhotoDao.onlineSignatureTemp)) {
                   return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final String getOnlineSelfieTemp() {
        return this.onlineSelfieTemp;
    }

    public final String getOnlineSignature() {
        return this.onlineSignature;
    }

    public final String getOnlineSignatureTemp() {
        return this.onlineSignatureTemp;
    }

    public int hashCode() {
        // Uses a multiplier of 31 in field order, with 0 for a null field. For example, if only
        // onlineSignatureTemp is non-null, each earlier term stays 0, so the result is just that
        // string's hashCode.
        String value = this.onlineIdPhotoFront;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.onlineIdPhotoBack;

        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.onlineIdPhotoBackTemp;

        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.onlineIdPhotoFrontTemp;

        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.onlineSelfie;

        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.onlineSelfieTemp;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = this.onlineSignature;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = this.onlineSignatureTemp;
        return result + (value != null ? value.hashCode() : 0);

    }

    public final void setOnlineIdPhotoBack(String value) {
        this.onlineIdPhotoBack = value;
    }

    public final void setOnlineIdPhotoBackTemp(String value) {
        this.onlineIdPhotoBackTemp = value;
    }

    public final void setOnlineIdPhotoFront( String value) {
        // This null check keeps the invariant set up by the constructor. The other seven setters
        // accept null.
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.onlineIdPhotoFront = value;
    }

    public final void setOnlineIdPhotoFrontTemp(String value) {
        this.onlineIdPhotoFrontTemp = value;
    }

    public final void setOnlineSelfie(String value) {
        this.onlineSelfie = value;
    }

    public final void setOnlineSelfieTemp(String value) {
        this.onlineSelfieTemp = value;
    }

    public final void setOnlineSignature(String value) {
        this.onlineSignature = value;
    }

    public final void setOnlineSignatureTemp(String value) {
        this.onlineSignatureTemp = value;
    }

    public String toString() {
        return "PaperlessPersonalCardPhotoDao(onlineIdPhotoFront=" + this.onlineIdPhotoFront + ", onlineIdPhotoBack=" + this.onlineIdPhotoBack + ", onlineIdPhotoBackTemp=" + this.onlineIdPhotoBackTemp + ", onlineIdPhotoFrontTemp=" + this.onlineIdPhotoFrontTemp + ", onlineSelfie=" + this.onlineSelfie + ", onlineSelfieTemp=" + this.onlineSelfieTemp + ", onlineSignature=" + this.onlineSignature + ", onlineSignatureTemp=" + this.onlineSignatureTemp + ")";
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Writes the eight strings in the order the Parcel constructor reads them. Changing one
        // side without the other mixes the values up.
        parcel.writeString(this.onlineIdPhotoFront);
        parcel.writeString(this.onlineIdPhotoBack);
        parcel.writeString(this.onlineIdPhotoBackTemp);
        parcel.writeString(this.onlineIdPhotoFrontTemp);
        parcel.writeString(this.onlineSelfie);
        parcel.writeString(this.onlineSelfieTemp);
        parcel.writeString(this.onlineSignature);
        parcel.writeString(this.onlineSignatureTemp);
    }




    public static final class ParcelCreator implements Parcelable.Creator<PaperlessPersonalCardPhotoDao> {
        private ParcelCreator() {
        }

        public ParcelCreator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public PaperlessPersonalCardPhotoDao createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // The Parcel constructor does the reading and also throws if the first string is null.
            return new PaperlessPersonalCardPhotoDao(parcel);
        }

        public PaperlessPersonalCardPhotoDao[] newArray(int size) {
            return new PaperlessPersonalCardPhotoDao[size];
        }

    }
}
