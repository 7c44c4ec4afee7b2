/*
 * Writes the five String fields of a FundDataDAO into a Parcel and reads them back with the
 * PaperParcel library's string adapter, so FundDataDAO can pass between Android components.
 * Position is the only link between the two sides: id, shortCode, nameTh, aimcCategoryId, then
 * shortDesc.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelFundDataDAO {
  private PaperParcelFundDataDAO() {}

  static void writeToParcel(FundDataDAO value, Parcel parcel, int parcelFlags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getShortCode(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNameTh(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAimcCategoryId(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getShortDesc(), parcel, parcelFlags);
  }

  static final Parcelable.Creator<FundDataDAO> CREATOR = new Parcelable.Creator<FundDataDAO>() {
    @Override
    public FundDataDAO createFromParcel(Parcel parcel) {
      // All five values are read into locals before any setter runs, so only this read order has
      // to match the write order. Reading nameTh before shortCode, for example, would give each
      // field the other's text.
      String id = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String shortCode = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String nameTh = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String aimcCategoryId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String shortDesc = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      FundDataDAO target = new FundDataDAO();
      target.setId(id);
      target.setShortCode(shortCode);
      target.setNameTh(nameTh);
      target.setAimcCategoryId(aimcCategoryId);
      target.setShortDesc(shortDesc);
      return target;
    }

    @Override
    public FundDataDAO[] newArray(int size) {
      return new FundDataDAO[size];
    }
  };
}
