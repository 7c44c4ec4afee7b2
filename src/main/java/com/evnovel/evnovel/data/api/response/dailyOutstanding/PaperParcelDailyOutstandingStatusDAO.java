/*
 * Defines the Parcel format for DailyOutstandingStatusDAO: one string, dailyActive, is written by
 * PaperParcel's string adapter and read back into a new instance through the setter.
 */
package com.evnovel.evnovel.data.api.response.dailyOutstanding;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelDailyOutstandingStatusDAO {
  static final Parcelable.Creator<DailyOutstandingStatusDAO> CREATOR = new Parcelable.Creator<DailyOutstandingStatusDAO>() {
    @Override
    public DailyOutstandingStatusDAO createFromParcel(Parcel parcel) {
      String dailyActive = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      DailyOutstandingStatusDAO target = new DailyOutstandingStatusDAO();
      target.setDailyActive(dailyActive);
      return target;
    }

    @Override
    public DailyOutstandingStatusDAO[] newArray(int size) {
      return new DailyOutstandingStatusDAO[size];
    }
  };

  private PaperParcelDailyOutstandingStatusDAO() {
    // Disables instantiation.
  }

  /**
   * The one value written here is the one value createFromParcel reads, so a new field has to be
   * added to both methods in the same position.
   */
  static void writeToParcel(DailyOutstandingStatusDAO value, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDailyActive(), parcel, flags);
  }
}
