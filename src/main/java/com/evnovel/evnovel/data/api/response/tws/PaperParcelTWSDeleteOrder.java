/*
 * Puts a TWSDeleteOrder into an Android Parcel and reads it back: the success flag as a 1 or 0
 * int, then message, datetime, status and error code as strings, with createFromParcel reading in
 * exactly that order and setting each value on a new instance.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSDeleteOrder {
  static final Parcelable.Creator<TWSDeleteOrder> CREATOR = new Parcelable.Creator<TWSDeleteOrder>() {
    @Override
    public TWSDeleteOrder createFromParcel(Parcel source) {
      // Any int other than 1 in this slot reads as false, so the flag is true only when
      // writeToParcel stored 1 from getSuccess().
      boolean _success = source.readInt() == 1;
      String _message = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _datetime = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _status = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSDeleteOrder target = new TWSDeleteOrder();
      target.setSuccess(_success);
      target.setMessage(_message);
      target.setDatetime(_datetime);
      target.setStatus(_status);
      target.setErrorCode(_errorCode);
      return target;
    }

    @Override
    public TWSDeleteOrder[] newArray(int size) {
      return new TWSDeleteOrder[size];
    }
  };

  private PaperParcelTWSDeleteOrder() {
  }

  /**
   * A null value fails at the first getter with a NullPointerException, before anything is written
   * to dest.
   */
  static void writeToParcel(TWSDeleteOrder value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
  }
}
