/*
 * Parcels a FundRelatedDao field by field with the PaperParcel library. It handles four Strings
 * and one nullable Double, return3mth, in a fixed order. CREATOR reads them in that same order and
 * passes all five to the FundRelatedDao constructor, so the constructor's argument order must
 * match as well.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelFundRelatedDao {
  private PaperParcelFundRelatedDao() {}

  static void writeToParcel(FundRelatedDao value, Parcel parcel, int parcelFlags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAimcCategoryId(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getEnShortname(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMstarId(), parcel, parcelFlags);
    // return3mth is a boxed Double and goes through Utils.writeNullable with StaticAdapters.DOUBLE_ADAPTER, unlike its String
    // neighbours. The read side must use the matching Utils.readNullable call at the same position.
    Utils.writeNullable(value.getReturn3mth(), parcel, parcelFlags, StaticAdapters.DOUBLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getThailandFundCode(), parcel, parcelFlags);
  }

  static final Parcelable.Creator<FundRelatedDao> CREATOR =
      new Parcelable.Creator<FundRelatedDao>() {
        @Override
        public FundRelatedDao createFromParcel(Parcel parcel) {
          String aimcCategoryId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String enShortname = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String mstarId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          Double return3mth = Utils.readNullable(parcel, StaticAdapters.DOUBLE_ADAPTER);
          String thailandFundCode = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          // Constructor arguments are positional: aimcCategoryId, enShortname, mstarId,
          // return3mth, then thailandFundCode. Swapping two of the String arguments would still
          // compile but would exchange their values.
          return new FundRelatedDao(aimcCategoryId, enShortname, mstarId, return3mth,
              thailandFundCode);
        }

        @Override
        public FundRelatedDao[] newArray(int size) {
          return new FundRelatedDao[size];
        }
      };
}
