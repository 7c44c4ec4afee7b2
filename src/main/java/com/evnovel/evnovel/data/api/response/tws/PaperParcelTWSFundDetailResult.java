/*
 * Writes a TWSFundDetailResult into a Parcel and rebuilds it. The layout is a success flag, a
 * nullable list of TWSFundDetailData, then three strings. A list adapter, built on a parcelable
 * adapter for the element type, encodes the list. The reader and the writer pair
 * Utils.readNullable and Utils.writeNullable around that one adapter.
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

final class PaperParcelTWSFundDetailResult {

  private PaperParcelTWSFundDetailResult() {
    // no instance
  }

  /**
   * Must stay declared above the list adapter that wraps it: static fields initialise in text
   * order, so reversing the two would pass null into ListAdapter.
   */
  static final TypeAdapter<TWSFundDetailData> T_W_S_FUND_DETAIL_DATA_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final TypeAdapter<java.util.List<TWSFundDetailData>> T_W_S_FUND_DETAIL_DATA_LIST_ADAPTER =
      new ListAdapter<>(T_W_S_FUND_DETAIL_DATA_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TWSFundDetailResult> CREATOR =
      new Parcelable.Creator<TWSFundDetailResult>() {
        @Override public TWSFundDetailResult createFromParcel(Parcel source) {
          // Reads 1 as true and any other int as false, matching the 1 or 0 from writeToParcel.
          boolean success = source.readInt() == 1;
          // Uses the same helper pair and list adapter as writeToParcel. If either side changed
          // how the list is encoded, the three strings after it would be read from the wrong
          // position.
          List<TWSFundDetailData> message =
              Utils.readNullable(source, T_W_S_FUND_DETAIL_DATA_LIST_ADAPTER);
          String apiDatetime = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String requestStatus = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

          TWSFundDetailResult result = new TWSFundDetailResult();
          result.setSuccess(success);
          result.setMessage(message);
          result.setApiDatetime(apiDatetime);
          result.setRequestStatus(requestStatus);
          result.setErrorCode(errorCode);
          return result;
        }

        @Override public TWSFundDetailResult[] newArray(int size) {
          return new TWSFundDetailResult[size];
        }
      };

  static void writeToParcel(TWSFundDetailResult value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    Utils.writeNullable(value.getMessage(), dest, flags,
        T_W_S_FUND_DETAIL_DATA_LIST_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getApiDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRequestStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
  }

}
