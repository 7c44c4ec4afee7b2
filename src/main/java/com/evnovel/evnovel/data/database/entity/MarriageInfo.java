/*
 * Holds spouse and marital details as a mutable value object. @SerializedName maps snake_case JSON
 * keys onto the fields, and the class can be flattened into an Android Parcel. The no-argument
 * constructor goes through the mask constructor so that every field gets its default value.
 * equals, hashCode and toString all cover the same nine fields. writeToParcel and
 * MarriageInfoCreator must write and read the fields in the same order, with spouseIdType carried
 * behind a presence flag.
 */
package com.evnovel.evnovel.data.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class MarriageInfo implements Parcelable {
   @SerializedName("marital_status")
   private String maritalStatus;
   @SerializedName("spouse_birth_date")
   private String spouseBirthDate;
   @SerializedName("spouse_id_type")
   private Integer spouseIdType;
   @SerializedName("spouse_name")
   private String spouseName;
   @SerializedName("spouse_nationality_id")
   private String spouseNationalityId;
   @SerializedName("spouse_passport_id")
   private String spousePassportId;
   @SerializedName("spouse_personal_id")
   private String spousePersonalId;
   @SerializedName("spouse_surname")
   private String spouseSurname;
   @SerializedName("spouse_title_id")
   private int spouseTitleId;
   /**
    * Android uses this to rebuild instances from a Parcel; it is declared with the raw Creator
    * type, so createFromParcel returns Object.
    */
   public static final Creator CREATOR = new MarriageInfo.MarriageInfoCreator();

   public MarriageInfo() {
      // Mask 511 sets all nine low bits (1+2+...+256), so every argument is replaced:
      // spouseTitleId becomes 3, the seven strings become empty and spouseIdType becomes 1.
      this(0, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (Integer)null, 511, (DefaultConstructorMarker)null);
   }

   public MarriageInfo(int spouseTitleId, String maritalStatus, String spouseBirthDate, String spouseName, String spouseNationalityId, String spousePassportId, String spousePersonalId, String spouseSurname, Integer spouseIdType) {
      this.spouseTitleId = spouseTitleId;
      this.maritalStatus = maritalStatus;
      this.spouseBirthDate = spouseBirthDate;
      this.spouseName = spouseName;
      this.spouseNationalityId = spouseNationalityId;
      this.spousePassportId = spousePassportId;
      this.spousePersonalId = spousePersonalId;
      this.spouseSurname = spouseSurname;
      this.spouseIdType = spouseIdType;
   }

   // Default-arguments constructor: each set bit in mask replaces the matching argument with its default.
   public MarriageInfo(int spouseTitleId, String maritalStatus, String spouseBirthDate, String spouseName, String spouseNationalityId, String spousePassportId, String spousePersonalId, String spouseSurname, Integer spouseIdType, int mask, DefaultConstructorMarker marker) {
      // Example: mask 9 (bits 1 and 8) gives spouseTitleId 3 and an empty spouseName and keeps
      // every other argument as passed. The marker argument is ignored and only tells this
      // signature apart from the others.
      this((mask & 1) != 0 ? 3 : spouseTitleId,
              (mask & 2) != 0 ? "" : maritalStatus,
              (mask & 4) != 0 ? "" : spouseBirthDate,
              (mask & 8) != 0 ? "" : spouseName,
              (mask & 16) != 0 ? "" : spouseNationalityId,
              (mask & 32) != 0 ? "" : spousePassportId,
              (mask & 64) != 0 ? "" : spousePersonalId,
              (mask & 128) != 0 ? "" : spouseSurname,
              (mask & 256) != 0 ? Integer.valueOf(1) : spouseIdType);
   }

   public final String getMaritalStatus() {
      return this.maritalStatus;
   }

   public final String getSpouseBirthDate() {
      return this.spouseBirthDate;
   }

   public final Integer getSpouseIdType() {
      return this.spouseIdType;
   }

   public final String getSpouseName() {
      return this.spouseName;
   }

   /**
    * 0 declares that the parceled form contains no file descriptors.
    */
   public int describeContents() {
      return 0;
   }

   public final String getSpouseNationalityId() {
      return this.spouseNationalityId;
   }

   /**
    * Two instances are equal when all nine fields match. areEqual treats two nulls as equal, and
    * spouseIdType is compared by Integer value rather than by reference.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof MarriageInfo) {
            MarriageInfo that = (MarriageInfo)other;
            if (this.spouseTitleId == that.spouseTitleId && Intrinsics.areEqual(this.maritalStatus, that.maritalStatus) && Intrinsics.areEqual(this.spouseBirthDate, that.spouseBirthDate) && Intrinsics.areEqual(this.spouseName, that.spouseName) && Intrinsics.areEqual(this.spouseNationalityId, that.spouseNationalityId) && Intrinsics.areEqual(this.spousePassportId, that.spousePassportId) && Intrinsics.areEqual(this.spousePersonalId, that.spousePersonalId) && Intrinsics.areEqual(this.spouseSurname, that.spouseSurname) && Intrinsics.areEqual(this.spouseIdType, that.spouseIdType)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public final String getSpousePassportId() {
      return this.spousePassportId;
   }

   public final String getSpousePersonalId() {
      return this.spousePersonalId;
   }

   public final String getSpouseSurname() {
      return this.spouseSurname;
   }

   /**
    * Folds the fields in constructor order as result = (result + fieldHash) * 31, with each null
    * field adding 0 and overflow wrapping. For example, spouseTitleId 1 starts the sum at 31
    * before the marital status hash is added. It uses exactly the fields that equals compares, so
    * equal objects hash alike.
    */
   public int hashCode() {
      int titleHash = this.spouseTitleId * 31;
      String text = this.maritalStatus;
      byte nullHash = 0;
      int fieldHash;
      if (text != null) {
         fieldHash = text.hashCode();
      } else {
         fieldHash = 0;
      }

      int result = (titleHash + fieldHash) * 31;
      text = this.spouseBirthDate;
      if (text != null) {
         fieldHash = text.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      text = this.spouseName;
      if (text != null) {
         fieldHash = text.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      text = this.spouseNationalityId;
      if (text != null) {
         fieldHash = text.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      text = this.spousePassportId;
      if (text != null) {
         fieldHash = text.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      text = this.spousePersonalId;
      if (text != null) {
         fieldHash = text.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      text = this.spouseSurname;
      if (text != null) {
         fieldHash = text.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      Integer idType = this.spouseIdType;
      fieldHash = nullHash;
      if (idType != null) {
         fieldHash = idType.hashCode();
      }

      return result + fieldHash;
   }

   public final int getSpouseTitleId() {
      return this.spouseTitleId;
   }

   public final void setMaritalStatus(String maritalStatus) {
      this.maritalStatus = maritalStatus;
   }

   public final void setSpouseBirthDate(String spouseBirthDate) {
      this.spouseBirthDate = spouseBirthDate;
   }

   public final void setSpouseIdType(Integer spouseIdType) {
      this.spouseIdType = spouseIdType;
   }

   public final void setSpouseName(String spouseName) {
      this.spouseName = spouseName;
   }

   public final void setSpouseNationalityId(String spouseNationalityId) {
      this.spouseNationalityId = spouseNationalityId;
   }

   public final void setSpousePassportId(String spousePassportId) {
      this.spousePassportId = spousePassportId;
   }

   public final void setSpousePersonalId(String spousePersonalId) {
      this.spousePersonalId = spousePersonalId;
   }

   public final void setSpouseSurname(String spouseSurname) {
      this.spouseSurname = spouseSurname;
   }

   public final void setSpouseTitleId(int spouseTitleId) {
      this.spouseTitleId = spouseTitleId;
   }

   public String toString() {
      return "MarriageInfo(spouseTitleId=" + this.spouseTitleId + ", maritalStatus=" + this.maritalStatus + ", spouseBirthDate=" + this.spouseBirthDate + ", spouseName=" + this.spouseName + ", spouseNationalityId=" + this.spouseNationalityId + ", spousePassportId=" + this.spousePassportId + ", spousePersonalId=" + this.spousePersonalId + ", spouseSurname=" + this.spouseSurname + ", spouseIdType=" + this.spouseIdType + ")";
   }

   /**
    * Writes the title id, then the seven strings in constructor order, then the id type.
    * createFromParcel reads in exactly this sequence, so any reordering here must be matched
    * there.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeInt(this.spouseTitleId);
      parcel.writeString(this.maritalStatus);
      parcel.writeString(this.spouseBirthDate);
      parcel.writeString(this.spouseName);
      parcel.writeString(this.spouseNationalityId);
      parcel.writeString(this.spousePassportId);
      parcel.writeString(this.spousePersonalId);
      parcel.writeString(this.spouseSurname);
      // A presence flag precedes the optional id type.
      Integer idType = this.spouseIdType;
      if (idType != null) {
         parcel.writeInt(1);
         // The flags parameter is reused to hold the unboxed id type. For example, spouseIdType 2
         // writes 1 then 2, while null writes only a single 0.
         flags = idType;
      } else {
         flags = 0;
      }

      parcel.writeInt(flags);
   }

   /**
    * Rebuilds instances from the sequence that writeToParcel produces.
    */
   public static final class MarriageInfoCreator implements Creator {
      public final Object createFromParcel(Parcel in) {
         Intrinsics.checkParameterIsNotNull(in, "in");
         // Java evaluates arguments left to right, so the reads follow the parcel order. The last
         // argument reads the presence flag first and reads the id type value only when the flag
         // is nonzero.
         return new MarriageInfo(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null);
      }

      /**
       * Gives Android a typed array of the requested size, filled with nulls.
       */
      public final Object[] newArray(int size) {
         return new MarriageInfo[size];
      }
   }
}
