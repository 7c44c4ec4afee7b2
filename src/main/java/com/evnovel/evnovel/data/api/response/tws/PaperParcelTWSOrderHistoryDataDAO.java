/*
 * Parcels a TWSOrderHistoryDataDAO as two values: a possibly null ArrayList of
 * TWSOrderHistoryDataListDAO rows, then the total string. The list is written and read as one
 * Java-serialized object through the shared SerializableAdapter, wrapped by Utils' nullable
 * helpers. CREATOR rebuilds a new instance through its setters, in the same order writeToParcel
 * uses.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import paperparcel.TypeAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelTWSOrderHistoryDataDAO {
  /**
   * The whole list goes through Java serialization, so every row in it must be Serializable at
   * runtime. The rows do not pass through the field-by-field layout in
   * PaperParcelTWSOrderHistoryDataListDAO.
   */
  static final TypeAdapter<ArrayList<TWSOrderHistoryDataListDAO>> T_W_S_ORDER_HISTORY_DATA_LIST_D_A_O_ARRAY_LIST_SERIALIZABLE_ADAPTER = new SerializableAdapter<ArrayList<TWSOrderHistoryDataListDAO>>();

  static final Parcelable.Creator<TWSOrderHistoryDataDAO> CREATOR = new Parcelable.Creator<TWSOrderHistoryDataDAO>() {
    @Override
    public TWSOrderHistoryDataDAO createFromParcel(Parcel source) {
      ArrayList<TWSOrderHistoryDataListDAO> data_val;
      // Must stay paired with Utils.writeNullable in writeToParcel, so that a null list is written
      // and read the same way.
      data_val = Utils.readNullable(source, T_W_S_ORDER_HISTORY_DATA_LIST_D_A_O_ARRAY_LIST_SERIALIZABLE_ADAPTER);
      String total_val;
      total_val = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSOrderHistoryDataDAO instance = new TWSOrderHistoryDataDAO();
      instance.setData(data_val);
      instance.setTotal(total_val);
      return instance;
    }

    @Override
    public TWSOrderHistoryDataDAO[] newArray(int size) {
      return new TWSOrderHistoryDataDAO[size];
    }
  };

  /**
   * Writes the list before total, matching the read order in createFromParcel.
   */
  static void writeToParcel(TWSOrderHistoryDataDAO value, Parcel dest, int flags) {
    Utils.writeNullable(value.getData(), dest, flags, T_W_S_ORDER_HISTORY_DATA_LIST_D_A_O_ARRAY_LIST_SERIALIZABLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTotal(), dest, flags);
  }

  private PaperParcelTWSOrderHistoryDataDAO() {
  }
}
