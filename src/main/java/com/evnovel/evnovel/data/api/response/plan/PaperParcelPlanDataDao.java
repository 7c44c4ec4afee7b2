/*
 * Converts PlanDataDao values to and from an Android Parcel one field at a time. writeToParcel
 * appends the nineteen fields in a fixed order. CREATOR reads them back in that same order and
 * passes them to the PlanDataDao constructor. Strings go through the string adapter, the boxed
 * numbers and the Boolean carry a presence marker, and the nested PlanDataUnrealisePL uses a
 * parcelable adapter held in a static field. A parcel stores no field names, so the read sequence
 * and the write sequence must always change together.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelPlanDataDao {

  /**
   * Both directions use this adapter for the nested PlanDataUnrealisePL. The static block assigns
   * it after CREATOR, which works because CREATOR only reads it when createFromParcel runs.
   */
  static final TypeAdapter<PlanDataUnrealisePL> PLAN_DATA_UNREALISE_P_L_PARCELABLE_ADAPTER;
  static final Parcelable.Creator<PlanDataDao> CREATOR = new Parcelable.Creator<PlanDataDao>() {
    public PlanDataDao createFromParcel(Parcel source) {
      // Each read takes the next value in the parcel, so this order must mirror writeToParcel
      // exactly. Reading one field out of place shifts every field after it.
      String type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // readNullable first reads the presence marker that writeNullable wrote. A 0 yields null;
      // otherwise the Integer follows. For example, a riskLevel of 3 travels as 1 then 3, and a
      // null riskLevel travels as a single 0.
      Integer riskLevel = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      Integer goalSlot = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      String planType = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String agentAccountId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String planIconUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String userId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String goalUserId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Long initial = Utils.readNullable(source, StaticAdapters.LONG_ADAPTER);
      Long money = Utils.readNullable(source, StaticAdapters.LONG_ADAPTER);
      Long contribution = Utils.readNullable(source, StaticAdapters.LONG_ADAPTER);
      Integer belowMinimum = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      String praStatus = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Boolean onProcess = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
      PlanDataUnrealisePL unrealisedPL = PaperParcelPlanDataDao.PLAN_DATA_UNREALISE_P_L_PARCELABLE_ADAPTER.readFromParcel(source);
      Double marketValue = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      String startDate = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String agent = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The fields are collected into locals first because the object is built through its
      // all-arguments constructor. PlanDetailDAO and PlanListDAO are instead built empty and
      // filled by setters.
      return new PlanDataDao(type, name, riskLevel, goalSlot, planType, agentAccountId, planIconUrl, userId,
          goalUserId, initial, money, contribution, belowMinimum, praStatus, onProcess, unrealisedPL, marketValue,
          startDate, agent);
    }

    // Gives Parcel a typed array of the requested length, with every slot null, for reading arrays
    // of PlanDataDao.
    public PlanDataDao[] newArray(int size) {
      return new PlanDataDao[size];
    }
  };

  static {
    // No creator is supplied, so the adapter relies on the parcel's own Parcelable handling to
    // find the concrete class.
    PLAN_DATA_UNREALISE_P_L_PARCELABLE_ADAPTER = new ParcelableAdapter<PlanDataUnrealisePL>(null);
  }

  private PaperParcelPlanDataDao() {}

  /**
   * Appends the fields of value to dest in the same order CREATOR reads them. flags is passed
   * unchanged to every adapter, so nested parcelables see the caller's flags.
   */
  static void writeToParcel(PlanDataDao value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    Utils.writeNullable(value.getRiskLevel(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.getGoalSlot(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPlanType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgentAccountId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPlanIconUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUserId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getGoalUserId(), dest, flags);
    Utils.writeNullable(value.getInitial(), dest, flags, StaticAdapters.LONG_ADAPTER);
    Utils.writeNullable(value.getMoney(), dest, flags, StaticAdapters.LONG_ADAPTER);
    Utils.writeNullable(value.getContribution(), dest, flags, StaticAdapters.LONG_ADAPTER);
    Utils.writeNullable(value.getBelowMinimum(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    // The getter names getPra_status and getOn_process differ in style from the rest. To the
    // parcel only position matters, and these two line up with the praStatus and onProcess reads.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPra_status(), dest, flags);
    Utils.writeNullable(value.getOn_process(), dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
    // No Utils presence marker is written here; the parcelable adapter handles this object by
    // itself. This mirrors the direct readFromParcel call in CREATOR.
    PLAN_DATA_UNREALISE_P_L_PARCELABLE_ADAPTER.writeToParcel(value.getUnrealisedPL(), dest, flags);
    Utils.writeNullable(value.getMarketValue(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStartDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgent(), dest, flags);
  }
}
