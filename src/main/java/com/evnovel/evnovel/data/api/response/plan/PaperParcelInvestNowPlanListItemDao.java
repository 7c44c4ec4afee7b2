/*
 * Parcels an InvestNowPlanListItemDao with the PaperParcel library so a plan list item can pass
 * between Android components. writeToParcel sends the values in a fixed order. CREATOR reads them
 * back in that order into locals and then hands all twelve to the InvestNowPlanListItemDao
 * constructor. The write order, the read order and the constructor's argument order must all
 * agree.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelInvestNowPlanListItemDao {
  private PaperParcelInvestNowPlanListItemDao() {}

  /**
   * Twelve values in a fixed order. goalSlot, goalUserId, riskLevel and userId are Integers sent
   * through Utils.writeNullable with StaticAdapters.INTEGER_ADAPTER, and the rest are Strings. Swapping two neighbours of the same kind
   * would raise no error but would silently exchange their values.
   */
  static void writeToParcel(InvestNowPlanListItemDao value, Parcel parcel, int parcelFlags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgentAccountId(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBelowMinimum(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getContribution(), parcel, parcelFlags);
    // The four Integers are boxed and may be null, so each one goes through writeNullable rather
    // than a plain int write. readNullable at the same position restores the null.
    Utils.writeNullable(value.getGoalSlot(), parcel, parcelFlags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.getGoalUserId(), parcel, parcelFlags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getInitial(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPlanIconUrl(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPlanType(), parcel, parcelFlags);
    Utils.writeNullable(value.getRiskLevel(), parcel, parcelFlags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), parcel, parcelFlags);
    Utils.writeNullable(value.getUserId(), parcel, parcelFlags, StaticAdapters.INTEGER_ADAPTER);
  }

  static final Parcelable.Creator<InvestNowPlanListItemDao> CREATOR =
      new Parcelable.Creator<InvestNowPlanListItemDao>() {
        @Override
        public InvestNowPlanListItemDao createFromParcel(Parcel parcel) {
          String agentAccountId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String belowMinimum = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String contribution = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          // Each readNullable here must use INTEGER_ADAPTER and sit at the same index as its
          // write. Reading goalUserId with the string adapter, for example, would throw off every
          // later read, not just this one.
          Integer goalSlot = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
          Integer goalUserId = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
          String initial = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String name = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String planIconUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String planType = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          Integer riskLevel = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
          String type = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          Integer userId = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
          // Arguments are positional. goalSlot and goalUserId are both Integers, so swapping them
          // would compile and exchange their values; the same holds for any two adjacent Strings.
          return new InvestNowPlanListItemDao(agentAccountId, belowMinimum, contribution, goalSlot,
              goalUserId, initial, name, planIconUrl, planType, riskLevel, type, userId);
        }

        @Override
        public InvestNowPlanListItemDao[] newArray(int size) {
          return new InvestNowPlanListItemDao[size];
        }
      };
}
