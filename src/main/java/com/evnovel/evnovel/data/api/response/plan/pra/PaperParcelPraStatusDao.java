package com.evnovel.evnovel.data.api.response.plan.pra;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

/**
 * Parcelable support for {@link PraStatusDao}.
 */
final class PaperParcelPraStatusDao {

  static final Parcelable.Creator<PraStatusDao> CREATOR = new Parcelable.Creator<PraStatusDao>() {
    @Override
    public PraStatusDao createFromParcel(Parcel parcel) {
      String praStatus = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      // isOnProcess is a Boolean object read with StaticAdapters.BOOLEAN_ADAPTER, the same adapter used on write. It comes
      // after praStatus.
      Boolean isOnProcess = Utils.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER);
      return new PraStatusDao(praStatus, isOnProcess);
    }

    @Override
    public PraStatusDao[] newArray(int size) {
      return new PraStatusDao[size];
    }
  };

  private PaperParcelPraStatusDao() {
  }

  static void writeToParcel(PraStatusDao value, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPraStatus(), parcel, flags);
    // Written after praStatus, matching the read order.
    Utils.writeNullable(value.isOnProcess(), parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
  }
}
