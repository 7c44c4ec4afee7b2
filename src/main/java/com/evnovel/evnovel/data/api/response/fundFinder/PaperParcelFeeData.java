package com.evnovel.evnovel.data.api.response.fundFinder;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.b.e_2;

final class PaperParcelFeeData {
  static final Parcelable.Creator<FeeData> CREATOR = new Parcelable.Creator<FeeData>() {
    @Override
    public FeeData createFromParcel(Parcel parcel) {
      // Eight strings are read in writeToParcel's order and passed positionally to FeeData. All
      // are Strings, so reordering either side compiles but shifts values into wrong fields.
      String lastUpdate = e_2.e.b(parcel);
      String classAbbrname = e_2.e.b(parcel);
      String feeTypedesc = e_2.e.b(parcel);
      String rate = e_2.e.b(parcel);
      String rateUnit = e_2.e.b(parcel);
      String actualValue = e_2.e.b(parcel);
      String actualValueunit = e_2.e.b(parcel);
      String feeOtherdesc = e_2.e.b(parcel);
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
   * A field added to FeeData needs a write here and a read at the same position above.
   */
  static void writeToParcel(FeeData value, Parcel parcel, int flags) {
    e_2.e.a(value.getLastUpdate(), parcel, flags);
    e_2.e.a(value.getClassAbbrname(), parcel, flags);
    e_2.e.a(value.getFeeTypedesc(), parcel, flags);
    e_2.e.a(value.getRate(), parcel, flags);
    e_2.e.a(value.getRateUnit(), parcel, flags);
    e_2.e.a(value.getActualValue(), parcel, flags);
    e_2.e.a(value.getActualValueunit(), parcel, flags);
    e_2.e.a(value.getFeeOtherdesc(), parcel, flags);
  }
}
