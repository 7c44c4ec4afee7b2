/*
 * Flattens a TWSCustomerFundHolding, whose message field is a nested TWSCustomerFundHoldingData
 * rather than a string, into an Android Parcel. writeToParcel writes the success flag, hands the
 * nested object to a shared Parcelable adapter, and then writes three strings; CREATOR reads them
 * back in that order and sets them on a new instance. The nested record travels in its own
 * Parcelable form, so its data sits between the flag and the date string.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCustomerFundHolding {
  /**
   * One adapter instance serves both directions; it passes the nested holding data to that type's
   * own Parcelable handling instead of writing its fields here.
   */
  static final TypeAdapter<TWSCustomerFundHoldingData> T_W_S_CUSTOMER_FUND_HOLDING_DATA_PARCELABLE_ADAPTER = new ParcelableAdapter<TWSCustomerFundHoldingData>(null);

  static final Parcelable.Creator<TWSCustomerFundHolding> CREATOR = new Parcelable.Creator<TWSCustomerFundHolding>() {
    @Override
    public TWSCustomerFundHolding createFromParcel(Parcel source) {
      boolean _success = source.readInt() == 1;
      TWSCustomerFundHoldingData _message = T_W_S_CUSTOMER_FUND_HOLDING_DATA_PARCELABLE_ADAPTER.readFromParcel(source);
      String _apiDatetime = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _requestStatus = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _errorCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSCustomerFundHolding target = new TWSCustomerFundHolding();
      target.setSuccess(_success);
      target.setMessage(_message);
      target.setApiDatetime(_apiDatetime);
      target.setRequestStatus(_requestStatus);
      target.setErrorCode(_errorCode);
      return target;
    }

    @Override
    public TWSCustomerFundHolding[] newArray(int size) {
      return new TWSCustomerFundHolding[size];
    }
  };

  private PaperParcelTWSCustomerFundHolding() {
  }

  static void writeToParcel(TWSCustomerFundHolding value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    T_W_S_CUSTOMER_FUND_HOLDING_DATA_PARCELABLE_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getApiDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRequestStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
  }
}
