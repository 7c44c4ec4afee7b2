/*
 * Carries a TWSCheckoutDAO through an Android Parcel in one fixed order shared by writeToParcel
 * and CREATOR: an int flag, a nullable list of TWSCheckoutData, then three strings.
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

final class PaperParcelTWSCheckoutDAO {

  /**
   * Adapter for a single TWSCheckoutData element, built once and wrapped by the list adapter
   * below.
   */
  static final TypeAdapter<TWSCheckoutData> T_W_S_CHECKOUT_DATA_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  /**
   * Wraps the element adapter so the message list is written and read element by element.
   */
  static final TypeAdapter<List<TWSCheckoutData>> T_W_S_CHECKOUT_DATA_LIST_ADAPTER = new ListAdapter<>(T_W_S_CHECKOUT_DATA_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TWSCheckoutDAO> CREATOR = new Parcelable.Creator<TWSCheckoutDAO>() {
    @Override
    public TWSCheckoutDAO createFromParcel(Parcel source) {
      // success travels as an int. writeToParcel stores 1 for true and 0 for false, and only a 1
      // reads back as true.
      final boolean success = source.readInt() == 1;
      // The list goes through Utils.readNullable to match Utils.writeNullable on the write side.
      // The two must stay paired or everything after the list misaligns.
      final List<TWSCheckoutData> message = Utils.readNullable(source, T_W_S_CHECKOUT_DATA_LIST_ADAPTER);
      final String api_datetime = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String request_status = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String error_code = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      TWSCheckoutDAO twsCheckoutDAO = new TWSCheckoutDAO();
      twsCheckoutDAO.setSuccess(success);
      twsCheckoutDAO.setMessage(message);
      twsCheckoutDAO.setApiDatetime(api_datetime);
      twsCheckoutDAO.setRequestStatus(request_status);
      twsCheckoutDAO.setErrorCode(error_code);
      return twsCheckoutDAO;
    }

    @Override
    public TWSCheckoutDAO[] newArray(int size) {
      return new TWSCheckoutDAO[size];
    }
  };

  static void writeToParcel(TWSCheckoutDAO value, Parcel dest, int flags) {
    dest.writeInt(value.getSuccess() ? 1 : 0);
    Utils.writeNullable(value.getMessage(), dest, flags, T_W_S_CHECKOUT_DATA_LIST_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getApiDatetime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRequestStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getErrorCode(), dest, flags);
  }

  /**
   * Private, so this holder of static members is never instantiated.
   */
  private PaperParcelTWSCheckoutDAO() {
  }
}
