/*
 * Moves a TWSCheckoutFundDetailMore through a Parcel as 13 strings. writeToParcel writes them and
 * CREATOR reads them back in the same fixed sequence. Dates, NAV fields, cost minimums and the
 * disclaimer are all plain strings, so neither side converts anything. The class cannot be
 * instantiated and exists only for these two static members.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCheckoutFundDetailMore {

  /**
   * Creator that must read the 13 strings in exactly the sequence writeToParcel writes them.
   */
  static final Parcelable.Creator<TWSCheckoutFundDetailMore> CREATOR = new Parcelable.Creator<TWSCheckoutFundDetailMore>() {
    @Override
    public TWSCheckoutFundDetailMore createFromParcel(Parcel source) {
      // The order is not alphabetical: actual_payment_date and disclaimer come last, after
      // transaction_date, in both methods, and that placement must be kept.
      final String effective_in = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fund_from_nav = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fund_to_nav = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The three minimum cost fields stay as text; no numeric check or rounding happens here.
      final String minimum_balance_cost = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String minimum_consequence_cost = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String minimum_cost = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String order_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String payment_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String system_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String trade_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String transaction_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Read in position 12 of 13, after transaction_date, because writeToParcel writes it there.
      final String actual_payment_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String disclaimer = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Construction waits until every string has been read; the setters then copy the values in.
      TWSCheckoutFundDetailMore twsCheckoutFundDetailMore = new TWSCheckoutFundDetailMore();
      twsCheckoutFundDetailMore.setEffective_in(effective_in);
      twsCheckoutFundDetailMore.setFund_from_nav(fund_from_nav);
      twsCheckoutFundDetailMore.setFund_to_nav(fund_to_nav);
      twsCheckoutFundDetailMore.setMinimum_balance_cost(minimum_balance_cost);
      twsCheckoutFundDetailMore.setMinimum_consequence_cost(minimum_consequence_cost);
      twsCheckoutFundDetailMore.setMinimum_cost(minimum_cost);
      twsCheckoutFundDetailMore.setOrder_date(order_date);
      twsCheckoutFundDetailMore.setPayment_date(payment_date);
      twsCheckoutFundDetailMore.setSystem_cut_off(system_cut_off);
      twsCheckoutFundDetailMore.setTrade_date(trade_date);
      twsCheckoutFundDetailMore.setTransaction_date(transaction_date);
      twsCheckoutFundDetailMore.setActual_payment_date(actual_payment_date);
      twsCheckoutFundDetailMore.setDisclaimer(disclaimer);
      return twsCheckoutFundDetailMore;
    }

    // Array hook of the Creator contract; entries start as null.
    @Override
    public TWSCheckoutFundDetailMore[] newArray(int size) {
      return new TWSCheckoutFundDetailMore[size];
    }
  };

  /**
   * Writes in the creator's order. Its getters are called directly, so value must not be null.
   */
  static void writeToParcel(TWSCheckoutFundDetailMore value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getEffective_in(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_from_nav(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_to_nav(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMinimum_balance_cost(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMinimum_consequence_cost(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMinimum_cost(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPayment_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSystem_cut_off(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTrade_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTransaction_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getActual_payment_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDisclaimer(), dest, flags);
  }

  /**
   * Private, so the class is never instantiated.
   */
  private PaperParcelTWSCheckoutFundDetailMore() {
  }
}
