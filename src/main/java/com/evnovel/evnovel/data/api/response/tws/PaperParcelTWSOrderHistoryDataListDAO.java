/*
 * Parcels a TWSOrderHistoryDataListDAO as fifteen strings in fixed order, from amount through
 * fund_tax_type_switch_in. writeToParcel writes each getter's value with the shared string
 * adapter. CREATOR reads the same fifteen back in that order and then fills a new instance through
 * its setters. Nothing in the parcel marks which string is which, so position alone maps each
 * value to its field.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSOrderHistoryDataListDAO {
  /**
   * Reads every value into a local before creating the instance, so the object is built only after
   * all fifteen reads succeed. A read that throws leaves no partly filled instance behind.
   */
  static final Parcelable.Creator<TWSOrderHistoryDataListDAO> CREATOR = new Parcelable.Creator<TWSOrderHistoryDataListDAO>() {
    @Override
    public TWSOrderHistoryDataListDAO createFromParcel(Parcel source) {
      String amount_val;
      amount_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String fund_name_val;
      fund_name_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String fund_uid_val;
      fund_uid_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String order_id_val;
      order_id_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String order_type_val;
      order_type_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String source_val;
      source_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String status_val;
      status_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String sw_to_amount_val;
      sw_to_amount_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String sw_to_fund_val;
      sw_to_fund_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String sw_to_unit_val;
      sw_to_unit_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String trade_date_val;
      trade_date_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // order_date is the twelfth position on both sides. The read here feeds setOrderDate, and
      // the write side reads getOrderDate at the same position.
      String order_date_val;
      order_date_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String unit_val;
      unit_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // fund_tax_type and fund_tax_type_switch_in are the last two positions. A new field appended
      // later must go at the end of both this read sequence and writeToParcel.
      String fund_tax_type_val;
      fund_tax_type_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String fund_tax_type_switch_in_val;
      fund_tax_type_switch_in_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Needs a no-argument constructor and a public setter for each field, because values are
      // applied after construction rather than passed in.
      TWSOrderHistoryDataListDAO instance = new TWSOrderHistoryDataListDAO();
      instance.setAmount(amount_val);
      instance.setFund_name(fund_name_val);
      instance.setFund_uid(fund_uid_val);
      instance.setOrder_id(order_id_val);
      instance.setOrder_type(order_type_val);
      instance.setSource(source_val);
      instance.setStatus(status_val);
      instance.setSw_to_amount(sw_to_amount_val);
      instance.setSw_to_fund(sw_to_fund_val);
      instance.setSw_to_unit(sw_to_unit_val);
      instance.setTrade_date(trade_date_val);
      instance.setOrderDate(order_date_val);
      instance.setUnit(unit_val);
      instance.setFundTaxType(fund_tax_type_val);
      instance.setFundTaxTypeSwitchIn(fund_tax_type_switch_in_val);
      return instance;
    }

    @Override
    public TWSOrderHistoryDataListDAO[] newArray(int size) {
      return new TWSOrderHistoryDataListDAO[size];
    }
  };

  /**
   * The order here must mirror createFromParcel. For example, if getUnit were written before
   * getOrderDate, the reader would put the unit value into orderDate and the order date into unit.
   * No error would be raised, because both are plain strings.
   */
  static void writeToParcel(TWSOrderHistoryDataListDAO value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmount(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_type(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSource(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_to_amount(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_to_fund(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_to_unit(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTrade_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrderDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFundTaxType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFundTaxTypeSwitchIn(), dest, flags);
  }

  /**
   * Only static members, so the private constructor blocks instantiation.
   */
  private PaperParcelTWSOrderHistoryDataListDAO() {
  }
}
