/*
 * Writes a TWSFundHoldingListData into a Parcel and rebuilds it from twelve strings, in the order
 * writeToParcel sets. Because every value is a string handled by STRING_ADAPTER, a mismatched
 * order between the two methods would not fail at read time. It would quietly put each value into
 * the wrong field. For example, exchanging fund_name and fund_uid on one side only would give each
 * field the other's text. Neither method keeps state between calls.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSFundHoldingListData {

  private PaperParcelTWSFundHoldingListData() {
    // no instance
  }

  static final Parcelable.Creator<TWSFundHoldingListData> CREATOR =
      new Parcelable.Creator<TWSFundHoldingListData>() {
        // errorCode comes first in this layout, ahead of the fund fields, unlike the result
        // classes where it is last. Its place matters only in that it must match writeToParcel.
        @Override public TWSFundHoldingListData createFromParcel(Parcel source) {
          String errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String amc_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String as_of_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String available_cost = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String available_unit_balance = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String computed_cost = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String computed_unit_balance = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String create_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String full_name_th = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fund_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fund_uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String update_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

          // The instance is created only after all twelve reads succeed, then filled through its
          // setters.
          TWSFundHoldingListData fundHoldingListData = new TWSFundHoldingListData();
          fundHoldingListData.setErrorCode(errorCode);
          fundHoldingListData.setAmc_name(amc_name);
          fundHoldingListData.setAs_of_date(as_of_date);
          fundHoldingListData.setAvailable_cost(available_cost);
          fundHoldingListData.setAvailable_unit_balance(available_unit_balance);
          fundHoldingListData.setComputed_cost(computed_cost);
          fundHoldingListData.setComputed_unit_balance(computed_unit_balance);
          fundHoldingListData.setCreate_date(create_date);
          fundHoldingListData.setFull_name_th(full_name_th);
          fundHoldingListData.setFund_name(fund_name);
          fundHoldingListData.setFund_uid(fund_uid);
          fundHoldingListData.setUpdate_date(update_date);
          return fundHoldingListData;
        }

        // Returns an array of the given size with all slots null.
        @Override public TWSFundHoldingListData[] newArray(int size) {
          return new TWSFundHoldingListData[size];
        }
      };

  /**
   * value must not be null, since each getter is called on it. Each field is written as one string
   * through STRING_ADAPTER, in the order createFromParcel reads them.
   */
  static void writeToParcel(TWSFundHoldingListData value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmc_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAs_of_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAvailable_cost(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAvailable_unit_balance(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getComputed_cost(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getComputed_unit_balance(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreate_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFull_name_th(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUpdate_date(), dest, flags);
  }

}
