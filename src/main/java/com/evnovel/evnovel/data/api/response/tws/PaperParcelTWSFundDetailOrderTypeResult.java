/*
 * Writes a TWSFundDetailOrderTypeResult into a Parcel and rebuilds it. The layout is a success
 * flag as an int, the message object, then three strings. CREATOR reads in the order writeToParcel
 * writes, and both use the one static parcelable adapter for the message.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSFundDetailOrderTypeResult {

  private PaperParcelTWSFundDetailOrderTypeResult() {
    // no instance
  }

  /**
   * Built with a null Creator and used for the message on both sides. Unlike the list-carrying
   * result classes, this message goes straight through the adapter, with no Utils.writeNullable
   * wrapper.
   */
  static final TypeAdapter<TWSFundDetailOrderTypeData> T_W_S_FUND_DETAIL_ORDER_TYPE_DATA_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final Parcelable.Creator<TWSFundDetailOrderTypeResult> CREATOR =
      new Parcelable.Creator<TWSFundDetailOrderTypeResult>() {
        @Override public TWSFundDetailOrderTypeResult createFromParcel(Parcel source) {
          // Only an int of exactly 1 reads as true, matching the 1 or 0 written in writeToParcel.
          boolean success = source.readInt() == 1;
          TWSFundDetailOrderTypeData message = T_W_S_FUND_DETAIL_ORDER_TYPE_DATA_PARCELABLE_ADAPTER.readFromParcel(source);
          String apiDatetime = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String requestStatus = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

          TWSFundDetailOrderTypeResult result = new TWSFundDetailOrderTypeResult();
          result.setSuccess(success);
          result.setMessage(message);
          result.setApiDatetime(apiDatetime);
          result.setRequestStatus(requestStatus);
          result.setErrorCode(errorCode);
          return result;
        }

        @Override public TWSFundDetailOrderTypeResult[] newArray(int size) {
          return new TWSFundDetailOrderTypeResult[size];
        }
      };

  /**
   * value must not be null; the five writes must keep the order that createFromParcel reads.
   */
  static void writeToParcel(TWSFundDetailOrderTypeResult value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    T_W_S_FUND_DETAIL_ORDER_TYPE_DATA_PARCELABLE_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getApiDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRequestStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
  }

}
