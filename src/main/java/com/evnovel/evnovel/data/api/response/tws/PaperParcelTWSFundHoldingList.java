/*
 * Writes a TWSFundHoldingList into a Parcel and rebuilds it. The layout is a success flag, a
 * nullable list of TWSFundHoldingListData, then apiDatetime, requestStatus and errorCode. Two
 * static adapters carry the list: the list adapter hands each element to a parcelable adapter.
 * createFromParcel and writeToParcel both go through that same list adapter.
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

final class PaperParcelTWSFundHoldingList {

  private PaperParcelTWSFundHoldingList() {
    // no instance
  }

  /**
   * Built with a null Creator. It is declared before the list adapter because that field reads it
   * during static initialisation, which runs in text order.
   */
  static final TypeAdapter<TWSFundHoldingListData> T_W_S_FUND_HOLDING_LIST_DATA_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final TypeAdapter<java.util.List<TWSFundHoldingListData>> T_W_S_FUND_HOLDING_LIST_DATA_LIST_ADAPTER =
      new ListAdapter<>(T_W_S_FUND_HOLDING_LIST_DATA_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TWSFundHoldingList> CREATOR =
      new Parcelable.Creator<TWSFundHoldingList>() {
        @Override public TWSFundHoldingList createFromParcel(Parcel source) {
          // The flag is an int on the wire: true goes out as 1, and only 1 comes back as true.
          boolean success = source.readInt() == 1;
          List<TWSFundHoldingListData> message =
              Utils.readNullable(source, T_W_S_FUND_HOLDING_LIST_DATA_LIST_ADAPTER);
          String apiDatetime = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String requestStatus = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

          TWSFundHoldingList result = new TWSFundHoldingList();
          result.setSuccess(success);
          result.setMessage(message);
          result.setApiDatetime(apiDatetime);
          result.setRequestStatus(requestStatus);
          result.setErrorCode(errorCode);
          return result;
        }

        @Override public TWSFundHoldingList[] newArray(int size) {
          return new TWSFundHoldingList[size];
        }
      };

  static void writeToParcel(TWSFundHoldingList value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    // Paired with the Utils.readNullable call in createFromParcel and the same list adapter. The
    // three trailing strings line up only while both sides use this encoding.
    Utils.writeNullable(value.getMessage(), dest, flags,
        T_W_S_FUND_HOLDING_LIST_DATA_LIST_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getApiDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRequestStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
  }

}
