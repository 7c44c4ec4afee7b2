/*
 * Serialises PlanListDAO to a Parcel and back, one field at a time, in a single fixed order that
 * writeToParcel and CREATOR share. The plan list uses a list adapter built on a PlanDataDao
 * parcelable adapter, and the RLDAO object has its own parcelable adapter. The static block
 * creates both once. Primitive fields such as planListID, total and profit are written bare. cost,
 * nextSlot and sumRealisedPl carry a presence marker so they may be null.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelPlanListDAO {

  static final TypeAdapter<PlanDataDao> PLAN_DATA_DAO_PARCELABLE_ADAPTER;
  static final TypeAdapter<List<PlanDataDao>> PLAN_DATA_DAO_LIST_ADAPTER;
  static final TypeAdapter<RLDAO> R_L_D_A_O_PARCELABLE_ADAPTER;
  static final Parcelable.Creator<PlanListDAO> CREATOR = new Parcelable.Creator<PlanListDAO>() {
    public PlanListDAO createFromParcel(Parcel source) {
      // Setters fill the empty object in parcel order, and each read call takes the next value
      // that writeToParcel wrote.
      PlanListDAO value = new PlanListDAO();
      // planListID is a bare int, so no marker comes before it and it is always present.
      value.setPlanListID(source.readInt());
      value.setPlanList(Utils.readNullable(source, PaperParcelPlanListDAO.PLAN_DATA_DAO_LIST_ADAPTER));
      // total, profitAmount and profit are bare doubles. Among the double fields, only cost and
      // sumRealisedPl can be null.
      value.setTotal(source.readDouble());
      value.setCost(Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER));
      value.setNextSlot(Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER));
      value.setAoStatus(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setRl(PaperParcelPlanListDAO.R_L_D_A_O_PARCELABLE_ADAPTER.readFromParcel(source));
      value.setProfitAmount(source.readDouble());
      value.setProfit(source.readDouble());
      value.setPortfolioDate(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      value.setSumRealisedPl(Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER));
      value.setAgent(StaticAdapters.STRING_ADAPTER.readFromParcel(source));
      return value;
    }

    public PlanListDAO[] newArray(int size) {
      return new PlanListDAO[size];
    }
  };

  static {
    // The plan list adapter is built from this element adapter, so this assignment must come
    // first.
    PLAN_DATA_DAO_PARCELABLE_ADAPTER = new ParcelableAdapter<PlanDataDao>(null);
    PLAN_DATA_DAO_LIST_ADAPTER = new ListAdapter<PlanDataDao>(PLAN_DATA_DAO_PARCELABLE_ADAPTER);
    R_L_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<RLDAO>(null);
  }

  private PaperParcelPlanListDAO() {}

  static void writeToParcel(PlanListDAO value, Parcel dest, int flags) {
    // Same order as CREATOR: planListID, planList, total, cost, nextSlot, aoStatus, rl,
    // profitAmount, profit, portfolioDate, sumRealisedPl, agent.
    dest.writeInt(value.getPlanListID());
    Utils.writeNullable(value.getPlanList(), dest, flags, PLAN_DATA_DAO_LIST_ADAPTER);
    dest.writeDouble(value.getTotal());
    Utils.writeNullable(value.getCost(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getNextSlot(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAoStatus(), dest, flags);
    R_L_D_A_O_PARCELABLE_ADAPTER.writeToParcel(value.getRl(), dest, flags);
    dest.writeDouble(value.getProfitAmount());
    dest.writeDouble(value.getProfit());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPortfolioDate(), dest, flags);
    Utils.writeNullable(value.getSumRealisedPl(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAgent(), dest, flags);
  }
}
