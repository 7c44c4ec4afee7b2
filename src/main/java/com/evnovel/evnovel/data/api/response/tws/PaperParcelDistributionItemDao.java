/*
 * Parcels and unparcels DistributionItemDao as six Strings. writeToParcel emits amount, fundName,
 * orderType, orderTypeText, paymentDate and refTransNo in that order, and CREATOR reads the same
 * six back and hands them by position to the constructor.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelDistributionItemDao {

  private PaperParcelDistributionItemDao() {
  }

  static final Parcelable.Creator<DistributionItemDao> CREATOR
      = new Parcelable.Creator<DistributionItemDao>() {
    @Override
    public DistributionItemDao createFromParcel(Parcel in) {
      // The reading order must mirror writeToParcel below. Both sides are positional, so
      // reordering only one of them would shift every later value into the wrong field.
      String amount = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String fundName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String orderType = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String orderTypeText = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String paymentDate = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String refTransNo = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      return new DistributionItemDao(amount, fundName, orderType, orderTypeText, paymentDate, refTransNo);
    }

    @Override
    public DistributionItemDao[] newArray(int size) {
      return new DistributionItemDao[size];
    }
  };

  /**
   * Each getter is written exactly once, with flags passed through unchanged.
   */
  static void writeToParcel(DistributionItemDao value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmount(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFundName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrderType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrderTypeText(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPaymentDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRefTransNo(), dest, flags);
  }
}
