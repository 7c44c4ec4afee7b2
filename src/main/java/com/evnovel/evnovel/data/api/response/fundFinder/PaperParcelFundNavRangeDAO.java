package com.evnovel.evnovel.data.api.response.fundFinder;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.b.e_2;

/**
 * Adapter for FundNavRangeDAO. createFromParcel must read in the same order writeToParcel writes:
 * fund, navDate, amount, value.
 */
final class PaperParcelFundNavRangeDAO {

  static final Parcelable.Creator<FundNavRangeDAO> CREATOR =
      new Parcelable.Creator<FundNavRangeDAO>() {
        @Override
        public FundNavRangeDAO createFromParcel(Parcel source) {
          java.lang.String fund;
          fund = e_2.e.b(source);
          java.lang.String navDate;
          navDate = e_2.e.b(source);
          double amount;
          amount = source.readDouble();
          double value;
          value = source.readDouble();
          // The object is built with the no-argument constructor and then setters, so
          // FundNavRangeDAO must keep both.
          FundNavRangeDAO value0 = new FundNavRangeDAO();
          value0.setFund(fund);
          value0.setNavDate(navDate);
          value0.setAmount(amount);
          value0.setValue(value);
          return value0;
        }

        @Override
        public FundNavRangeDAO[] newArray(int size) {
          return new FundNavRangeDAO[size];
        }
      };

  private PaperParcelFundNavRangeDAO() {}

  /**
   * If you reorder these writes without reordering the reads in createFromParcel, every later
   * field shifts.
   */
  static void writeToParcel(FundNavRangeDAO value, Parcel dest, int flags) {
    e_2.e.a(value.getFund(), dest, flags);
    e_2.e.a(value.getNavDate(), dest, flags);
    dest.writeDouble(value.getAmount());
    dest.writeDouble(value.getValue());
  }
}
