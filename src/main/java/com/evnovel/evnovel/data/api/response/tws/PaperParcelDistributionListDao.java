/*
 * Parcels DistributionListDao as a nullable list of DistributionItemDao followed by an int total,
 * and CREATOR rebuilds it through the two-argument constructor. Each list item goes through its
 * own Parcelable implementation.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.Utils;

final class PaperParcelDistributionListDao {

  private PaperParcelDistributionListDao() {
  }

  static final TypeAdapter<DistributionItemDao> DISTRIBUTION_ITEM_DAO_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  /**
   * Built from the item adapter declared above, so that field must stay first, because static
   * initialisers run in textual order.
   */
  static final TypeAdapter<List<DistributionItemDao>> DISTRIBUTION_ITEM_DAO_LIST_ADAPTER = new ListAdapter<>(DISTRIBUTION_ITEM_DAO_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<DistributionListDao> CREATOR
      = new Parcelable.Creator<DistributionListDao>() {
    @Override
    public DistributionListDao createFromParcel(Parcel in) {
      List<DistributionItemDao> data;
      // readNullable pairs with writeNullable, which puts a presence marker before the list so
      // that a null data list comes back as null. For example, a list of three items is written as
      // the marker, then the list, then the total.
      data = Utils.readNullable(in, DISTRIBUTION_ITEM_DAO_LIST_ADAPTER);
      int total;
      total = in.readInt();
      return new DistributionListDao(data, total);
    }

    @Override
    public DistributionListDao[] newArray(int size) {
      return new DistributionListDao[size];
    }
  };

  static void writeToParcel(DistributionListDao value, Parcel dest, int flags) {
    Utils.writeNullable(value.getData(), dest, flags, DISTRIBUTION_ITEM_DAO_LIST_ADAPTER);
    dest.writeInt(value.getTotal());
  }
}
