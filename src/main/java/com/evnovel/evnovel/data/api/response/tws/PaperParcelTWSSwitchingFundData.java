/*
 * Writes and reads TWSSwitchingFundData as three strings in the fixed order fund_name, fund_uid,
 * full_name_th. CREATOR rebuilds the object through its no-argument constructor and setters.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSSwitchingFundData {

  static final Parcelable.Creator<TWSSwitchingFundData> CREATOR
      = new Parcelable.Creator<TWSSwitchingFundData>() {

    @Override
    public TWSSwitchingFundData createFromParcel(Parcel parcel) {
      String fund_name;
      // All three fields use the string adapter, which accepts null, so a missing name or uid
      // comes back as null.
      fund_name = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String fund_uid;
      fund_uid = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String full_name_th;
      full_name_th = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      TWSSwitchingFundData instance = new TWSSwitchingFundData();
      instance.setFund_name(fund_name);
      instance.setFund_uid(fund_uid);
      instance.setFull_name_th(full_name_th);

      return instance;
    }

    @Override
    public TWSSwitchingFundData[] newArray(int size) {
      return new TWSSwitchingFundData[size];
    }
  };

  private PaperParcelTWSSwitchingFundData() {
  }

  /**
   * The order here must match createFromParcel. Because all three fields are strings, a swap would
   * not fail; it would only exchange their values.
   */
  static void writeToParcel(TWSSwitchingFundData target, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getFund_name(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getFund_uid(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getFull_name_th(), parcel, flags);
  }
}
