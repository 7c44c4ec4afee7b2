/*
 * Serializes a TWSEditOrderData, a flat record of nineteen strings, to an Android Parcel and back.
 * writeToParcel writes the fields from order id to order status one after another, and
 * createFromParcel reads them in the identical order into locals before copying each into a new
 * instance through its setter. Because every field is a string, the Parcel cannot tell them apart,
 * so a change to either order would raise no error but would silently shift values into the wrong
 * fields.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSEditOrderData {
  static final Parcelable.Creator<TWSEditOrderData> CREATOR = new Parcelable.Creator<TWSEditOrderData>() {
    @Override
    public TWSEditOrderData createFromParcel(Parcel source) {
      // Reads begin here in the same sequence writeToParcel uses; the first string written,
      // getOrder_id(), is the first read back, and the nineteenth, getOrder_status(), is the last.
      String _order_id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _user_id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _agent_account_id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _agent = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _fund_uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _fund_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _sw_in_fund_uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _sw_in_fund_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _bank_account_no = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _bank_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Amount and unit come through as strings exactly as stored, with no numeric parsing; amount
      // is read before unit here and written before unit below, and both sides must keep that pair
      // in that order.
      String _amount = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _unit = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _unit_type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _order_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _order_type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _created_type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _created_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _updated_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _order_status = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // All reads finish before the object is built, so the Parcel position has already moved past
      // the whole record when the setters run.
      TWSEditOrderData target = new TWSEditOrderData();
      target.setOrder_id(_order_id);
      target.setUser_id(_user_id);
      target.setAgent_account_id(_agent_account_id);
      target.setAgent(_agent);
      target.setFund_uid(_fund_uid);
      target.setFund_name(_fund_name);
      target.setSw_in_fund_uid(_sw_in_fund_uid);
      target.setSw_in_fund_name(_sw_in_fund_name);
      target.setBank_account_no(_bank_account_no);
      target.setBank_name(_bank_name);
      target.setAmount(_amount);
      target.setUnit(_unit);
      target.setUnit_type(_unit_type);
      target.setOrder_date(_order_date);
      target.setOrder_type(_order_type);
      target.setCreated_type(_created_type);
      target.setCreated_date(_created_date);
      target.setUpdated_date(_updated_date);
      target.setOrder_status(_order_status);
      return target;
    }

    @Override
    public TWSEditOrderData[] newArray(int size) {
      return new TWSEditOrderData[size];
    }
  };

  private PaperParcelTWSEditOrderData() {
  }

  /**
   * Every getter is called on value, so a null value throws a NullPointerException at the first
   * line before any data reaches dest.
   */
  static void writeToParcel(TWSEditOrderData value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUser_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgent_account_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgent(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_in_fund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_in_fund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBank_account_no(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBank_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmount(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit_type(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_type(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreated_type(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreated_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUpdated_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_status(), dest, flags);
  }
}
