/*
 * Moves a PortGraphDataDAO to and from a Parcel: a nullable Date followed by six long values, s5
 * through sNo. The Date goes through a Serializable adapter wrapped in the nullable helpers, and
 * the longs are written and read as raw values in a fixed order. The object is rebuilt with its
 * no-argument constructor and setters.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.Utils;

final class PaperParcelPortGraphDataDAO {
  /**
   * Date is carried through Java serialization, since a Parcel has no dedicated Date type.
   */
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<Date>();

  @SuppressWarnings("all")
  static final Parcelable.Creator<PortGraphDataDAO> CREATOR = new Parcelable.Creator<PortGraphDataDAO>() {
    @Override
    public PortGraphDataDAO createFromParcel(Parcel source) {
      java.util.Date date = Utils.readNullable(source, DATE_SERIALIZABLE_ADAPTER);
      // The six longs are positional, so swapping any two here or in writeToParcel silently swaps
      // the series values.
      long s5 = source.readLong();
      long s20 = source.readLong();
      long s50 = source.readLong();
      long s80 = source.readLong();
      long s95 = source.readLong();
      long sNo = source.readLong();
      com.evnovel.evnovel.data.api.response.port.PortGraphDataDAO data = new com.evnovel.evnovel.data.api.response.port.PortGraphDataDAO();
      data.setDate(date);
      data.setS5(s5);
      data.setS20(s20);
      data.setS50(s50);
      data.setS80(s80);
      data.setS95(s95);
      data.setSNo(sNo);
      return data;
    }

    @Override
    public PortGraphDataDAO[] newArray(int size) {
      return new PortGraphDataDAO[size];
    }
  };

  private PaperParcelPortGraphDataDAO() {
  }

  @SuppressWarnings("all")
  static void writeToParcel(PortGraphDataDAO value, Parcel dest, int flags) {
    Utils.writeNullable(value.getDate(), dest, flags, DATE_SERIALIZABLE_ADAPTER);
    dest.writeLong(value.getS5());
    dest.writeLong(value.getS20());
    dest.writeLong(value.getS50());
    dest.writeLong(value.getS80());
    dest.writeLong(value.getS95());
    dest.writeLong(value.getSNo());
  }
}
