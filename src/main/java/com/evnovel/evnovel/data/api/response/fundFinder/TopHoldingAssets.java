/*
 * Represents one holding with a name, a percent and a short code. All three are Strings that Gson
 * reads from the SerializedName keys, and the object can be passed across Android parcels.
 * writeToParcel writes name, percent and shortCode, and the nested Creator reads the three strings
 * back into the constructor.
 */
package com.evnovel.evnovel.data.api.response.fundFinder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class TopHoldingAssets implements Parcelable {
   @SerializedName("name")
   private String name;
   @SerializedName("percent")
   private String percent;
   @SerializedName("short_code")
   private String shortCode;
   public static final Parcelable.Creator CREATOR = new Creator();

   public TopHoldingAssets(String name, String percent, String shortCode) {
      this.name = name;
      this.percent = percent;
      this.shortCode = shortCode;
   }

   public final String getName() {
      return this.name;
   }

   public final String getPercent() {
      return this.percent;
   }

   public final String getShortCode() {
      return this.shortCode;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setPercent(String percent) {
      this.percent = percent;
   }

   public final void setShortCode(String shortCode) {
      this.shortCode = shortCode;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.name);
      parcel.writeString(this.percent);
      parcel.writeString(this.shortCode);
   }

   /**
    * A named Creator class exposed through the static CREATOR field. newArray returns an array of
    * nulls for the framework to fill.
    */
   public static final class Creator implements Parcelable.Creator {
      @Override
      public final TopHoldingAssets createFromParcel(Parcel in) {
         // Java evaluates arguments left to right, so the three readString calls return name,
         // percent and shortCode in the order writeToParcel wrote them.
         return new TopHoldingAssets(in.readString(), in.readString(), in.readString());
      }

      @Override
      public final TopHoldingAssets[] newArray(int size) {
         return new TopHoldingAssets[size];
      }
   }
}
