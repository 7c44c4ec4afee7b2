/*
 * Moves a PlanDetailDAO through a Parcel. writeToParcel appends fourteen fields in a fixed
 * sequence; CREATOR builds an empty PlanDetailDAO and reads the same sequence back through its
 * setters. Nested objects use parcelable adapters, and lists use list adapters built on those
 * element adapters. The static block creates all of these adapters once, and both directions share
 * them. The list fields and realisedPl carry a presence marker so they can be null, while maxSum
 * travels as a bare long. Any field that is added, removed or reordered must be changed on both
 * sides at once.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.data.api.response.port.PortDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortGraphDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelPlanDetailDAO {

  /**
   * This class uses this adapter only to build the list adapter below, which hands each
   * PortGraphDataDAO element to it.
   */
  static final TypeAdapter<PortGraphDataDAO> PORT_GRAPH_DATA_D_A_O_PARCELABLE_ADAPTER;
  /**
   * A list adapter serialises a whole list. The list field itself may be null, which is why it is
   * wrapped in Utils.readNullable and Utils.writeNullable.
   */
  static final TypeAdapter<List<PortGraphDataDAO>> PORT_GRAPH_DATA_D_A_O_LIST_ADAPTER;
  static final TypeAdapter<PortDataDAO> PORT_DATA_D_A_O_PARCELABLE_ADAPTER;
  static final TypeAdapter<PortRiskDataDAO> PORT_RISK_DATA_D_A_O_PARCELABLE_ADAPTER;
  static final TypeAdapter<PlanDetailGoalDataDAO> PLAN_DETAIL_GOAL_DATA_D_A_O_PARCELABLE_ADAPTER;
  static final TypeAdapter<OutstandingDataDAO> OUTSTANDING_DATA_D_A_O_PARCELABLE_ADAPTER;
  static final TypeAdapter<List<OutstandingDataDAO>> OUTSTANDING_DATA_D_A_O_LIST_ADAPTER;
  static final TypeAdapter<OutstandingHisDataDAO> OUTSTANDING_HIS_DATA_D_A_O_PARCELABLE_ADAPTER;
  static final TypeAdapter<List<OutstandingHisDataDAO>> OUTSTANDING_HIS_DATA_D_A_O_LIST_ADAPTER;
  static final TypeAdapter<PlanDetailNomuraDataDAO> PLAN_DETAIL_NOMURA_DATA_D_A_O_PARCELABLE_ADAPTER;
  static final TypeAdapter<PlanDetailPRAItemDAO> PLAN_DETAIL_P_R_A_ITEM_D_A_O_PARCELABLE_ADAPTER;
  static final TypeAdapter<List<PlanDetailPRAItemDAO>> PLAN_DETAIL_P_R_A_ITEM_D_A_O_LIST_ADAPTER;
  static final TypeAdapter<OutstandingDivDAO> OUTSTANDING_DIV_D_A_O_PARCELABLE_ADAPTER;
  /**
   * CREATOR only reads the adapters when createFromParcel runs. That is why it can refer to
   * adapters the static block assigns after this field.
   */
  static final Parcelable.Creator<PlanDetailDAO> CREATOR = new Parcelable.Creator<PlanDetailDAO>() {
    public PlanDetailDAO createFromParcel(Parcel source) {
      // The object is built empty and filled by setters, so every field is set in parcel order
      // before it is returned.
      PlanDetailDAO value = new PlanDetailDAO();
      // A null graph list arrives as a single 0 marker and is set as null. A present list arrives
      // as a 1 marker followed by the list adapter's encoding.
      value.setGraphData(Utils.readNullable(source, PaperParcelPlanDetailDAO.PORT_GRAPH_DATA_D_A_O_LIST_ADAPTER));
      // meetTarget travels as a string in both directions. It is read here with the string adapter
      // to match the isMeetTarget write.
      value.setMeetTarget(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      // maxSum has no presence marker, so exactly one long is consumed here, matching the bare
      // writeLong.
      value.setMaxSum(source.readLong());
      // Nested objects are read straight through their parcelable adapters with no Utils marker,
      // matching writeToParcel.
      value.setPortData(PaperParcelPlanDetailDAO.PORT_DATA_D_A_O_PARCELABLE_ADAPTER.readFromParcel(source));
      value.setRiskData(PaperParcelPlanDetailDAO.PORT_RISK_DATA_D_A_O_PARCELABLE_ADAPTER.readFromParcel(source));
      value.setGoalData(PaperParcelPlanDetailDAO.PLAN_DETAIL_GOAL_DATA_D_A_O_PARCELABLE_ADAPTER.readFromParcel(source));
      value.setOutstandingData(Utils.readNullable(source, PaperParcelPlanDetailDAO.OUTSTANDING_DATA_D_A_O_LIST_ADAPTER));
      value.setOutstandingHisData(Utils.readNullable(source, PaperParcelPlanDetailDAO.OUTSTANDING_HIS_DATA_D_A_O_LIST_ADAPTER));
      value.setNomuraData(PaperParcelPlanDetailDAO.PLAN_DETAIL_NOMURA_DATA_D_A_O_PARCELABLE_ADAPTER.readFromParcel(source));
      value.setAoStatus(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setPra(Utils.readNullable(source, PaperParcelPlanDetailDAO.PLAN_DETAIL_P_R_A_ITEM_D_A_O_LIST_ADAPTER));
      value.setPraStatus(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setOutstandingDiv(PaperParcelPlanDetailDAO.OUTSTANDING_DIV_D_A_O_PARCELABLE_ADAPTER.readFromParcel(source));
      // realisedPl is the last value written, so it is also read last. A new field appended to
      // writeToParcel must be read after this line.
      value.setRealisedPl(Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER));
      return value;
    }

    public PlanDetailDAO[] newArray(int size) {
      return new PlanDetailDAO[size];
    }
  };

  static {
    // Each element adapter must be assigned before the list adapter that wraps it, so every
    // ListAdapter line follows its ParcelableAdapter line. Swapping them would pass null into the
    // list adapter.
    PORT_GRAPH_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<PortGraphDataDAO>(null);
    PORT_GRAPH_DATA_D_A_O_LIST_ADAPTER = new ListAdapter<PortGraphDataDAO>(PORT_GRAPH_DATA_D_A_O_PARCELABLE_ADAPTER);
    PORT_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<PortDataDAO>(null);
    PORT_RISK_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<PortRiskDataDAO>(null);
    PLAN_DETAIL_GOAL_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<PlanDetailGoalDataDAO>(null);
    OUTSTANDING_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<OutstandingDataDAO>(null);
    OUTSTANDING_DATA_D_A_O_LIST_ADAPTER = new ListAdapter<OutstandingDataDAO>(OUTSTANDING_DATA_D_A_O_PARCELABLE_ADAPTER);
    OUTSTANDING_HIS_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<OutstandingHisDataDAO>(null);
    OUTSTANDING_HIS_DATA_D_A_O_LIST_ADAPTER = new ListAdapter<OutstandingHisDataDAO>(OUTSTANDING_HIS_DATA_D_A_O_PARCELABLE_ADAPTER);
    PLAN_DETAIL_NOMURA_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<PlanDetailNomuraDataDAO>(null);
    PLAN_DETAIL_P_R_A_ITEM_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<PlanDetailPRAItemDAO>(null);
    PLAN_DETAIL_P_R_A_ITEM_D_A_O_LIST_ADAPTER = new ListAdapter<PlanDetailPRAItemDAO>(PLAN_DETAIL_P_R_A_ITEM_D_A_O_PARCELABLE_ADAPTER);
    OUTSTANDING_DIV_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<OutstandingDivDAO>(null);
  }

  private PaperParcelPlanDetailDAO() {}

  /**
   * Appends the fields of value in exactly the order CREATOR reads them, passing flags through to
   * each adapter.
   */
  static void writeToParcel(PlanDetailDAO value, Parcel dest, int flags) {
    Utils.writeNullable(value.getGraphData(), dest, flags, PORT_GRAPH_DATA_D_A_O_LIST_ADAPTER);
    // The value from isMeetTarget goes through the string adapter, so despite the getter's name it
    // is a String, not a boolean.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.isMeetTarget(), dest, flags);
    // The result of getMaxSum is written as a primitive long with no null marker.
    dest.writeLong(value.getMaxSum());
    PORT_DATA_D_A_O_PARCELABLE_ADAPTER.writeToParcel(value.getPortData(), dest, flags);
    PORT_RISK_DATA_D_A_O_PARCELABLE_ADAPTER.writeToParcel(value.getRiskData(), dest, flags);
    PLAN_DETAIL_GOAL_DATA_D_A_O_PARCELABLE_ADAPTER.writeToParcel(value.getGoalData(), dest, flags);
    Utils.writeNullable(value.getOutstandingData(), dest, flags, OUTSTANDING_DATA_D_A_O_LIST_ADAPTER);
    Utils.writeNullable(value.getOutstandingHisData(), dest, flags, OUTSTANDING_HIS_DATA_D_A_O_LIST_ADAPTER);
    PLAN_DETAIL_NOMURA_DATA_D_A_O_PARCELABLE_ADAPTER.writeToParcel(value.getNomuraData(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAoStatus(), dest, flags);
    Utils.writeNullable(value.getPra(), dest, flags, PLAN_DETAIL_P_R_A_ITEM_D_A_O_LIST_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPraStatus(), dest, flags);
    OUTSTANDING_DIV_D_A_O_PARCELABLE_ADAPTER.writeToParcel(value.getOutstandingDiv(), dest, flags);
    // A null realisedPl writes only the 0 marker. A value of 2.5 writes a 1 and then the double
    // 2.5.
    Utils.writeNullable(value.getRealisedPl(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
  }
}
