/*
 * Parcels a PlanSelectType as a status flag followed by a nullable list of PlanSelectTypeResult
 * items. CREATOR reads them back in the same order into a newly built object.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.Utils;

final class PaperParcelPlanSelectType {

  static final TypeAdapter<PlanSelectTypeResult> PLAN_SELECT_TYPE_RESULT_PARCELABLE_ADAPTER;
  static final TypeAdapter<List<PlanSelectTypeResult>> PLAN_SELECT_TYPE_RESULT_LIST_ADAPTER;
  static final Parcelable.Creator<PlanSelectType> CREATOR = new Parcelable.Creator<PlanSelectType>() {
    public PlanSelectType createFromParcel(Parcel source) {
      PlanSelectType value = new PlanSelectType();
      // The status is stored as an int. writeToParcel writes 1 for true and 0 for false, and only
      // 1 reads back as true.
      value.setStatus(source.readInt() == 1);
      // A 0 marker restores a null data list. Otherwise the list adapter rebuilds the list,
      // passing each element to the result adapter.
      value.setData(Utils.readNullable(source, PaperParcelPlanSelectType.PLAN_SELECT_TYPE_RESULT_LIST_ADAPTER));
      return value;
    }

    public PlanSelectType[] newArray(int size) {
      return new PlanSelectType[size];
    }
  };

  static {
    // This must be assigned before the list adapter on the next line, which wraps it.
    PLAN_SELECT_TYPE_RESULT_PARCELABLE_ADAPTER = new ParcelableAdapter<PlanSelectTypeResult>(null);
    PLAN_SELECT_TYPE_RESULT_LIST_ADAPTER = new ListAdapter<PlanSelectTypeResult>(PLAN_SELECT_TYPE_RESULT_PARCELABLE_ADAPTER);
  }

  private PaperParcelPlanSelectType() {}

  static void writeToParcel(PlanSelectType value, Parcel dest, int flags) {
    dest.writeInt(value.getStatus() ? 1 : 0);
    Utils.writeNullable(value.getData(), dest, flags, PLAN_SELECT_TYPE_RESULT_LIST_ADAPTER);
  }
}
