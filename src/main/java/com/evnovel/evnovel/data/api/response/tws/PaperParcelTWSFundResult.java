/*
 * Writes a TWSFundResult into a Parcel and rebuilds it. The layout is a success flag as an int, a
 * nullable list of TWSFundDataLegacy, then three strings. The list is encoded through a list
 * adapter whose element adapter is a parcelable adapter for TWSFundDataLegacy. Reads follow the
 * same order as the writes in writeToParcel.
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

final class PaperParcelTWSFundResult {

  private PaperParcelTWSFundResult() {
    // no instance
  }

  /**
   * Built with a null Creator. It has to precede the list adapter that wraps it, because static
   * initialisation runs in text order.
   */
  static final TypeAdapter<TWSFundDataLegacy> T_W_S_FUND_DATA_LEGACY_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final TypeAdapter<java.util.List<TWSFundDataLegacy>> T_W_S_FUND_DATA_LEGACY_LIST_ADAPTER =
      new ListAdapter<>(T_W_S_FUND_DATA_LEGACY_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TWSFundResult> CREATOR =
      new Parcelable.Creator<TWSFundResult>() {
        @Override public TWSFundResult createFromParcel(Parcel source) {
          // Only exactly 1 becomes true; writeToParcel writes 1 for true and 0 for false.
          boolean success = source.readInt() == 1;
          // Uses the same adapter that writeToParcel passes to Utils.writeNullable, so the strings
          // that follow start where the writer left them.
          List<TWSFundDataLegacy> message =
              Utils.readNullable(source, T_W_S_FUND_DATA_LEGACY_LIST_ADAPTER);
          String apiDatetime = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String requestStatus = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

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

  static void writeToParcel(TWSFundResult value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    Utils.writeNullable(value.getMessage(), dest, flags,
        T_W_S_FUND_DATA_LEGACY_LIST_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getApiDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRequestStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
  }

}
