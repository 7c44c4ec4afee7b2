package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.b.e_2;
import paperparcel.b.f_2;

final class PaperParcelFundRelatedDao {
  private PaperParcelFundRelatedDao() {}

  static void writeToParcel(FundRelatedDao value, Parcel parcel, int parcelFlags) {
    e_2.e.a(value.getAimcCategoryId(), parcel, parcelFlags);
    e_2.e.a(value.getEnShortname(), parcel, parcelFlags);
    e_2.e.a(value.getMstarId(), parcel, parcelFlags);
    // return3mth is a boxed Double and goes through f_2.b with e_2.c, unlike its String
    // neighbours. The read side must use the matching f_2.a call at the same position.
    f_2.b(value.getReturn3mth(), parcel, parcelFlags, e_2.c);
    e_2.e.a(value.getThailandFundCode(), parcel, parcelFlags);
  }

  static final Parcelable.Creator<FundRelatedDao> CREATOR =
      new Parcelable.Creator<FundRelatedDao>() {
        @Override
        public FundRelatedDao createFromParcel(Parcel parcel) {
          String aimcCategoryId = e_2.e.b(parcel);
          String enShortname = e_2.e.b(parcel);
          String mstarId = e_2.e.b(parcel);
          Double return3mth = f_2.a(parcel, e_2.c);
          String thailandFundCode = e_2.e.b(parcel);
          // The object is built through the constructor, so argument order must match its
          // parameter order, not just the parcel order.
          return new FundRelatedDao(aimcCategoryId, enShortname, mstarId, return3mth,
              thailandFundCode);
        }

        @Override
        public FundRelatedDao[] newArray(int size) {
          return new FundRelatedDao[size];
        }
      };
}
