/*
 * Converts PendingOrderData to and from a Parcel as thirteen Strings. CREATOR starts from a
 * no-argument PendingOrderData and passes each value to its setter as soon as it is read, while
 * writeToParcel emits the getters' values in the same sequence. The format is purely positional,
 * so the two lists must stay in step, and the setter order, not the field declaration order,
 * defines the layout.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelPendingOrderData {

  private PaperParcelPendingOrderData() {
  }

  static final Parcelable.Creator<PendingOrderData> CREATOR
      = new Parcelable.Creator<PendingOrderData>() {
    @Override
    public PendingOrderData createFromParcel(Parcel in) {
      PendingOrderData value = new PendingOrderData();
      // Each setter call consumes the next string, so order_id is the first value in the stream
      // and sw_to_unit the thirteenth. A new read inserted anywhere but at the matching position
      // in writeToParcel shifts every later value.
      value.setOrder_id(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setOrder_type(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setSource(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setFund_name(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setFund_uid(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setStatus(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setTrade_date(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setOrderDate(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setAmount(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setUnit(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setSw_to_fund(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setSw_to_amount(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      value.setSw_to_unit(StaticAdapters.STRING_ADAPTER.readFromParcel(in));
      return value;
    }

    @Override
    public PendingOrderData[] newArray(int size) {
      return new PendingOrderData[size];
    }
  };

  /**
   * Mirrors the reads above one for one. getStatus here returns a String, unlike the boolean
   * status on PendingOrderDAO.
   */
  static void writeToParcel(PendingOrderData value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrder_type(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSource(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTrade_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrderDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmount(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_to_fund(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_to_amount(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSw_to_unit(), dest, flags);
  }
}
