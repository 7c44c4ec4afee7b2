/*
 * Parcels PendingOrderResult as a success boolean, a nullable list of PendingOrderData and three
 * Strings: apiDatetime, requestStatus and errorCode. CREATOR fills a fresh PendingOrderResult
 * through setters in exactly the order writeToParcel emits the values.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelPendingOrderResult {

  private PaperParcelPendingOrderResult() {
  }

  static final TypeAdapter<PendingOrderData> PENDING_ORDER_DATA_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final TypeAdapter<List<PendingOrderData>> PENDING_ORDER_DATA_LIST_ADAPTER = new ListAdapter<>(PENDING_ORDER_DATA_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<PendingOrderResult> CREATOR
      = new Parcelable.Creator<PendingOrderResult>() {
    @Override
    public PendingOrderResult createFromParcel(Parcel in) {
      PendingOrderResult value = new PendingOrderResult();
      boolean success;
      // success is stored as 1 or 0, and reading compares with 1, so only 1 gives true.
      success = in.readInt() == 1;
      value.setSuccess(success);
      List<PendingOrderData> message;
      // Reads the presence marker first. A list written as null comes back as null; otherwise it
      // is read element by element.
      message = Utils.readNullable(in, PENDING_ORDER_DATA_LIST_ADAPTER);
      value.setMessage(message);
      String apiDatetime;
      apiDatetime = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setApiDatetime(apiDatetime);
      String requestStatus;
      requestStatus = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setRequestStatus(requestStatus);
      String errorCode;
      errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      value.setErrorCode(errorCode);
      return value;
    }

    @Override
    public PendingOrderResult[] newArray(int size) {
      return new PendingOrderResult[size];
    }
  };

  static void writeToParcel(PendingOrderResult value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    Utils.writeNullable(value.getMessage(), dest, flags, PENDING_ORDER_DATA_LIST_ADAPTER);
    // The three Strings follow the list, so the reader reaches them only after consuming the whole
    // list, and any change in the list's encoding would misalign them.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getApiDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRequestStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
  }
}
