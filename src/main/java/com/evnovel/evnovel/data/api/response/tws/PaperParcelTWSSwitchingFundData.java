package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

/**
 * Three strings, always in the order fund_name, fund_uid, full_name_th. They all share one type,
 * so reordering either side compiles and quietly swaps names with ids.
 */
final class PaperParcelTWSSwitchingFundData {

  static final Parcelable.Creator<TWSSwitchingFundData> CREATOR
      = new Parcelable.Creator<TWSSwitchingFundData>() {

    @Override
    public TWSSwitchingFundData createFromParcel(Parcel parcel) {
      String value$fund_name$$0;
      value$fund_name$$0 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String value$fund_uid$$1;
      value$fund_uid$$1 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String value$full_name_th$$2;
      value$full_name_th$$2 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      TWSSwitchingFundData instance = new TWSSwitchingFundData();
      instance.setFund_name(value$fund_name$$0);
      instance.setFund_uid(value$fund_uid$$1);
      instance.setFull_name_th(value$full_name_th$$2);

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
   * Must keep the same order as createFromParcel above.
   */
  static void writeToParcel(TWSSwitchingFundData target, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getFund_name(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getFund_uid(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getFull_name_th(), parcel, flags);
  }
}
