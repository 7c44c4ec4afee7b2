/*
 * Writes a FundCategoriesDAO into a Parcel and rebuilds it with the PaperParcel library's
 * adapters. The id and name go as strings, followed by the subCategories list, which may be null.
 * writeToParcel and CREATOR must keep the same field order, and CREATOR fills a new object through
 * setters.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelFundCategoriesDAO {
  private PaperParcelFundCategoriesDAO() {}

  /**
   * The list adapter below reads and writes each FundSubCategoriesDAO element through this
   * adapter. Static fields initialize in text order, so this field must stay declared first.
   */
  static final TypeAdapter<FundSubCategoriesDAO> FUND_SUB_CATEGORIES_D_A_O_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final TypeAdapter<List<FundSubCategoriesDAO>> FUND_SUB_CATEGORIES_D_A_O_LIST_ADAPTER =
      new ListAdapter<>(FUND_SUB_CATEGORIES_D_A_O_PARCELABLE_ADAPTER);

  static void writeToParcel(FundCategoriesDAO value, Parcel parcel, int parcelFlags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), parcel, parcelFlags);
    // The list goes through writeNullable so a null subCategories can be written. CREATOR reads it
    // back with readNullable at the same position and with the same adapter.
    Utils.writeNullable(value.getSubCategories(), parcel, parcelFlags,
        FUND_SUB_CATEGORIES_D_A_O_LIST_ADAPTER);
  }

  static final Parcelable.Creator<FundCategoriesDAO> CREATOR =
      new Parcelable.Creator<FundCategoriesDAO>() {
        @Override
        public FundCategoriesDAO createFromParcel(Parcel parcel) {
          String id = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String name = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          List<FundSubCategoriesDAO> subCategories =
              Utils.readNullable(parcel, FUND_SUB_CATEGORIES_D_A_O_LIST_ADAPTER);
          FundCategoriesDAO target = new FundCategoriesDAO();
          target.setId(id);
          target.setName(name);
          target.setSubCategories(subCategories);
          return target;
        }

        @Override
        public FundCategoriesDAO[] newArray(int size) {
          return new FundCategoriesDAO[size];
        }
      };
}
