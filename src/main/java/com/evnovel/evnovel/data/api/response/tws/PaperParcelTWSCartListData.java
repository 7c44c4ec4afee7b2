/*
 * Converts TWSCartListData to and from a Parcel as nineteen Strings, from order_id through
 * order_status. CREATOR begins with an empty TWSCartListData and sets each value through its
 * setter right after reading it, and writeToParcel writes the getters' values in the identical
 * sequence. No field names or counts are stored, so a value's position in the stream is the only
 * link to its field. Both method bodies must list the same accessors in the same order.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCartListData {

  private PaperParcelTWSCartListData() {
  }

  static final Parcelable.Creator<TWSCartListData> CREATOR
      = new Parcelable.Creator<TWSCartListData>() {
    @Override
    public TWSCartListData createFromParcel(Parcel in) {
      TWSCartListData value = new TWSCartListData();
      // order_id is the first string in the stream and each following setter takes the next one,
      // so the nineteenth read lands in order_status.
      value.setOrder_id(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setUser_id(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setAgent_account_id(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setAgent(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setFund_uid(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setFund_name(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      // The sw_in pair sits between fund_name and bank_account_no in both methods. Moving it on
      // one side only would swap these values with the bank fields rather than raise an error,
      // since all of them are Strings.
      value.setSw_in_fund_uid(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setSw_in_fund_name(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setBank_account_no(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setBank_name(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setAmount(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setUnit(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setUnit_type(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setOrder_date(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setOrder_type(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setCreated_type(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setCreated_date(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setUpdated_date(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setOrder_status(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      return value;
    }

    @Override
    public TWSCartListData[] newArray(int size) {
      // Slots start null and are filled by the caller.
      return new TWSCartListData[size];
    }
  };

  /**
   * Writes nothing beyond the nineteen strings, so a TWSCartListData read back has exactly these
   * values set, in the order CREATOR expects.
   */
  static void writeToParcel(TWSCartListData value, Parcel dest, int flags) {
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
