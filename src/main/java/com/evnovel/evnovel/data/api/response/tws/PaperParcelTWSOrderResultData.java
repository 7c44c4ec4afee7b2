/*
 * Parcels a TWSOrderResultData as two lists of TWSOrderResultDataStruct, failed first and success
 * second. Both lists go through one ListAdapter built on a Parcelable adapter for the element
 * type, so each element is encoded by that element adapter. CREATOR reads the lists back in the
 * same order and sets them on a new instance.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelTWSOrderResultData {
  /**
   * The list adapter below is built from this one, so this field must be initialized first; Java
   * runs static initializers in textual order.
   */
  static final TypeAdapter<TWSOrderResultDataStruct> T_W_S_ORDER_RESULT_DATA_STRUCT_PARCELABLE_ADAPTER = new ParcelableAdapter<TWSOrderResultDataStruct>(null);

  static final TypeAdapter<List<TWSOrderResultDataStruct>> T_W_S_ORDER_RESULT_DATA_STRUCT_LIST_ADAPTER = new ListAdapter<TWSOrderResultDataStruct>(T_W_S_ORDER_RESULT_DATA_STRUCT_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TWSOrderResultData> CREATOR = new Parcelable.Creator<TWSOrderResultData>() {
    @Override
    public TWSOrderResultData createFromParcel(Parcel source) {
      List<TWSOrderResultDataStruct> failed_val;
      // Both lists share one adapter, so nothing but order tells them apart. Swapping these two
      // reads would put the success entries into failed, and the failed entries into success.
      failed_val = T_W_S_ORDER_RESULT_DATA_STRUCT_LIST_ADAPTER.readFromParcel(source);
      List<TWSOrderResultDataStruct> success_val;
      success_val = T_W_S_ORDER_RESULT_DATA_STRUCT_LIST_ADAPTER.readFromParcel(source);
      TWSOrderResultData instance = new TWSOrderResultData();
      instance.setFailed(failed_val);
      instance.setSuccess(success_val);
      return instance;
    }

    @Override
    public TWSOrderResultData[] newArray(int size) {
      return new TWSOrderResultData[size];
    }
  };

  /**
   * Writes failed before success, matching the reads in createFromParcel.
   */
  static void writeToParcel(TWSOrderResultData value, Parcel dest, int flags) {
    T_W_S_ORDER_RESULT_DATA_STRUCT_LIST_ADAPTER.writeToParcel(value.getFailed(), dest, flags);
    T_W_S_ORDER_RESULT_DATA_STRUCT_LIST_ADAPTER.writeToParcel(value.getSuccess(), dest, flags);
  }

  private PaperParcelTWSOrderResultData() {
  }
}
