/*
 * Parcels a TWSPINStatus as a success int and then the message, datetime, status and error_code
 * strings. writeToParcel writes them in that order, and CREATOR reads them back in the same order,
 * building a new instance through its setters.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSPINStatus {
  static final Parcelable.Creator<TWSPINStatus> CREATOR = new Parcelable.Creator<TWSPINStatus>() {
    @Override
    public TWSPINStatus createFromParcel(Parcel source) {
      boolean success_val;
      // True is stored as 1 and false as 0; any value other than 1 is read as false.
      success_val = source.readInt() == 1;
      String message_val;
      message_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String datetime_val;
      datetime_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String status_val;
      status_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String error_code_val;
      error_code_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSPINStatus instance = new TWSPINStatus();
      instance.setSuccess(success_val);
      instance.setMessage(message_val);
      instance.setDatetime(datetime_val);
      instance.setStatus(status_val);
      instance.setError_code(error_code_val);
      return instance;
    }

    @Override
    public TWSPINStatus[] newArray(int size) {
      return new TWSPINStatus[size];
    }
  };

  /**
   * Write order must mirror the reads in createFromParcel. Values are matched purely by position,
   * so reordering two string writes would silently swap those fields.
   */
  static void writeToParcel(TWSPINStatus value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getError_code(), dest, flags);
  }

  /**
   * The private constructor keeps this static-only class from being instantiated.
   */
  private PaperParcelTWSPINStatus() {
  }
}
