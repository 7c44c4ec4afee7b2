/*
 * Parcels a PlanSelectTypeResult as the category, description and minimumDescription strings, a
 * new flag stored as int 1 or 0, then its list of PlanSelectTypeData items. CREATOR reads the same
 * five values back into an empty instance through setters. The item list adapter passes each
 * element to a parcelable adapter built in the static block.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelPlanSelectTypeResult {

  static final TypeAdapter<PlanSelectTypeData> PLAN_SELECT_TYPE_DATA_PARCELABLE_ADAPTER;
  static final TypeAdapter<List<PlanSelectTypeData>> PLAN_SELECT_TYPE_DATA_LIST_ADAPTER;
  static final Parcelable.Creator<PlanSelectTypeResult> CREATOR = new Parcelable.Creator<PlanSelectTypeResult>() {
    public PlanSelectTypeResult createFromParcel(Parcel source) {
      PlanSelectTypeResult value = new PlanSelectTypeResult();
      value.setCategory(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setDescription(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setMinimumDescription(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setNew(source.readInt() == 1);
      // The plan list is read straight from the list adapter with no presence marker, matching
      // writeToParcel. The reader therefore expects list data at this position.
      value.setPlanList(PaperParcelPlanSelectTypeResult.PLAN_SELECT_TYPE_DATA_LIST_ADAPTER.readFromParcel(source));
      return value;
    }

    public PlanSelectTypeResult[] newArray(int size) {
      return new PlanSelectTypeResult[size];
    }
  };

  static {
    // This must be assigned before the list adapter on the next line, which wraps it.
    PLAN_SELECT_TYPE_DATA_PARCELABLE_ADAPTER = new ParcelableAdapter<PlanSelectTypeData>(null);
    PLAN_SELECT_TYPE_DATA_LIST_ADAPTER = new ListAdapter<PlanSelectTypeData>(PLAN_SELECT_TYPE_DATA_PARCELABLE_ADAPTER);
  }

  private PaperParcelPlanSelectTypeResult() {}

  static void writeToParcel(PlanSelectTypeResult value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCategory(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDescription(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMinimumDescription(), dest, flags);
    dest.writeInt(value.isNew() ? 1 : 0);
    // The nullable lists elsewhere in this package go through Utils.writeNullable. planList is
    // passed to the list adapter directly, so no 0 or 1 marker comes before it.
    PLAN_SELECT_TYPE_DATA_LIST_ADAPTER.writeToParcel(value.getPlanList(), dest, flags);
  }
}
