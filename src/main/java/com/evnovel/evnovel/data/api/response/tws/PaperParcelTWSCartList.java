/*
 * Parcels TWSCartList as a success boolean followed by a list of TWSCartListData, and CREATOR
 * rebuilds it through the no-argument constructor and setters.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelTWSCartList {

  private PaperParcelTWSCartList() {
  }

  static final TypeAdapter<TWSCartListData> T_W_S_CART_LIST_DATA_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final TypeAdapter<List<TWSCartListData>> T_W_S_CART_LIST_DATA_LIST_ADAPTER = new ListAdapter<>(T_W_S_CART_LIST_DATA_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TWSCartList> CREATOR
      = new Parcelable.Creator<TWSCartList>() {
    @Override
    public TWSCartList createFromParcel(Parcel in) {
      TWSCartList value = new TWSCartList();
      boolean success;
      success = in.readInt() == 1;
      value.setSuccess(success);
      List<TWSCartListData> message;
      // Unlike the other list holders here, this list goes straight through the list adapter with
      // no readNullable/writeNullable marker. Reader and writer must therefore both stay without
      // the marker, or both add it.
      message = T_W_S_CART_LIST_DATA_LIST_ADAPTER.readFromParcel(in);
      value.setMessage(message);
      return value;
    }

    @Override
    public TWSCartList[] newArray(int size) {
      return new TWSCartList[size];
    }
  };

  static void writeToParcel(TWSCartList value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    T_W_S_CART_LIST_DATA_LIST_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
  }
}
