/*
 * Turns a TWSCheckoutCartOrder into a flat run of 19 strings on an Android Parcel, and rebuilds
 * one from such a run. writeToParcel passes each getter's value through
 * StaticAdapters.STRING_ADAPTER. CREATOR.createFromParcel pulls the same 19 values back in the
 * same sequence and hands them to the setters. A Parcel carries no field names, so the two member
 * lists form one layout and must stay in lockstep.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCheckoutCartOrder {

  /**
   * Creator for TWSCheckoutCartOrder. createFromParcel must consume exactly what writeToParcel
   * produced, in that order, or every later field is shifted.
   */
  static final Parcelable.Creator<TWSCheckoutCartOrder> CREATOR = new Parcelable.Creator<TWSCheckoutCartOrder>() {
    @Override
    public TWSCheckoutCartOrder createFromParcel(Parcel source) {
      // Reads run strictly in write order, with agent first and user_id last. Each call advances
      // the parcel's position, so swapping two lines here (say order_date and order_id) silently
      // swaps their values rather than failing.
      final String agent = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String agent_account_id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // amount travels as a String, not a number, so no parsing or rounding happens here and the
      // written text comes back unchanged.
      final String amount = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String bank_account_no = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String bank_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String created_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String created_type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fund_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fund_uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String order_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String order_id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String order_status = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String order_type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String sw_in_fund_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String sw_in_fund_uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String unit = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String unit_type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String updated_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String user_id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // All 19 values are read before the object exists. The no-argument constructor and the
      // setters then copy them in, so the order of the setter calls has no effect on the parcel
      // layout.
      TWSCheckoutCartOrder twsCheckoutCartOrder = new TWSCheckoutCartOrder();
      twsCheckoutCartOrder.setAgent(agent);
      twsCheckoutCartOrder.setAgent_account_id(agent_account_id);
      twsCheckoutCartOrder.setAmount(amount);
      twsCheckoutCartOrder.setBank_account_no(bank_account_no);
      twsCheckoutCartOrder.setBank_name(bank_name);
      twsCheckoutCartOrder.setCreated_date(created_date);
      twsCheckoutCartOrder.setCreated_type(created_type);
      twsCheckoutCartOrder.setFund_name(fund_name);
      twsCheckoutCartOrder.setFund_uid(fund_uid);
      twsCheckoutCartOrder.setOrder_date(order_date);
      twsCheckoutCartOrder.setOrder_id(order_id);
      twsCheckoutCartOrder.setOrder_status(order_status);
      twsCheckoutCartOrder.setOrder_type(order_type);
      twsCheckoutCartOrder.setSw_in_fund_name(sw_in_fund_name);
      twsCheckoutCartOrder.setSw_in_fund_uid(sw_in_fund_uid);
      twsCheckoutCartOrder.setUnit(unit);
      twsCheckoutCartOrder.setUnit_type(unit_type);
      twsCheckoutCartOrder.setUpdated_date(updated_date);
      twsCheckoutCartOrder.setUser_id(user_id);
      return twsCheckoutCartOrder;
    }

    // Array hook of the Creator contract; the returned array has the requested length and every
    // slot is null.
    @Override
    public TWSCheckoutCartOrder[] newArray(int size) {
      return new TWSCheckoutCartOrder[size];
    }
  };

  /**
   * Writes the 19 fields in the order the creator reads them, so a new field must go at the same
   * position in both places. Every getter is called on value directly, so it must not be null.
   */
  static void writeToParcel(TWSCheckoutCartOrder value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgent(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgent_account_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmount(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBank_account_no(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBank_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreated_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreated_type(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_status(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_type(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_in_fund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_in_fund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit_type(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUpdated_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUser_id(), dest, flags);
  }

  /**
   * Private and empty, so the class is never instantiated and is used only through CREATOR and
   * writeToParcel.
   */
  private PaperParcelTWSCheckoutCartOrder() {
  }
}
