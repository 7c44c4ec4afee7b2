/*
 * Parcels a TWSOrderNextDay as a success int followed by the message, datetime, status and
 * errorCode strings. writeToParcel writes them in that order, and CREATOR reads them back in the
 * same order into a new instance filled through its setters.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSOrderNextDay {
  static final Parcelable.Creator<TWSOrderNextDay> CREATOR = new Parcelable.Creator<TWSOrderNextDay>() {
    @Override
    public TWSOrderNextDay createFromParcel(Parcel source) {
      boolean success_val;
      // A stored 1 means true; any other int, including 0, reads as false.
      success_val = source.readInt() == 1;
      String message_val;
      message_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String datetime_val;
      datetime_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String status_val;
      status_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String errorCode_val;
      errorCode_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSOrderNextDay instance = new TWSOrderNextDay();
      instance.setSuccess(success_val);
      instance.setMessage(message_val);
      instance.setDatetime(datetime_val);
      instance.setStatus(status_val);
      instance.setErrorCode(errorCode_val);
      return instance;
    }

    @Override
    public TWSOrderNextDay[] newArray(int size) {
      return new TWSOrderNextDay[size];
    }
  };

  /**
   * The write order must stay identical to the read order in createFromParcel. Values are matched
   * only by position, so reordering two strings would silently exchange them.
   */
  static void writeToParcel(TWSOrderNextDay value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
  }

  /**
   * Static-only holder; the private constructor prevents instances.
   */
  private PaperParcelTWSOrderNextDay() {
  }
}
