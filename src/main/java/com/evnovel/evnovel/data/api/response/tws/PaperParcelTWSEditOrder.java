/*
 * Moves a TWSEditOrder, whose message is a nested TWSEditOrderData, through an Android Parcel.
 * writeToParcel writes the success flag, the nested data through a shared Parcelable adapter, and
 * then datetime, status and error code; createFromParcel reads the five values in that order and
 * sets them on a new instance.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSEditOrder {
  /**
   * Shared by both directions; it hands the nested order data to that type's own Parcelable
   * handling instead of writing its fields inline.
   */
  static final TypeAdapter<TWSEditOrderData> T_W_S_EDIT_ORDER_DATA_PARCELABLE_ADAPTER = new ParcelableAdapter<TWSEditOrderData>(null);

  static final Parcelable.Creator<TWSEditOrder> CREATOR = new Parcelable.Creator<TWSEditOrder>() {
    @Override
    public TWSEditOrder createFromParcel(Parcel source) {
      boolean _success = source.readInt() == 1;
      // Read second because writeToParcel writes the nested record right after the success flag.
      TWSEditOrderData _message = T_W_S_EDIT_ORDER_DATA_PARCELABLE_ADAPTER.readFromParcel(source);
      String _datetime = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _status = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _error_code = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSEditOrder target = new TWSEditOrder();
      target.setSuccess(_success);
      target.setMessage(_message);
      target.setDatetime(_datetime);
      target.setStatus(_status);
      target.setError_code(_error_code);
      return target;
    }

    @Override
    public TWSEditOrder[] newArray(int size) {
      return new TWSEditOrder[size];
    }
  };

  private PaperParcelTWSEditOrder() {
  }

  static void writeToParcel(TWSEditOrder value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    T_W_S_EDIT_ORDER_DATA_PARCELABLE_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getError_code(), dest, flags);
  }
}
