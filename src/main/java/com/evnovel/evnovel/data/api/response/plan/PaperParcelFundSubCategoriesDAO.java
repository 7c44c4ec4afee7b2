package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.b.b;
import paperparcel.b.c;
import paperparcel.b.e_2;
import paperparcel.b.f_2;

final class PaperParcelFundSubCategoriesDAO {
  private PaperParcelFundSubCategoriesDAO() {}

  static final TypeAdapter<FundDataDAO> FUND_DATA_D_A_O_PARCELABLE_ADAPTER =
     new c<>(null);

  /**
   * Must follow FUND_DATA_D_A_O_PARCELABLE_ADAPTER, because static fields initialize in textual
   * order and this adapter captures the element adapter at construction.
   */
  static final TypeAdapter<List<FundDataDAO>> FUND_DATA_D_A_O_LIST_ADAPTER =
      new b<>(FUND_DATA_D_A_O_PARCELABLE_ADAPTER);

  /**
   * Writes id, name and riskLevel as Strings, then the funds list, and createFromParcel consumes
   * the same four in the same order. riskLevel is a String here, unlike the Integer riskLevel of
   * InvestNowPlanListItemDao.
   */
  static void writeToParcel(FundSubCategoriesDAO value, Parcel parcel, int parcelFlags) {
    e_2.e.a(value.getId(), parcel, parcelFlags);
    e_2.e.a(value.getName(), parcel, parcelFlags);
    e_2.e.a(value.getRiskLevel(), parcel, parcelFlags);
    f_2.b(value.getFunds(), parcel, parcelFlags, FUND_DATA_D_A_O_LIST_ADAPTER);
  }

  static final Parcelable.Creator<FundSubCategoriesDAO> CREATOR =
      new Parcelable.Creator<FundSubCategoriesDAO>() {
        @Override
        public FundSubCategoriesDAO createFromParcel(Parcel parcel) {
          String id = e_2.e.b(parcel);
          String name = e_2.e.b(parcel);
          String riskLevel = e_2.e.b(parcel);
          List<FundDataDAO> funds =
              f_2.a(parcel, FUND_DATA_D_A_O_LIST_ADAPTER);
          FundSubCategoriesDAO c = new FundSubCategoriesDAO();
          c.setId(id);
          c.setName(name);
          c.setRiskLevel(riskLevel);
          c.setFunds(funds);
          return c;
        }

        @Override
        public FundSubCategoriesDAO[] newArray(int size) {
          return new FundSubCategoriesDAO[size];
        }
      };
}
