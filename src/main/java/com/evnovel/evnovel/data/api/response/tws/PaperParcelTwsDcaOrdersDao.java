/*
 * Parcels a TwsDcaOrdersDao as a nullable list of TwsDcaOrderDao followed by an int total. CREATOR
 * reads the two back in that order and hands them to the constructor.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.Utils;

final class PaperParcelTwsDcaOrdersDao {
  static final TypeAdapter<TwsDcaOrderDao>
  TWS_DCA_ORDER_DAO_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  /**
   * Each element goes through TwsDcaOrderDao's own Parcelable form via the element adapter above,
   * which must be declared first.
   */
  static final TypeAdapter<List<TwsDcaOrderDao>>
  TWS_DCA_ORDER_DAO_LIST_ADAPTER =
      new ListAdapter<>(
          TWS_DCA_ORDER_DAO_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TwsDcaOrdersDao> CREATOR
      = new Parcelable.Creator<TwsDcaOrdersDao>() {

    @Override
    public TwsDcaOrdersDao createFromParcel(Parcel parcel) {
      List<TwsDcaOrderDao> data;
      data = Utils.readNullable(parcel, TWS_DCA_ORDER_DAO_LIST_ADAPTER);

      int total;
      // total is a primitive int read after the list. It lands on the right bytes only because the
      // whole list, including its presence marker, has already been consumed.
      total = parcel.readInt();

      TwsDcaOrdersDao instance = new TwsDcaOrdersDao(data, total);

      return instance;
    }

    @Override
    public TwsDcaOrdersDao[] newArray(int size) {
      return new TwsDcaOrdersDao[size];
    }
  };

  private PaperParcelTwsDcaOrdersDao() {
  }

  static void writeToParcel(TwsDcaOrdersDao target, Parcel parcel, int flags) {
    Utils.writeNullable(target.getData(), parcel, flags, TWS_DCA_ORDER_DAO_LIST_ADAPTER);

    parcel.writeInt(target.getTotal());
  }
}
