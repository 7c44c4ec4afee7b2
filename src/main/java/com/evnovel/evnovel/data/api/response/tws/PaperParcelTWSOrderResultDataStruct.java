/*
 * Parcels a TWSOrderResultDataStruct as twenty-five strings in a fixed order, from agent through
 * user_id. TWSOrderResultDataStruct is the element type of both the failed and success lists
 * handled by PaperParcelTWSOrderResultData. writeToParcel writes each getter's value with the
 * shared string adapter. CREATOR reads the same twenty-five values back in that order into locals,
 * then builds a new instance and applies them through setters. No names or tags are stored, so
 * each value is identified only by its position.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSOrderResultDataStruct {
  static final Parcelable.Creator<TWSOrderResultDataStruct> CREATOR = new Parcelable.Creator<TWSOrderResultDataStruct>() {
    // Each read consumes the next string in the parcel, so the reads must follow writeToParcel
    // exactly.
    @Override
    public TWSOrderResultDataStruct createFromParcel(Parcel source) {
      // If any one read were dropped, every later field would shift by one. For example, removing
      // the agent read would put agent_account_id's value into agent and amount into
      // agent_account_id. The final user_id read would then consume whatever follows this struct
      // in the parcel, such as the next list element.
      String agent_val;
      agent_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String agent_account_id_val;
      agent_account_id_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String amount_val;
      amount_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String bank_account_no_val;
      bank_account_no_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String bank_name_val;
      bank_name_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String cart_order_id_val;
      cart_order_id_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String cart_order_status_val;
      cart_order_status_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String checkout_id_val;
      checkout_id_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String created_date_val;
      created_date_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String created_type_val;
      created_type_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String error_desc_val;
      error_desc_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String fund_name_val;
      fund_name_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String fund_uid_val;
      fund_uid_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // id is the fourteenth of the twenty-five positions. It sits between fund_uid and order_date
      // on both the read and write sides.
      String id_val;
      id_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String order_date_val;
      order_date_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String order_no_val;
      order_no_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String order_status_val;
      order_status_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String order_type_val;
      order_type_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String sw_in_fund_name_val;
      sw_in_fund_name_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String sw_in_fund_uid_val;
      sw_in_fund_uid_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String transfer_date_val;
      transfer_date_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String unit_val;
      unit_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String unit_type_val;
      unit_type_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String updated_date_val;
      updated_date_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String user_id_val;
      user_id_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The instance is created only after all twenty-five reads complete. It needs a no-argument
      // constructor and a setter per field.
      TWSOrderResultDataStruct instance = new TWSOrderResultDataStruct();
      instance.setAgent(agent_val);
      instance.setAgent_account_id(agent_account_id_val);
      instance.setAmount(amount_val);
      instance.setBank_account_no(bank_account_no_val);
      instance.setBank_name(bank_name_val);
      instance.setCart_order_id(cart_order_id_val);
      instance.setCart_order_status(cart_order_status_val);
      instance.setCheckout_id(checkout_id_val);
      instance.setCreated_date(created_date_val);
      instance.setCreated_type(created_type_val);
      instance.setError_desc(error_desc_val);
      instance.setFund_name(fund_name_val);
      instance.setFund_uid(fund_uid_val);
      instance.setId(id_val);
      instance.setOrder_date(order_date_val);
      instance.setOrder_no(order_no_val);
      instance.setOrder_status(order_status_val);
      instance.setOrder_type(order_type_val);
      instance.setSw_in_fund_name(sw_in_fund_name_val);
      instance.setSw_in_fund_uid(sw_in_fund_uid_val);
      instance.setTransfer_date(transfer_date_val);
      instance.setUnit(unit_val);
      instance.setUnit_type(unit_type_val);
      instance.setUpdated_date(updated_date_val);
      instance.setUser_id(user_id_val);
      return instance;
    }

    // Returns an array of the requested length with every slot null; Parcel fills it when an array
    // of this type is read.
    @Override
    public TWSOrderResultDataStruct[] newArray(int size) {
      return new TWSOrderResultDataStruct[size];
    }
  };

  /**
   * This sequence is the layout contract for the struct, and it must match createFromParcel one to
   * one. Adding a field means inserting its write and its read at the same position in both
   * methods.
   */
  static void writeToParcel(TWSOrderResultDataStruct value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgent(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgent_account_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmount(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBank_account_no(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBank_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCart_order_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCart_order_status(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCheckout_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreated_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreated_type(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getError_desc(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_no(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_status(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_type(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_in_fund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_in_fund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTransfer_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit_type(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUpdated_date(), dest, flags);
    // user_id is the last of the twenty-five values written.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUser_id(), dest, flags);
  }

  /**
   * Only static members, so the private constructor prevents instantiation.
   */
  private PaperParcelTWSOrderResultDataStruct() {
  }
}
