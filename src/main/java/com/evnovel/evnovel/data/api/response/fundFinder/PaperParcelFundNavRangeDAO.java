/*
 * Converts FundNavRangeDAO to and from an Android Parcel. writeToParcel stores fund, navDate,
 * amount and value in that order, and CREATOR reads them back in the same order and fills a new
 * instance through its setters. The two sides must stay in step, because a parcel holds no field
 * names and changing only one order shifts every later read.
 */
package com.evnovel.evnovel.data.api.response.fundFinder;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelFundNavRangeDAO {

  static final Parcelable.Creator<FundNavRangeDAO> CREATOR =
      new Parcelable.Creator<FundNavRangeDAO>() {
        @Override
        public FundNavRangeDAO createFromParcel(Parcel source) {
          java.lang.String fund;
          // writeToParcel writes these strings with the same PaperParcel adapter, so both
          // directions share one encoding.
          fund = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          java.lang.String navDate;
          navDate = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          double amount;
          amount = source.readDouble();
          double value;
          value = source.readDouble();
          FundNavRangeDAO target = new FundNavRangeDAO();
          target.setFund(fund);
          target.setNavDate(navDate);
          target.setAmount(amount);
          target.setValue(value);
          return target;
        }

        @Override
        public FundNavRangeDAO[] newArray(int size) {
          return new FundNavRangeDAO[size];
        }
      };

  /**
   * The private constructor means the class only serves as a holder for its static parcel helpers.
   */
  private PaperParcelFundNavRangeDAO() {}

  static void writeToParcel(FundNavRangeDAO value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNavDate(), dest, flags);
    dest.writeDouble(value.getAmount());
    dest.writeDouble(value.getValue());
  }
}
