/*
 * Parcels a TWSSwitchingFund as a success flag, then a nullable list of TWSSwitchingFundData, then
 * three strings for datetime, status and error code. The list adapter wraps the per-element
 * Parcelable adapter. writeToParcel and CREATOR walk the fields in the same order, so each read
 * lines up with its matching write.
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

final class PaperParcelTWSSwitchingFund {
  static final TypeAdapter<TWSSwitchingFundData>
  T_W_S_SWITCHING_FUND_DATA_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  /**
   * Wraps the element adapter into a list adapter, so each item goes through
   * TWSSwitchingFundData's own parcel form. This field must stay below the element adapter it
   * wraps, because static fields initialise from top to bottom.
   */
  static final TypeAdapter<List<TWSSwitchingFundData>>
  T_W_S_SWITCHING_FUND_DATA_LIST_ADAPTER =
      new ListAdapter<>(
          T_W_S_SWITCHING_FUND_DATA_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TWSSwitchingFund> CREATOR
      = new Parcelable.Creator<TWSSwitchingFund>() {

    @Override
    public TWSSwitchingFund createFromParcel(Parcel parcel) {
      boolean success;
      success = parcel.readInt() == 1;

      List<TWSSwitchingFundData> message;
      // readNullable first reads the presence marker that writeNullable wrote. A null message list
      // therefore comes back as null rather than as an empty list.
      message = Utils.readNullable(parcel, T_W_S_SWITCHING_FUND_DATA_LIST_ADAPTER);

      String apiDatetime;
      apiDatetime = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String requestStatus;
      requestStatus = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String errorCode;
      errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      TWSSwitchingFund instance = new TWSSwitchingFund();
      instance.setSuccess(success);
      instance.setMessage(message);
      instance.setApiDatetime(apiDatetime);
      instance.setRequestStatus(requestStatus);
      instance.setErrorCode(errorCode);

      return instance;
    }

    @Override
    public TWSSwitchingFund[] newArray(int size) {
      return new TWSSwitchingFund[size];
    }
  };

  private PaperParcelTWSSwitchingFund() {
  }

  static void writeToParcel(TWSSwitchingFund target, Parcel parcel, int flags) {
    parcel.writeInt(target.getSuccess() ? 1 : 0);

    // The list goes through writeNullable so that a null message survives the trip. Writing it
    // with the list adapter alone would leave no marker for readNullable to consume.
    Utils.writeNullable(target.getMessage(), parcel, flags, T_W_S_SWITCHING_FUND_DATA_LIST_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getApiDatetime(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getRequestStatus(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getErrorCode(), parcel, flags);
  }
}
