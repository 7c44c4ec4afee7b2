/*
 * Moves an RmfLtfDataDao to and from a Parcel as three RLDataValueDao values, rmf, ltf and ssf,
 * all written and read through one shared Parcelable adapter. The reads follow the write order,
 * and the values are passed to the constructor in that same order.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelRmfLtfDataDao {
  /**
   * One adapter instance serves all three fields, since they share a type.
   */
  static final TypeAdapter<RLDataValueDao> R_L_DATA_VALUE_DAO_PARCELABLE_ADAPTER = new ParcelableAdapter<RLDataValueDao>(null);

  @SuppressWarnings("all")
  static final Parcelable.Creator<RmfLtfDataDao> CREATOR = new Parcelable.Creator<RmfLtfDataDao>() {
    @Override
    public RmfLtfDataDao createFromParcel(Parcel source) {
      com.evnovel.evnovel.data.api.response.port.RLDataValueDao rmf = R_L_DATA_VALUE_DAO_PARCELABLE_ADAPTER.readFromParcel(source);
      com.evnovel.evnovel.data.api.response.port.RLDataValueDao ltf = R_L_DATA_VALUE_DAO_PARCELABLE_ADAPTER.readFromParcel(source);
      com.evnovel.evnovel.data.api.response.port.RLDataValueDao ssf = R_L_DATA_VALUE_DAO_PARCELABLE_ADAPTER.readFromParcel(source);
      // Constructor arguments must stay in rmf, ltf, ssf order to match the reads above.
      return new com.evnovel.evnovel.data.api.response.port.RmfLtfDataDao(rmf, ltf, ssf);
    }

    @Override
    public RmfLtfDataDao[] newArray(int size) {
      return new RmfLtfDataDao[size];
    }
  };

  private PaperParcelRmfLtfDataDao() {
  }

  @SuppressWarnings("all")
  static void writeToParcel(RmfLtfDataDao value, Parcel dest, int flags) {
    // Write order rmf, ltf, ssf is the layout createFromParcel depends on.
    R_L_DATA_VALUE_DAO_PARCELABLE_ADAPTER.writeToParcel(value.getRmf(), dest, flags);
    R_L_DATA_VALUE_DAO_PARCELABLE_ADAPTER.writeToParcel(value.getLtf(), dest, flags);
    R_L_DATA_VALUE_DAO_PARCELABLE_ADAPTER.writeToParcel(value.getSsf(), dest, flags);
  }
}
