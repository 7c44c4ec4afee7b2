/*
 * Moves a PortGoalDataDAO to and from a Parcel. The static adapters handle the nested Parcelable
 * parts, and the list adapter is built on the element adapter declared just before it.
 * createFromParcel reads six values in the order writeToParcel writes them, then fills a new
 * object through its no-argument constructor and setters. The graph list is the only field wrapped
 * in the nullable helpers.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.Utils;

final class PaperParcelPortGoalDataDAO {
  static final TypeAdapter<PortRiskDataDAO> PORT_RISK_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<PortRiskDataDAO>(null);

  static final TypeAdapter<PortGraphDataDAO> PORT_GRAPH_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<PortGraphDataDAO>(null);

  /**
   * Built from the element adapter above; because it refers to that field by simple name in a
   * static initializer, it must stay declared after it, or the file will not compile.
   */
  static final TypeAdapter<List<PortGraphDataDAO>> PORT_GRAPH_DATA_D_A_O_LIST_ADAPTER = new ListAdapter<PortGraphDataDAO>(PORT_GRAPH_DATA_D_A_O_PARCELABLE_ADAPTER);

  static final TypeAdapter<PortDataDAO> PORT_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<PortDataDAO>(null);

  static final TypeAdapter<PortSuggestedDataDAO> PORT_SUGGESTED_DATA_D_A_O_PARCELABLE_ADAPTER = new ParcelableAdapter<PortSuggestedDataDAO>(null);

  @SuppressWarnings("all")
  static final Parcelable.Creator<PortGoalDataDAO> CREATOR = new Parcelable.Creator<PortGoalDataDAO>() {
    @Override
    public PortGoalDataDAO createFromParcel(Parcel source) {
      com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO riskData = PORT_RISK_DATA_D_A_O_PARCELABLE_ADAPTER.readFromParcel(source);
      // The boolean is stored as an int: true writes 1, and on read only 1 gives true, so any
      // other value becomes false.
      boolean meetTarget = (source.readInt() == 1);
      long maxSum = source.readLong();
      // The list is read through the nullable helper, so a null graph list comes back as null
      // rather than an empty list.
      java.util.List<com.evnovel.evnovel.data.api.response.port.PortGraphDataDAO> graphData = Utils.readNullable(source, PORT_GRAPH_DATA_D_A_O_LIST_ADAPTER);
      com.evnovel.evnovel.data.api.response.port.PortDataDAO portData = PORT_DATA_D_A_O_PARCELABLE_ADAPTER.readFromParcel(source);
      com.evnovel.evnovel.data.api.response.port.PortSuggestedDataDAO portSuggestedData = PORT_SUGGESTED_DATA_D_A_O_PARCELABLE_ADAPTER.readFromParcel(source);
      // The object is built empty and filled by setters, so every field here needs a setter on
      // PortGoalDataDAO.
      com.evnovel.evnovel.data.api.response.port.PortGoalDataDAO data = new com.evnovel.evnovel.data.api.response.port.PortGoalDataDAO();
      data.setRiskData(riskData);
      data.setMeetTarget(meetTarget);
      data.setMaxSum(maxSum);
      data.setGraphData(graphData);
      data.setPortData(portData);
      data.setPortSuggestedData(portSuggestedData);
      return data;
    }

    @Override
    public PortGoalDataDAO[] newArray(int size) {
      return new PortGoalDataDAO[size];
    }
  };

  private PaperParcelPortGoalDataDAO() {
  }

  @SuppressWarnings("all")
  static void writeToParcel(PortGoalDataDAO value, Parcel dest, int flags) {
    PORT_RISK_DATA_D_A_O_PARCELABLE_ADAPTER.writeToParcel(value.getRiskData(), dest, flags);
    // Writes 1 or 0 for meetTarget, matching the == 1 check on the read side.
    dest.writeInt(value.isMeetTarget() ? 1 : 0);
    dest.writeLong(value.getMaxSum());
    Utils.writeNullable(value.getGraphData(), dest, flags, PORT_GRAPH_DATA_D_A_O_LIST_ADAPTER);
    PORT_DATA_D_A_O_PARCELABLE_ADAPTER.writeToParcel(value.getPortData(), dest, flags);
    PORT_SUGGESTED_DATA_D_A_O_PARCELABLE_ADAPTER.writeToParcel(value.getPortSuggestedData(), dest, flags);
  }
}
