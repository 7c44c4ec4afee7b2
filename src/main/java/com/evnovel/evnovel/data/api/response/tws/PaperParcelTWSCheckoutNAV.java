/*
 * Passes a TWSCheckoutNAV through a Parcel as three strings, as_of_date, uid and unit_price, in
 * that order on both sides.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCheckoutNAV {

  static final Parcelable.Creator<TWSCheckoutNAV> CREATOR = new Parcelable.Creator<TWSCheckoutNAV>() {
    @Override
    public TWSCheckoutNAV createFromParcel(Parcel source) {
      final String as_of_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // unit_price stays a String, so the price text comes back exactly as written, with no
      // numeric parsing.
      final String unit_price = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSCheckoutNAV twsCheckoutNAV = new TWSCheckoutNAV();
      twsCheckoutNAV.setAs_of_date(as_of_date);
      twsCheckoutNAV.setUid(uid);
      twsCheckoutNAV.setUnit_price(unit_price);
      return twsCheckoutNAV;
    }

    @Override
    public TWSCheckoutNAV[] newArray(int size) {
      return new TWSCheckoutNAV[size];
    }
  };

  /**
   * Must write the three strings in the order the creator reads them.
   */
  static void writeToParcel(TWSCheckoutNAV value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAs_of_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit_price(), dest, flags);
  }

  private PaperParcelTWSCheckoutNAV() {
  }
}
