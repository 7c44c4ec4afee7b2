/*
 * Turns an UnrealizedData into parcel data and back: three nullable Double totals, then the
 * portfolio date string. CREATOR rebuilds the object through the no-argument constructor and its
 * setters.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelUnrealizedData {

  static final Parcelable.Creator<UnrealizedData> CREATOR = new Parcelable.Creator<UnrealizedData>() {
    @Override public UnrealizedData createFromParcel(Parcel in) {
      // These reads must follow the exact order of the writes in writeToParcel below. All three
      // totals share one adapter, so swapping two of them would silently exchange their values
      // instead of failing.
      Double sumOfMarketValue = Utils.readNullable(in, StaticAdapters.DOUBLE_ADAPTER);
      Double sumOfCost = Utils.readNullable(in, StaticAdapters.DOUBLE_ADAPTER);
      Double sumOfUnrealizedPL = Utils.readNullable(in, StaticAdapters.DOUBLE_ADAPTER);
      String portfolioDate = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      UnrealizedData data = new UnrealizedData();
      data.setSumOfMarketValue(sumOfMarketValue);
      data.setSumOfCost(sumOfCost);
      data.setSumOfUnrealizedPL(sumOfUnrealizedPL);
      data.setPortfolioDate(portfolioDate);
      return data;
    }

    @Override public UnrealizedData[] newArray(int size) {
      return new UnrealizedData[size];
    }
  };

  private PaperParcelUnrealizedData() {}

  static void writeToParcel(UnrealizedData value, Parcel dest, int flags) {
    // Each Double goes through writeNullable, and is read back with readNullable, so a null total
    // comes back as null rather than as a number.
    Utils.writeNullable(value.getSumOfMarketValue(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getSumOfCost(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getSumOfUnrealizedPL(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPortfolioDate(), dest, flags);
  }
}
