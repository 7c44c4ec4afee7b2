/*
 * Holds the body of an order history response. Gson parses the data array into
 * TWSOrderHistoryDataListDAO rows and total into a String, and PaperParcel supplies the Parcel
 * code.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSOrderHistoryDataDAO implements PaperParcelable {
  public static final Companion Companion = new Companion();
  /**
   * getData returns this same ArrayList, not a copy, so callers that add or remove rows change
   * this object. The empty default means a missing key yields no rows instead of null.
   */
  @SerializedName("data")
  private ArrayList<TWSOrderHistoryDataListDAO> data = new ArrayList<>();
  @SerializedName("total")
  private String total = "";

  public static final Parcelable.Creator<TWSOrderHistoryDataDAO> CREATOR = PaperParcelTWSOrderHistoryDataDAO.CREATOR;

  public final ArrayList<TWSOrderHistoryDataListDAO> getData() {
    return data;
  }

  public final String getTotal() {
    return total;
  }

  public final void setData(ArrayList<TWSOrderHistoryDataListDAO> data) {
    this.data = data;
  }

  public final void setTotal(String total) {
    this.total = total;
  }

  @Override
  public int describeContents() {
    return PaperParcelable.DefaultImpls.describeContents(this);
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
  }


  public static final class Companion {
    private Companion() {
    }

  }

}
