package com.evnovel.evnovel.data.api.response.plan.pra;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.b.e_2;
import paperparcel.b.f_2;

/**
 * Parcelable support for {@link PraStatusDao}.
 */
final class PaperParcelPraStatusDao {

  static final Parcelable.Creator<PraStatusDao> CREATOR = new Parcelable.Creator<PraStatusDao>() {
    @Override
    public PraStatusDao createFromParcel(Parcel parcel) {
      String praStatus = e_2.e.b(parcel);
      // isOnProcess is a Boolean object read with e_2.b, the same adapter used on write. It comes
      // after praStatus.
      Boolean isOnProcess = f_2.a(parcel, e_2.b);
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
    e_2.e.a(value.getPraStatus(), parcel, flags);
    // Written after praStatus, matching the read order.
    f_2.b(value.isOnProcess(), parcel, flags, e_2.b);
  }
}
