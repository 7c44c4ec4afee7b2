package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.a;
import paperparcel.b.b;
import paperparcel.b.c;
import paperparcel.b.e_2;
import paperparcel.b.f_2;

/**
 * Parcel creator and writer for TWSFundHoldingList, whose message is a list of
 * TWSFundHoldingListData.
 */
final class PaperParcelTWSFundHoldingList {

  private PaperParcelTWSFundHoldingList() {
    // no instance
  }

  static final a<TWSFundHoldingListData> T_W_S_FUND_HOLDING_LIST_DATA_PARCELABLE_ADAPTER =
      new c<>(null);

  /**
   * Must stay below the element adapter it receives. Static fields initialise top to bottom, and a
   * reversed order would pass null.
   */
  static final a<java.util.List<TWSFundHoldingListData>> T_W_S_FUND_HOLDING_LIST_DATA_LIST_ADAPTER =
      new b<>(T_W_S_FUND_HOLDING_LIST_DATA_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TWSFundHoldingList> CREATOR =
      new Parcelable.Creator<TWSFundHoldingList>() {
        @Override public TWSFundHoldingList createFromParcel(Parcel source) {
          // Layout matches writeToParcel: success as an int, the list, then apiDatetime,
          // requestStatus and errorCode. Only a stored 1 reads as true.
          boolean success = source.readInt() == 1;
          List<TWSFundHoldingListData> message =
              f_2.a(source, T_W_S_FUND_HOLDING_LIST_DATA_LIST_ADAPTER);
          String apiDatetime = e_2.e.b(source);
          String requestStatus = e_2.e.b(source);
          String errorCode = e_2.e.b(source);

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

  /**
   * Writes success as 1 or 0, then the remaining fields in CREATOR's read order.
   */
  static void writeToParcel(TWSFundHoldingList value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    f_2.b(value.getMessage(), dest, flags,
        T_W_S_FUND_HOLDING_LIST_DATA_LIST_ADAPTER);
    e_2.e.a(value.getApiDatetime(), dest, flags);
    e_2.e.a(value.getRequestStatus(), dest, flags);
    e_2.e.a(value.getErrorCode(), dest, flags);
  }

}
