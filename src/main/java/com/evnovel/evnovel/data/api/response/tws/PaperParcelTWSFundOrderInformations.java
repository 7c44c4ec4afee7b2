/*
 * Writes a TWSFundOrderInformations into a Parcel and rebuilds it from a mixed layout. The layout
 * is four strings, an int, three doubles, three strings and a final int. createFromParcel reads
 * each value with the primitive reader that matches the writer's call: readInt for writeInt,
 * readDouble for writeDouble, and STRING_ADAPTER for strings. The class keeps no state, and the
 * two methods must change together.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSFundOrderInformations {

  private PaperParcelTWSFundOrderInformations() {
    // no instance
  }

  static final Parcelable.Creator<TWSFundOrderInformations> CREATOR =
      new Parcelable.Creator<TWSFundOrderInformations>() {
        @Override public TWSFundOrderInformations createFromParcel(Parcel source) {
          String transaction_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String order_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String trade_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String payment_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // effective_in is the first non-string value, written with writeInt, so it must be read
          // with readInt.
          int effective_in = source.readInt();
          // Three doubles in a row, matching the three writeDouble calls. A double takes more room
          // in the Parcel than an int, so reading one as an int would misplace every later value.
          double minimum_cost = source.readDouble();
          double minimum_consequence_cost = source.readDouble();
          double minimum_balance_cost = source.readDouble();
          String system_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fund_from_nav = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fund_to_nav = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // pre_order_days is the last value; a field added later belongs after it on both sides.
          int pre_order_days = source.readInt();

          TWSFundOrderInformations fundOrderInformations = new TWSFundOrderInformations();
          fundOrderInformations.setTransaction_date(transaction_date);
          fundOrderInformations.setOrder_date(order_date);
          fundOrderInformations.setTrade_date(trade_date);
          fundOrderInformations.setPayment_date(payment_date);
          fundOrderInformations.setEffective_in(effective_in);
          fundOrderInformations.setMinimum_cost(minimum_cost);
          fundOrderInformations.setMinimum_consequence_cost(minimum_consequence_cost);
          fundOrderInformations.setMinimum_balance_cost(minimum_balance_cost);
          fundOrderInformations.setSystem_cut_off(system_cut_off);
          fundOrderInformations.setFund_from_nav(fund_from_nav);
          fundOrderInformations.setFund_to_nav(fund_to_nav);
          fundOrderInformations.setPre_order_days(pre_order_days);
          return fundOrderInformations;
        }

        @Override public TWSFundOrderInformations[] newArray(int size) {
          return new TWSFundOrderInformations[size];
        }
      };

  /**
   * value must not be null. The order and the primitive type of each write define the layout that
   * createFromParcel reads back.
   */
  static void writeToParcel(TWSFundOrderInformations value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTransaction_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTrade_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPayment_date(), dest, flags);
    dest.writeInt(value.getEffective_in());
    dest.writeDouble(value.getMinimum_cost());
    dest.writeDouble(value.getMinimum_consequence_cost());
    dest.writeDouble(value.getMinimum_balance_cost());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSystem_cut_off(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_from_nav(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_to_nav(), dest, flags);
    dest.writeInt(value.getPre_order_days());
  }

}
