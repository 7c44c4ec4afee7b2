/*
 * Flattens a TWSCheckoutData into a Parcel: first a nullable agreement list, then nested objects
 * through per-type adapters, then min_amount as a double. nav/nav_sw and
 * outstanding/outstanding_sw each share one adapter, so only the reading order decides which field
 * gets which value. The static adapters are built once when the class loads and are reused for
 * every read and write.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.Utils;

final class PaperParcelTWSCheckoutData {

  /**
   * Element adapter for the agreement list, used only inside the list adapter below.
   */
  static final TypeAdapter<TWSCheckoutAgreement> T_W_S_CHECKOUT_AGREEMENT_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final TypeAdapter<List<TWSCheckoutAgreement>> T_W_S_CHECKOUT_AGREEMENT_LIST_ADAPTER = new ListAdapter<>(T_W_S_CHECKOUT_AGREEMENT_PARCELABLE_ADAPTER);

  /**
   * Single-object adapters, each built once and shared by CREATOR and writeToParcel.
   */
  static final TypeAdapter<TWSCheckoutCartOrder> T_W_S_CHECKOUT_CART_ORDER_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final TypeAdapter<TWSCheckoutFundDetail> T_W_S_CHECKOUT_FUND_DETAIL_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final TypeAdapter<TWSCheckoutFundDetailMore> T_W_S_CHECKOUT_FUND_DETAIL_MORE_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final TypeAdapter<TWSCheckoutFundDetailSW> T_W_S_CHECKOUT_FUND_DETAIL_S_W_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  /**
   * One adapter serves both nav and nav_sw.
   */
  static final TypeAdapter<TWSCheckoutNAV> T_W_S_CHECKOUT_N_A_V_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  /**
   * One adapter serves both outstanding and outstanding_sw.
   */
  static final TypeAdapter<TWSCheckoutOutstanding> T_W_S_CHECKOUT_OUTSTANDING_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final Parcelable.Creator<TWSCheckoutData> CREATOR = new Parcelable.Creator<TWSCheckoutData>() {
    @Override
    public TWSCheckoutData createFromParcel(Parcel source) {
      final List<TWSCheckoutAgreement> agreement = Utils.readNullable(source, T_W_S_CHECKOUT_AGREEMENT_LIST_ADAPTER);
      // Unlike the agreement list, these objects go straight through their adapters without the
      // Utils.readNullable wrapper, matching writeToParcel.
      final TWSCheckoutCartOrder cart_order = T_W_S_CHECKOUT_CART_ORDER_PARCELABLE_ADAPTER.readFromParcel(source);
      final TWSCheckoutFundDetail fund_detail = T_W_S_CHECKOUT_FUND_DETAIL_PARCELABLE_ADAPTER.readFromParcel(source);
      final TWSCheckoutFundDetailMore fund_detail_more = T_W_S_CHECKOUT_FUND_DETAIL_MORE_PARCELABLE_ADAPTER.readFromParcel(source);
      final TWSCheckoutFundDetailSW fund_detail_sw = T_W_S_CHECKOUT_FUND_DETAIL_S_W_PARCELABLE_ADAPTER.readFromParcel(source);
      // The same adapter is used twice here. The first value read becomes nav and the second
      // becomes nav_sw, just as writeToParcel emits getNav() before getNav_sw(); swapping either
      // pair of lines exchanges the two.
      final TWSCheckoutNAV nav = T_W_S_CHECKOUT_N_A_V_PARCELABLE_ADAPTER.readFromParcel(source);
      final TWSCheckoutNAV nav_sw = T_W_S_CHECKOUT_N_A_V_PARCELABLE_ADAPTER.readFromParcel(source);
      // The outstanding pair works the same way: the first read is outstanding and the second is
      // outstanding_sw.
      final TWSCheckoutOutstanding outstanding = T_W_S_CHECKOUT_OUTSTANDING_PARCELABLE_ADAPTER.readFromParcel(source);
      final TWSCheckoutOutstanding outstandingSw = T_W_S_CHECKOUT_OUTSTANDING_PARCELABLE_ADAPTER.readFromParcel(source);
      // min_amount is the last item, a raw double with no null marker. It comes after all nested
      // objects, so their data must be fully consumed first.
      final double min_amount = source.readDouble();
      TWSCheckoutData twsCheckoutData = new TWSCheckoutData();
      twsCheckoutData.setAgreement(agreement);
      twsCheckoutData.setCart_order(cart_order);
      twsCheckoutData.setFund_detail(fund_detail);
      twsCheckoutData.setFund_detail_more(fund_detail_more);
      twsCheckoutData.setFund_detail_sw(fund_detail_sw);
      twsCheckoutData.setNav(nav);
      twsCheckoutData.setNav_sw(nav_sw);
      twsCheckoutData.setOutstanding(outstanding);
      twsCheckoutData.setOutstanding_sw(outstandingSw);
      twsCheckoutData.setMin_amount(min_amount);
      return twsCheckoutData;
    }

    @Override
    public TWSCheckoutData[] newArray(int size) {
      return new TWSCheckoutData[size];
    }
  };

  /**
   * Writes in exactly the order the creator reads. Its getters are called directly, so value must
   * not be null.
   */
  static void writeToParcel(TWSCheckoutData value, Parcel dest, int flags) {
    Utils.writeNullable(value.getAgreement(), dest, flags, T_W_S_CHECKOUT_AGREEMENT_LIST_ADAPTER);
    T_W_S_CHECKOUT_CART_ORDER_PARCELABLE_ADAPTER.writeToParcel(value.getCart_order(), dest, flags);
    T_W_S_CHECKOUT_FUND_DETAIL_PARCELABLE_ADAPTER.writeToParcel(value.getFund_detail(), dest, flags);
    T_W_S_CHECKOUT_FUND_DETAIL_MORE_PARCELABLE_ADAPTER.writeToParcel(value.getFund_detail_more(), dest, flags);
    T_W_S_CHECKOUT_FUND_DETAIL_S_W_PARCELABLE_ADAPTER.writeToParcel(value.getFund_detail_sw(), dest, flags);
    T_W_S_CHECKOUT_N_A_V_PARCELABLE_ADAPTER.writeToParcel(value.getNav(), dest, flags);
    T_W_S_CHECKOUT_N_A_V_PARCELABLE_ADAPTER.writeToParcel(value.getNav_sw(), dest, flags);
    T_W_S_CHECKOUT_OUTSTANDING_PARCELABLE_ADAPTER.writeToParcel(value.getOutstanding(), dest, flags);
    T_W_S_CHECKOUT_OUTSTANDING_PARCELABLE_ADAPTER.writeToParcel(value.getOutstanding_sw(), dest, flags);
    dest.writeDouble(value.getMin_amount());
  }

  /**
   * Private constructor keeps this class a holder of static members only.
   */
  private PaperParcelTWSCheckoutData() {
  }
}
