/*
 * Parcels a TWSOrderValidate as a success int followed by the message, datetime, status and
 * errorCode strings. writeToParcel lays them out, and CREATOR reads them back in the same order
 * into a fresh instance populated through its setters.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSOrderValidate {
  static final Parcelable.Creator<TWSOrderValidate> CREATOR = new Parcelable.Creator<TWSOrderValidate>() {
    @Override
    public TWSOrderValidate createFromParcel(Parcel source) {
      boolean success_val;
      // The flag is stored as an int: 1 for true and 0 for false. Only 1 reads back as true.
      success_val = source.readInt() == 1;
      String message_val;
      message_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String datetime_val;
      datetime_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String status_val;
      status_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String errorCode_val;
      errorCode_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSOrderValidate instance = new TWSOrderValidate();
      instance.setSuccess(success_val);
      instance.setMessage(message_val);
      instance.setDatetime(datetime_val);
      instance.setStatus(status_val);
      instance.setErrorCode(errorCode_val);
      return instance;
    }

    @Override
    public TWSOrderValidate[] newArray(int size) {
      return new TWSOrderValidate[size];
    }
  };

  /**
   * The parcel holds bare values, so this order must match createFromParcel. Exchanging, for
   * example, the status and errorCode writes would deliver each value into the other field without
   * any error.
   */
  static void writeToParcel(TWSOrderValidate value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
  }

  /**
   * Static-only class; the private constructor blocks instances.
   */
  private PaperParcelTWSOrderValidate() {
  }
}
