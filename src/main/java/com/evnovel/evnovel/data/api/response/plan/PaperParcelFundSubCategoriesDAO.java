/*
 * Parcels a FundSubCategoriesDAO with the PaperParcel library: id, name and riskLevel as Strings,
 * then a nullable list of FundDataDAO. Each fund in the list is written and read as a Parcelable.
 * This code therefore depends on FundDataDAO's own parcel code staying symmetric.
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

final class PaperParcelFundSubCategoriesDAO {
  private PaperParcelFundSubCategoriesDAO() {}

  /**
   * The list adapter below wraps this element adapter. Static fields initialize in text order, so
   * this field must stay declared first.
   */
  static final TypeAdapter<FundDataDAO> FUND_DATA_D_A_O_PARCELABLE_ADAPTER =
     new ParcelableAdapter<>(null);

  static final TypeAdapter<List<FundDataDAO>> FUND_DATA_D_A_O_LIST_ADAPTER =
      new ListAdapter<>(FUND_DATA_D_A_O_PARCELABLE_ADAPTER);

  static void writeToParcel(FundSubCategoriesDAO value, Parcel parcel, int parcelFlags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), parcel, parcelFlags);
    // Here riskLevel is a String, unlike the Integer riskLevel in InvestNowPlanListItemDao, so it
    // goes through the string adapter.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRiskLevel(), parcel, parcelFlags);
    Utils.writeNullable(value.getFunds(), parcel, parcelFlags, FUND_DATA_D_A_O_LIST_ADAPTER);
  }

  static final Parcelable.Creator<FundSubCategoriesDAO> CREATOR =
      new Parcelable.Creator<FundSubCategoriesDAO>() {
        @Override
        public FundSubCategoriesDAO createFromParcel(Parcel parcel) {
          String id = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String name = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String riskLevel = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          List<FundDataDAO> funds =
              Utils.readNullable(parcel, FUND_DATA_D_A_O_LIST_ADAPTER);
          FundSubCategoriesDAO target = new FundSubCategoriesDAO();
          target.setId(id);
          target.setName(name);
          target.setRiskLevel(riskLevel);
          target.setFunds(funds);
          return target;
        }

        @Override
        public FundSubCategoriesDAO[] newArray(int size) {
          return new FundSubCategoriesDAO[size];
        }
      };
}
