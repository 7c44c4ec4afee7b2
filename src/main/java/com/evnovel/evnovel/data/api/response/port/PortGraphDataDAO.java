/*
 * Holds one dated chart point: a date under "da" and six long values under "s5", "s20", "s50",
 * "s80", "s95" and "sNo". Gson fills it from the response. Parceling goes through
 * PaperParcelPortGraphDataDAO's CREATOR and PaperParcelable.DefaultImpls, so no read or write
 * order is kept in this class.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class PortGraphDataDAO implements PaperParcelable {

   public static final Parcelable.Creator<PortGraphDataDAO> CREATOR = PaperParcelPortGraphDataDAO.CREATOR;

   /**
    * The JSON key is "da". How its text becomes a Date depends on the Gson instance that parses
    * it.
    */
   @SerializedName("da")
   private Date date;

   @SerializedName("s50")
   private long s50;

   @SerializedName("s20")
   private long s20;

   @SerializedName("s5")
   private long s5;

   @SerializedName("s80")
   private long s80;

   @SerializedName("s95")
   private long s95;

   /**
    * Its accessors are spelled getSNo and setSNo.
    */
   @SerializedName("sNo")
   private long sNo;

   public static final Companion Companion = new Companion();

   public final Date getDate() {
      return date;
   }

   public final long getS20() {
      return s20;
   }

   public final long getS5() {
      return s5;
   }

   public final long getS50() {
      return s50;
   }

   public final long getS80() {
      return s80;
   }

   public final long getS95() {
      return s95;
   }

   public final long getSNo() {
      return sNo;
   }

   public final void setDate(Date date) {
      this.date = date;
   }

   public final void setS20(long s20) {
      this.s20 = s20;
   }

   public final void setS5(long s5) {
      this.s5 = s5;
   }

   public final void setS50(long s50) {
      this.s50 = s50;
   }

   public final void setS80(long s80) {
      this.s80 = s80;
   }

   public final void setS95(long s95) {
      this.s95 = s95;
   }

   public final void setSNo(long sNo) {
      this.sNo = sNo;
   }

   @Override
   public int describeContents() {
      return PaperParcelable.DefaultImpls.describeContents(this);
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Forwards to the PaperParcelable default, whose output the CREATOR above reads back.
      PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
   }

   /**
    * An empty holder with a private constructor.
    */
   public static final class Companion {
      private Companion() {
      }
   }
}
