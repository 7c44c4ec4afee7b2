/*
 * Converts a TWSCheckoutOrder to and from an Android Parcel field by field: writeToParcel appends
 * the success flag and then four strings, and CREATOR reads them back in the same order and fills
 * a fresh object through its setters. The read order in createFromParcel must stay in step with
 * the write order, since a Parcel carries no field names.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCheckoutOrder {
  static final Parcelable.Creator<TWSCheckoutOrder> CREATOR = new Parcelable.Creator<TWSCheckoutOrder>() {
    @Override
    public TWSCheckoutOrder createFromParcel(Parcel source) {
      // The flag travels as an int, 1 for true and 0 for false; only an exact 1 reads back as
      // true.
      boolean _success = source.readInt() == 1;
      String _message = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _apiDatetime = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _requestStatus = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSCheckoutOrder target = new TWSCheckoutOrder();
      target.setSuccess(_success);
      target.setMessage(_message);
      target.setApiDatetime(_apiDatetime);
      target.setRequestStatus(_requestStatus);
      target.setErrorCode(_errorCode);
      return target;
    }

    @Override
    public TWSCheckoutOrder[] newArray(int size) {
      return new TWSCheckoutOrder[size];
    }
  };

  private PaperParcelTWSCheckoutOrder() {
  }

  static void writeToParcel(TWSCheckoutOrder value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getApiDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRequestStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
  }
}
