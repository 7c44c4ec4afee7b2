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
 * Parcel creator and writer for TWSFundDetailResult, whose message is a list of TWSFundDetailData.
 */
final class PaperParcelTWSFundDetailResult {

  private PaperParcelTWSFundDetailResult() {
    // no instance
  }

  static final a<TWSFundDetailData> T_W_S_FUND_DETAIL_DATA_PARCELABLE_ADAPTER =
      new c<>(null);

  /**
   * Declared after the element adapter it is built from, so static initialisation passes it a
   * non-null value.
   */
  static final a<java.util.List<TWSFundDetailData>> T_W_S_FUND_DETAIL_DATA_LIST_ADAPTER =
      new b<>(T_W_S_FUND_DETAIL_DATA_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TWSFundDetailResult> CREATOR =
      new Parcelable.Creator<TWSFundDetailResult>() {
        @Override public TWSFundDetailResult createFromParcel(Parcel source) {
          // Reads success, the message list, then three strings, mirroring writeToParcel. success
          // is true only when the stored int is 1.
          boolean success = source.readInt() == 1;
          List<TWSFundDetailData> message =
              f_2.a(source, T_W_S_FUND_DETAIL_DATA_LIST_ADAPTER);
          String apiDatetime = e_2.e.b(source);
          String requestStatus = e_2.e.b(source);
          String errorCode = e_2.e.b(source);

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

  /**
   * Same field order as CREATOR. true is written as 1 and false as 0.
   */
  static void writeToParcel(TWSFundDetailResult value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    f_2.b(value.getMessage(), dest, flags,
        T_W_S_FUND_DETAIL_DATA_LIST_ADAPTER);
    e_2.e.a(value.getApiDatetime(), dest, flags);
    e_2.e.a(value.getRequestStatus(), dest, flags);
    e_2.e.a(value.getErrorCode(), dest, flags);
  }

}
