/*
 * Converts a TWSOrderConsent to and from an Android Parcel as five values in fixed order: a
 * success flag, then the message, datetime, status and error_code strings. writeToParcel lays them
 * out, and CREATOR reads them back in the same order and fills a fresh instance through its
 * setters.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSOrderConsent {
  static final Parcelable.Creator<TWSOrderConsent> CREATOR = new Parcelable.Creator<TWSOrderConsent>() {
    @Override
    public TWSOrderConsent createFromParcel(Parcel source) {
      boolean success_val;
      // The flag travels as an int, 1 for true and 0 for false. On reading, only 1 gives true, so
      // any other int becomes false.
      success_val = source.readInt() == 1;
      String message_val;
      message_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String datetime_val;
      datetime_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String status_val;
      status_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String error_code_val;
      error_code_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSOrderConsent instance = new TWSOrderConsent();
      instance.setSuccess(success_val);
      instance.setMessage(message_val);
      instance.setDatetime(datetime_val);
      instance.setStatus(status_val);
      instance.setError_code(error_code_val);
      return instance;
    }

    @Override
    public TWSOrderConsent[] newArray(int size) {
      return new TWSOrderConsent[size];
    }
  };

  /**
   * The parcel carries no field names, so this write order must match the read order in
   * createFromParcel. Swapping two string writes would silently swap those values on the reading
   * side.
   */
  static void writeToParcel(TWSOrderConsent value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getError_code(), dest, flags);
  }

  private PaperParcelTWSOrderConsent() {
  }
}
