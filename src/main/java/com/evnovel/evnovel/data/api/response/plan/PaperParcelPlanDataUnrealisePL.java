/*
 * Writes a PlanDataUnrealisePL as its three string fields, in the order sumOfMarketValue,
 * sumOfCost, sumOfUnrealised. CREATOR reads them back in that order into the three-argument
 * constructor.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelPlanDataUnrealisePL {

  static final Parcelable.Creator<PlanDataUnrealisePL> CREATOR = new Parcelable.Creator<PlanDataUnrealisePL>() {
    public PlanDataUnrealisePL createFromParcel(Parcel source) {
      String sumOfMarketValue = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String sumOfCost = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String sumOfUnrealised = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new PlanDataUnrealisePL(sumOfMarketValue, sumOfCost, sumOfUnrealised);
    }

    public PlanDataUnrealisePL[] newArray(int size) {
      return new PlanDataUnrealisePL[size];
    }
  };

  private PaperParcelPlanDataUnrealisePL() {}

  /**
   * These strings need no presence marker because the string adapter carries null itself. The
   * order must stay in step with createFromParcel.
   */
  static void writeToParcel(PlanDataUnrealisePL value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSumOfMarketValue(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSumOfCost(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSumOfUnrealised(), dest, flags);
  }
}
