/*
 * Converts DistributionDetailDao to and from an Android Parcel. writeToParcel flattens its
 * nineteen String properties in a fixed sequence, and CREATOR reads them back in that same
 * sequence and passes them by position to the DistributionDetailDao constructor. The class keeps
 * no state of its own beyond the static Creator and the static writer. The read order, the write
 * order and the constructor's parameter order must all agree, because a Parcel carries no field
 * names.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

/**
 * Holds only statics and is package-private, so only types in this package can reach CREATOR and
 * writeToParcel.
 */
final class PaperParcelDistributionDetailDao {

  /**
   * Private so the holder is never instantiated.
   */
  private PaperParcelDistributionDetailDao() {
  }

  /**
   * Unparcels one DistributionDetailDao: Android's Parcelable machinery calls createFromParcel to
   * rebuild the object and newArray when it needs a typed array.
   */
  static final Parcelable.Creator<DistributionDetailDao> CREATOR
      = new Parcelable.Creator<DistributionDetailDao>() {
    @Override
    public DistributionDetailDao createFromParcel(Parcel in) {
      // Each read consumes the next string in the stream, so amcNameEn is read first because
      // writeToParcel writes it first. Swapping two lines here would silently swap two field
      // values rather than fail.
      String amcNameEn = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String amount = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String bankAccountNumber = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String bankFullName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String bookClosingDate = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String dividendRate = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String fund = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String fundFactSheet = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String fundNameTh = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String navConfirm = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String netTransactionUnit = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String orderType = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String orderTypeText = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String paymentDate = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String paymentMethod = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String refTransNo = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String riskLevel = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String tradeDate = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String unitBalance = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      // Arguments go in the order they were read, which must match the constructor's parameter
      // order. All nineteen are Strings, so a mismatch still compiles and just assigns values to
      // the wrong fields.
      return new DistributionDetailDao(amcNameEn, amount, bankAccountNumber, bankFullName, bookClosingDate,
          dividendRate, fund, fundFactSheet, fundNameTh, navConfirm, netTransactionUnit, orderType,
          orderTypeText, paymentDate, paymentMethod, refTransNo, riskLevel, tradeDate, unitBalance);
    }

    @Override
    public DistributionDetailDao[] newArray(int size) {
      // Returns an array whose slots are all null, for the caller to fill.
      return new DistributionDetailDao[size];
    }
  };

  /**
   * Writes the nineteen getters' values in the order CREATOR reads them, so a new field must be
   * added at the matching position in both places. Flags are passed to each adapter unchanged.
   */
  static void writeToParcel(DistributionDetailDao value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmcNameEn(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmount(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBankAccountNumber(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBankFullName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBookClosingDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDividendRate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFundFactSheet(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFundNameTh(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNavConfirm(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNetTransactionUnit(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrderType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrderTypeText(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPaymentDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPaymentMethod(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRefTransNo(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRiskLevel(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTradeDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnitBalance(), dest, flags);
  }
}
