/*
 * Moves a TWSSwitchingDetailData through a Parcel as min_amount followed by the sw_from and sw_to
 * objects. writeToParcel and CREATOR must keep this exact order, because the Parcel carries no
 * field names.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelTWSSwitchingDetailData {
  static final TypeAdapter<TWSFundDetailOrderTypeData>
  T_W_S_FUND_DETAIL_ORDER_TYPE_DATA_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final Parcelable.Creator<TWSSwitchingDetailData> CREATOR
      = new Parcelable.Creator<TWSSwitchingDetailData>() {

    @Override
    public TWSSwitchingDetailData createFromParcel(Parcel parcel) {
      double min_amount;
      min_amount = parcel.readDouble();

      TWSFundDetailOrderTypeData sw_from;
      // sw_from and sw_to share one adapter, so only their positions tell them apart. Swapping
      // these two reads would silently swap the source and destination values.
      sw_from = T_W_S_FUND_DETAIL_ORDER_TYPE_DATA_PARCELABLE_ADAPTER.readFromParcel(parcel);

      TWSFundDetailOrderTypeData sw_to;
      sw_to = T_W_S_FUND_DETAIL_ORDER_TYPE_DATA_PARCELABLE_ADAPTER.readFromParcel(parcel);

      TWSSwitchingDetailData instance = new TWSSwitchingDetailData();
      instance.setMin_amount(min_amount);
      instance.setSw_from(sw_from);
      instance.setSw_to(sw_to);

      return instance;
    }

    @Override
    public TWSSwitchingDetailData[] newArray(int size) {
      return new TWSSwitchingDetailData[size];
    }
  };

  private PaperParcelTWSSwitchingDetailData() {
  }

  static void writeToParcel(TWSSwitchingDetailData target, Parcel parcel, int flags) {
    // The double goes first as a fixed-width value, matching the readDouble at the start of
    // createFromParcel.
    parcel.writeDouble(target.getMin_amount());

    T_W_S_FUND_DETAIL_ORDER_TYPE_DATA_PARCELABLE_ADAPTER.writeToParcel(target.getSw_from(), parcel, flags);

    T_W_S_FUND_DETAIL_ORDER_TYPE_DATA_PARCELABLE_ADAPTER.writeToParcel(target.getSw_to(), parcel, flags);
  }
}
