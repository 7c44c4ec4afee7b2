/*
 * Turns a RelatedFundDao into parcel data and back. writeToParcel stores the nullable list of
 * FundRelatedDao items, each in its own Parcelable form, and then statusOk as an int. CREATOR
 * reads the same two values in the same order and passes them to the two-argument constructor.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.Utils;

final class PaperParcelRelatedFundDao {

  static final TypeAdapter<FundRelatedDao> FUND_RELATED_DAO_PARCELABLE_ADAPTER =
      new ParcelableAdapter<FundRelatedDao>(null);

  static final TypeAdapter<List<FundRelatedDao>> FUND_RELATED_DAO_LIST_ADAPTER =
      new ListAdapter<FundRelatedDao>(FUND_RELATED_DAO_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<RelatedFundDao> CREATOR =
      new Parcelable.Creator<RelatedFundDao>() {
        @Override
        public RelatedFundDao createFromParcel(Parcel in) {
          List<FundRelatedDao> data = Utils.readNullable(in, FUND_RELATED_DAO_LIST_ADAPTER);
          // Only the value 1 reads back as true. writeToParcel emits only 1 or 0, so any other int
          // means the reads are out of step with the writes.
          boolean statusOk = in.readInt() == 1;
          return new RelatedFundDao(
              data,
              statusOk
          );
        }

        @Override
        public RelatedFundDao[] newArray(int size) {
          return new RelatedFundDao[size];
        }
      };

  private PaperParcelRelatedFundDao() {}

  static void writeToParcel(RelatedFundDao value, Parcel dest, int flags) {
    Utils.writeNullable(value.getData(), dest, flags, FUND_RELATED_DAO_LIST_ADAPTER);
    dest.writeInt(value.getStatusOk() ? 1 : 0);
  }
}
