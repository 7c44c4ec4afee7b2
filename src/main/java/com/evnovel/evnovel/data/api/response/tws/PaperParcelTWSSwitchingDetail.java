/*
 * Converts a TWSSwitchingDetail to and from an Android Parcel one field at a time. writeToParcel
 * stores success, message, datetime, status and error_code in that order, and CREATOR reads them
 * back in the same order before filling a new instance through its setters. A Parcel carries no
 * field names, so any change to the order or types on one side must be made on the other as well,
 * or every later field is read from the wrong bytes.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSSwitchingDetail {
  static final TypeAdapter<TWSSwitchingDetailData>
  T_W_S_SWITCHING_DETAIL_DATA_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final Parcelable.Creator<TWSSwitchingDetail> CREATOR
      = new Parcelable.Creator<TWSSwitchingDetail>() {

    @Override
    public TWSSwitchingDetail createFromParcel(Parcel parcel) {
      boolean success;
      // Success travels as an int, and only the value 1 maps back to true. The 1/0 that
      // writeToParcel writes therefore round-trips exactly.
      success = parcel.readInt() == 1;

      TWSSwitchingDetailData message;
      message = T_W_S_SWITCHING_DETAIL_DATA_PARCELABLE_ADAPTER.readFromParcel(parcel);

      String datetime;
      datetime = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String status;
      status = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String error_code;
      error_code = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      TWSSwitchingDetail instance = new TWSSwitchingDetail();
      instance.setSuccess(success);
      instance.setMessage(message);
      instance.setDatetime(datetime);
      instance.setStatus(status);
      instance.setError_code(error_code);

      return instance;
    }

    @Override
    public TWSSwitchingDetail[] newArray(int size) {
      return new TWSSwitchingDetail[size];
    }
  };

  private PaperParcelTWSSwitchingDetail() {
  }

  static void writeToParcel(TWSSwitchingDetail target, Parcel parcel, int flags) {
    parcel.writeInt(target.getSuccess() ? 1 : 0);

    // The nested data object goes through the same Parcelable adapter that createFromParcel reads
    // it with, so both sides agree on its layout.
    T_W_S_SWITCHING_DETAIL_DATA_PARCELABLE_ADAPTER.writeToParcel(target.getMessage(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getDatetime(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getStatus(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getError_code(), parcel, flags);
  }
}
