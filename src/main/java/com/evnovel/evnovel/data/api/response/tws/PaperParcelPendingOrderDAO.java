/*
 * Parcels PendingOrderDAO as a boolean status followed by a PendingOrderResult. CREATOR builds an
 * empty PendingOrderDAO and fills it through its setters in the order the writer emits the fields.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelPendingOrderDAO {

  private PaperParcelPendingOrderDAO() {
  }

  static final TypeAdapter<PendingOrderResult> PENDING_ORDER_RESULT_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final Parcelable.Creator<PendingOrderDAO> CREATOR
      = new Parcelable.Creator<PendingOrderDAO>() {
    @Override
    public PendingOrderDAO createFromParcel(Parcel in) {
      PendingOrderDAO value = new PendingOrderDAO();
      boolean status;
      // The boolean travels as an int: writeToParcel stores 1 for true and 0 for false, and any
      // value other than 1 reads back as false.
      status = in.readInt() == 1;
      value.setStatus(status);
      PendingOrderResult data;
      data = PENDING_ORDER_RESULT_PARCELABLE_ADAPTER.readFromParcel(in);
      value.setData(data);
      return value;
    }

    @Override
    public PendingOrderDAO[] newArray(int size) {
      return new PendingOrderDAO[size];
    }
  };

  static void writeToParcel(PendingOrderDAO value, Parcel dest, int flags) {
    dest.writeInt(value.getStatus() ? 1 : 0);
    PENDING_ORDER_RESULT_PARCELABLE_ADAPTER.writeToParcel(value.getData(), dest, flags);
  }
}
