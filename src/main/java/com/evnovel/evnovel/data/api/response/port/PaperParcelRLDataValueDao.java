/*
 * Moves an RLDataValueDao to and from a Parcel by writing its one nullable Double market value and
 * passing it back to the constructor on read.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelRLDataValueDao {
  @SuppressWarnings("all")
  static final Parcelable.Creator<RLDataValueDao> CREATOR = new Parcelable.Creator<RLDataValueDao>() {
    @Override
    public RLDataValueDao createFromParcel(Parcel source) {
      // Read through the nullable helper so a missing market value comes back as null, not 0.0.
      java.lang.Double marketValue = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      return new com.evnovel.evnovel.data.api.response.port.RLDataValueDao(marketValue);
    }

    @Override
    public RLDataValueDao[] newArray(int size) {
      return new RLDataValueDao[size];
    }
  };

  private PaperParcelRLDataValueDao() {
  }

  @SuppressWarnings("all")
  static void writeToParcel(RLDataValueDao value, Parcel dest, int flags) {
    Utils.writeNullable(value.getMarketValue(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
  }
}
