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
 * Parcel creator and writer for TWSFundResult, whose message is a list of TWSFundDataLegacy.
 */
final class PaperParcelTWSFundResult {

  private PaperParcelTWSFundResult() {
    // no instance
  }

  static final a<TWSFundDataLegacy> T_W_S_FUND_DATA_LEGACY_PARCELABLE_ADAPTER =
      new c<>(null);

  /**
   * Built from the element adapter declared just above, which static initialisation sets first.
   */
  static final a<java.util.List<TWSFundDataLegacy>> T_W_S_FUND_DATA_LEGACY_LIST_ADAPTER =
      new b<>(T_W_S_FUND_DATA_LEGACY_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TWSFundResult> CREATOR =
      new Parcelable.Creator<TWSFundResult>() {
        @Override public TWSFundResult createFromParcel(Parcel source) {
          // Same layout as writeToParcel: success as an int, the list, then apiDatetime,
          // requestStatus and errorCode. Only a stored 1 reads as true.
          boolean success = source.readInt() == 1;
          List<TWSFundDataLegacy> message =
              f_2.a(source, T_W_S_FUND_DATA_LEGACY_LIST_ADAPTER);
          String apiDatetime = e_2.e.b(source);
          String requestStatus = e_2.e.b(source);
          String errorCode = e_2.e.b(source);

          TWSFundResult result = new TWSFundResult();
          result.setSuccess(success);
          result.setMessage(message);
          result.setApiDatetime(apiDatetime);
          result.setRequestStatus(requestStatus);
          result.setErrorCode(errorCode);
          return result;
        }

        @Override public TWSFundResult[] newArray(int size) {
          return new TWSFundResult[size];
        }
      };

  /**
   * Writes true as 1 and false as 0, then the list and three strings in CREATOR's order.
   */
  static void writeToParcel(TWSFundResult value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    f_2.b(value.getMessage(), dest, flags,
        T_W_S_FUND_DATA_LEGACY_LIST_ADAPTER);
    e_2.e.a(value.getApiDatetime(), dest, flags);
    e_2.e.a(value.getRequestStatus(), dest, flags);
    e_2.e.a(value.getErrorCode(), dest, flags);
  }

}
