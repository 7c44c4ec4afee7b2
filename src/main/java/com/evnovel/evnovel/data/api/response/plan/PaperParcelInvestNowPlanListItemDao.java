package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.b.e_2;
import paperparcel.b.f_2;

final class PaperParcelInvestNowPlanListItemDao {
  private PaperParcelInvestNowPlanListItemDao() {}

  /**
   * Twelve values in a fixed order. goalSlot, goalUserId, riskLevel and userId are Integers sent
   * through f_2.b with e_2.a, and the rest are Strings. Swapping two neighbours of the same kind
   * would raise no error but would silently exchange their values.
   */
  static void writeToParcel(InvestNowPlanListItemDao value, Parcel parcel, int parcelFlags) {
    e_2.e.a(value.getAgentAccountId(), parcel, parcelFlags);
    e_2.e.a(value.getBelowMinimum(), parcel, parcelFlags);
    e_2.e.a(value.getContribution(), parcel, parcelFlags);
    f_2.b(value.getGoalSlot(), parcel, parcelFlags, e_2.a);
    f_2.b(value.getGoalUserId(), parcel, parcelFlags, e_2.a);
    e_2.e.a(value.getInitial(), parcel, parcelFlags);
    e_2.e.a(value.getName(), parcel, parcelFlags);
    e_2.e.a(value.getPlanIconUrl(), parcel, parcelFlags);
    e_2.e.a(value.getPlanType(), parcel, parcelFlags);
    f_2.b(value.getRiskLevel(), parcel, parcelFlags, e_2.a);
    e_2.e.a(value.getType(), parcel, parcelFlags);
    f_2.b(value.getUserId(), parcel, parcelFlags, e_2.a);
  }

  static final Parcelable.Creator<InvestNowPlanListItemDao> CREATOR =
      new Parcelable.Creator<InvestNowPlanListItemDao>() {
        @Override
        public InvestNowPlanListItemDao createFromParcel(Parcel parcel) {
          String agentAccountId = e_2.e.b(parcel);
          String belowMinimum = e_2.e.b(parcel);
          String contribution = e_2.e.b(parcel);
          Integer goalSlot = f_2.a(parcel, e_2.a);
          Integer goalUserId = f_2.a(parcel, e_2.a);
          String initial = e_2.e.b(parcel);
          String name = e_2.e.b(parcel);
          String planIconUrl = e_2.e.b(parcel);
          String planType = e_2.e.b(parcel);
          Integer riskLevel = f_2.a(parcel, e_2.a);
          String type = e_2.e.b(parcel);
          Integer userId = f_2.a(parcel, e_2.a);
          // Arguments follow the parcel order. If the constructor's parameter order changes, this
          // call must be reordered too.
          return new InvestNowPlanListItemDao(agentAccountId, belowMinimum, contribution, goalSlot,
              goalUserId, initial, name, planIconUrl, planType, riskLevel, type, userId);
        }

        @Override
        public InvestNowPlanListItemDao[] newArray(int size) {
          return new InvestNowPlanListItemDao[size];
        }
      };
}
