/*
 * Parcels a TWSOrderHistoryDAO as a success int, a nested TWSOrderHistoryDataDAO message, and then
 * the datetime, status and error_code strings. writeToParcel emits them in that order, and CREATOR
 * reads them back in the same order into a new instance through its setters. The nested message
 * goes through the shared Parcelable adapter field; the strings go through the library's string
 * adapter.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSOrderHistoryDAO {
  /**
   * One adapter instance is shared by both directions, so the nested message is read back by the
   * same adapter that wrote it.
   */
  static final TypeAdapter<TWSOrderHistoryDataDAO> T_W_S_ORDER_HISTORY_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<TWSOrderHistoryDataDAO>(null);

  static final Parcelable.Creator<TWSOrderHistoryDAO> CREATOR = new Parcelable.Creator<TWSOrderHistoryDAO>() {
    @Override
    public TWSOrderHistoryDAO createFromParcel(Parcel source) {
      boolean success_val;
      // True is written as 1 and false as 0; only an int equal to 1 reads back as true.
      success_val = source.readInt() == 1;
      TWSOrderHistoryDataDAO message_val;
      message_val = T_W_S_ORDER_HISTORY_DATA_D_A_O_PARCELABLE_ADAPTER.readFromParcel(source);
      String datetime_val;
      datetime_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String status_val;
      status_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String error_code_val;
      error_code_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSOrderHistoryDAO instance = new TWSOrderHistoryDAO();
      instance.setSuccess(success_val);
      instance.setMessage(message_val);
      instance.setDatetime(datetime_val);
      instance.setStatus(status_val);
      instance.setError_code(error_code_val);
      return instance;
    }

    @Override
    public TWSOrderHistoryDAO[] newArray(int size) {
      return new TWSOrderHistoryDAO[size];
    }
  };

  /**
   * Positions are the only link between written and read values. The message must stay second,
   * between the success int and the datetime string, or every later read would decode the wrong
   * bytes.
   */
  static void writeToParcel(TWSOrderHistoryDAO value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    T_W_S_ORDER_HISTORY_DATA_D_A_O_PARCELABLE_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getError_code(), dest, flags);
  }

  /**
   * The class holds only static members, so the private constructor keeps it from being
   * instantiated.
   */
  private PaperParcelTWSOrderHistoryDAO() {
  }
}
