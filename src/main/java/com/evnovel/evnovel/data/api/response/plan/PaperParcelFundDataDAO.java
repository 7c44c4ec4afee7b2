package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.b.e_2;

/**
 * Static marshalling helper for FundDataDAO. Five String values travel in one fixed sequence.
 */
final class PaperParcelFundDataDAO {
  private PaperParcelFundDataDAO() {}

  /**
   * Sequence is id, shortCode, nameTh, aimcCategoryId, shortDesc. createFromParcel reads the same
   * sequence, so any change must be made in both places.
   */
  static void writeToParcel(FundDataDAO value, Parcel parcel, int parcelFlags) {
    e_2.e.a(value.getId(), parcel, parcelFlags);
    e_2.e.a(value.getShortCode(), parcel, parcelFlags);
    e_2.e.a(value.getNameTh(), parcel, parcelFlags);
    e_2.e.a(value.getAimcCategoryId(), parcel, parcelFlags);
    e_2.e.a(value.getShortDesc(), parcel, parcelFlags);
  }

  static final Parcelable.Creator<FundDataDAO> CREATOR = new Parcelable.Creator<FundDataDAO>() {
    @Override
    public FundDataDAO createFromParcel(Parcel parcel) {
      String id = e_2.e.b(parcel);
      String shortCode = e_2.e.b(parcel);
      String nameTh = e_2.e.b(parcel);
      String aimcCategoryId = e_2.e.b(parcel);
      String shortDesc = e_2.e.b(parcel);
      FundDataDAO c = new FundDataDAO();
      c.setId(id);
      c.setShortCode(shortCode);
      c.setNameTh(nameTh);
      c.setAimcCategoryId(aimcCategoryId);
      c.setShortDesc(shortDesc);
      return c;
    }

    @Override
    public FundDataDAO[] newArray(int size) {
      return new FundDataDAO[size];
    }
  };
}
