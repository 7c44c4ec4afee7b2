/*
 * Parcels PendingOrderList, whose only parcelled state is a nullable list of PendingOrderData.
 * CREATOR creates an empty PendingOrderList and sets the list read from the parcel. writeToParcel
 * writes that list with a presence marker so that null survives the round trip.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.Utils;

final class PaperParcelPendingOrderList {

  private PaperParcelPendingOrderList() {
  }

  static final TypeAdapter<PendingOrderData> PENDING_ORDER_DATA_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  /**
   * Depends on the element adapter declared just above, which must stay before it because static
   * fields initialise top to bottom.
   */
  static final TypeAdapter<List<PendingOrderData>> PENDING_ORDER_DATA_LIST_ADAPTER = new ListAdapter<>(PENDING_ORDER_DATA_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<PendingOrderList> CREATOR
      = new Parcelable.Creator<PendingOrderList>() {
    @Override
    public PendingOrderList createFromParcel(Parcel in) {
      PendingOrderList value = new PendingOrderList();
      List<PendingOrderData> data;
      data = Utils.readNullable(in, PENDING_ORDER_DATA_LIST_ADAPTER);
      value.setData(data);
      return value;
    }

    @Override
    public PendingOrderList[] newArray(int size) {
      return new PendingOrderList[size];
    }
  };

  static void writeToParcel(PendingOrderList value, Parcel dest, int flags) {
    Utils.writeNullable(value.getData(), dest, flags, PENDING_ORDER_DATA_LIST_ADAPTER);
  }
}
