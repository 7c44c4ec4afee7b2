/*
 * Defines the Parcel format for FeeData: eight strings written in a fixed order through
 * PaperParcel's string adapter, then read back in that same order into FeeData's eight-argument
 * constructor. The write side fetches each value through a FeeData getter, so the getter order in
 * writeToParcel and the order of the locals in createFromParcel must stay aligned.
 */
package com.evnovel.evnovel.data.api.response.fundFinder;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelFeeData {
  static final Parcelable.Creator<FeeData> CREATOR = new Parcelable.Creator<FeeData>() {
    @Override
    public FeeData createFromParcel(Parcel parcel) {
      String lastUpdate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String classAbbrname = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String feeTypedesc = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String rate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String rateUnit = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String actualValue = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String actualValueunit = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String feeOtherdesc = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      // All eight values are strings, so swapping two reads would not fail. It would silently put
      // each value into the other's field.
      return new FeeData(lastUpdate, classAbbrname, feeTypedesc, rate, rateUnit, actualValue, actualValueunit, feeOtherdesc);
    }

    @Override
    public FeeData[] newArray(int size) {
      return new FeeData[size];
    }
  };

  private PaperParcelFeeData() {
    // Disables instantiation.
  }

  /**
   * Writes nothing besides these eight strings, so the Creator above reads exactly eight values.
   */
  static void writeToParcel(FeeData value, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLastUpdate(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getClassAbbrname(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFeeTypedesc(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRate(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRateUnit(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getActualValue(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getActualValueunit(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFeeOtherdesc(), parcel, flags);
  }
}
