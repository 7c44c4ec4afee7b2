/*
 * Writes and reads a TWSCustomerFundHoldingData in an Android Parcel: four double amounts come
 * first, then the as-of date string, then the has-user-ever-had flag as an int. createFromParcel
 * pulls the values back in the same order and applies them through setters on a new instance; both
 * sides must keep that order, since doubles and ints are read by position alone.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCustomerFundHoldingData {
  static final Parcelable.Creator<TWSCustomerFundHoldingData> CREATOR = new Parcelable.Creator<TWSCustomerFundHoldingData>() {
    @Override
    public TWSCustomerFundHoldingData createFromParcel(Parcel source) {
      // Each double occupies a fixed slot; swapping two of these reads would not fail but would
      // silently exchange, for example, the current and available unit balances.
      double _current_unit_balance = source.readDouble();
      double _available_unit_balance = source.readDouble();
      double _current_cost = source.readDouble();
      double _available_cost = source.readDouble();
      String _as_of_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      boolean _has_user_ever_had_this_fund = source.readInt() == 1;
      TWSCustomerFundHoldingData target = new TWSCustomerFundHoldingData();
      target.setCurrent_unit_balance(_current_unit_balance);
      target.setAvailable_unit_balance(_available_unit_balance);
      target.setCurrent_cost(_current_cost);
      target.setAvailable_cost(_available_cost);
      target.setAs_of_date(_as_of_date);
      target.setHas_user_ever_had_this_fund(_has_user_ever_had_this_fund);
      return target;
    }

    @Override
    public TWSCustomerFundHoldingData[] newArray(int size) {
      return new TWSCustomerFundHoldingData[size];
    }
  };

  private PaperParcelTWSCustomerFundHoldingData() {
  }

  static void writeToParcel(TWSCustomerFundHoldingData value, Parcel dest, int flags) {
    dest.writeDouble(value.getCurrent_unit_balance());
    dest.writeDouble(value.getAvailable_unit_balance());
    dest.writeDouble(value.getCurrent_cost());
    dest.writeDouble(value.getAvailable_cost());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAs_of_date(), dest, flags);
    dest.writeInt(value.getHas_user_ever_had_this_fund() ? 1 : 0);
  }
}
