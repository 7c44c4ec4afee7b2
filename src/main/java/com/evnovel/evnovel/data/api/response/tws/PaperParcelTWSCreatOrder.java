/*
 * Moves a TWSCreatOrder through an Android Parcel: writeToParcel writes the success flag as an int
 * and then message, datetime, status and error code as strings, and createFromParcel reads the
 * same five values in the same order into a new object through its setters.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCreatOrder {
  static final Parcelable.Creator<TWSCreatOrder> CREATOR = new Parcelable.Creator<TWSCreatOrder>() {
    @Override
    public TWSCreatOrder createFromParcel(Parcel source) {
      // Reading the int first mirrors writeToParcel; for example success true is stored as 1, and
      // 1 == 1 restores true, while 0 restores false.
      boolean _success = source.readInt() == 1;
      String _message = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _datetime = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _status = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _error_code = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSCreatOrder target = new TWSCreatOrder();
      target.setSuccess(_success);
      target.setMessage(_message);
      target.setDatetime(_datetime);
      target.setStatus(_status);
      target.setError_code(_error_code);
      return target;
    }

    @Override
    public TWSCreatOrder[] newArray(int size) {
      return new TWSCreatOrder[size];
    }
  };

  private PaperParcelTWSCreatOrder() {
  }

  static void writeToParcel(TWSCreatOrder value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getError_code(), dest, flags);
  }
}
