package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

/**
 * Field order on both sides is success, message, apiDatetime, requestStatus, errorCode. Reads and
 * writes must stay in step.
 */
final class PaperParcelTWSSwitchingFund {
  static final TypeAdapter<TWSSwitchingFundData>
  T_W_S_SWITCHING_FUND_DATA_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  /**
   * The list adapter applies the element adapter to each entry, so list items follow
   * TWSSwitchingFundData's own parcel layout.
   */
  static final TypeAdapter<List<TWSSwitchingFundData>>
  T_W_S_SWITCHING_FUND_DATA_LIST_ADAPTER =
      new ListAdapter<>(
          T_W_S_SWITCHING_FUND_DATA_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TWSSwitchingFund> CREATOR
      = new Parcelable.Creator<TWSSwitchingFund>() {

    @Override
    public TWSSwitchingFund createFromParcel(Parcel parcel) {
      boolean value$success$$0;
      // 1 means true, and writeToParcel only ever sends 1 or 0.
      value$success$$0 = parcel.readInt() == 1;

      List<TWSSwitchingFundData> value$message$$1;
      // message is a list that may be null. readNullable pairs with the writeNullable in
      // writeToParcel, and dropping either side shifts every field after it.
      value$message$$1 = Utils.readNullable(parcel, T_W_S_SWITCHING_FUND_DATA_LIST_ADAPTER);

      String value$apiDatetime$$2;
      value$apiDatetime$$2 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String value$requestStatus$$3;
      value$requestStatus$$3 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String value$errorCode$$4;
      value$errorCode$$4 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      TWSSwitchingFund instance = new TWSSwitchingFund();
      instance.setSuccess(value$success$$0);
      instance.setMessage(value$message$$1);
      instance.setApiDatetime(value$apiDatetime$$2);
      instance.setRequestStatus(value$requestStatus$$3);
      instance.setErrorCode(value$errorCode$$4);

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

    Utils.writeNullable(target.getMessage(), parcel, flags, T_W_S_SWITCHING_FUND_DATA_LIST_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getApiDatetime(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getRequestStatus(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getErrorCode(), parcel, flags);
  }
}
