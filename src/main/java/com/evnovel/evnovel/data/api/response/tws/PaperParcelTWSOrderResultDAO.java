/*
 * Parcels a TWSOrderResultDAO as a success int, a nested TWSOrderResultData message, and then the
 * datetime, status and error_code strings. writeToParcel emits them in that sequence, and CREATOR
 * reads them back identically into a new instance through its setters. The nested message uses the
 * shared Parcelable adapter field, whose contents are the failed and success lists laid out by
 * PaperParcelTWSOrderResultData.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSOrderResultDAO {
  /**
   * Built once and used for both writing and reading the message field, so the two directions stay
   * symmetric.
   */
  static final TypeAdapter<TWSOrderResultData> T_W_S_ORDER_RESULT_DATA_PARCELABLE_ADAPTER = new ParcelableAdapter<TWSOrderResultData>(null);

  static final Parcelable.Creator<TWSOrderResultDAO> CREATOR = new Parcelable.Creator<TWSOrderResultDAO>() {
    @Override
    public TWSOrderResultDAO createFromParcel(Parcel source) {
      boolean success_val;
      // The boolean is stored as 1 or 0; anything other than 1 reads as false.
      success_val = source.readInt() == 1;
      TWSOrderResultData message_val;
      message_val = T_W_S_ORDER_RESULT_DATA_PARCELABLE_ADAPTER.readFromParcel(source);
      String datetime_val;
      datetime_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String status_val;
      status_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String error_code_val;
      error_code_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSOrderResultDAO instance = new TWSOrderResultDAO();
      instance.setSuccess(success_val);
      instance.setMessage(message_val);
      instance.setDatetime(datetime_val);
      instance.setStatus(status_val);
      instance.setError_code(error_code_val);
      return instance;
    }

    @Override
    public TWSOrderResultDAO[] newArray(int size) {
      return new TWSOrderResultDAO[size];
    }
  };

  /**
   * The message must remain second, after the success int and before datetime. The strings after
   * it are found only by position, so any change in order breaks all later fields.
   */
  static void writeToParcel(TWSOrderResultDAO value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    T_W_S_ORDER_RESULT_DATA_PARCELABLE_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getError_code(), dest, flags);
  }

  /**
   * The private constructor keeps this static-only class from being instantiated.
   */
  private PaperParcelTWSOrderResultDAO() {
  }
}
