/*
 * Holds a goal-planning response: portfolio data, risk data, a list of graph points, a suggested
 * plan, a maximum sum and a target flag, all mapped from JSON by Gson. Parceling is handled by
 * PaperParcel rather than by hand: CREATOR comes from PaperParcelPortGoalDataDAO, and both
 * Parcelable methods forward to PaperParcelable.DefaultImpls, so this class keeps no field order
 * of its own.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class PortGoalDataDAO implements PaperParcelable {

   /**
    * Android looks this field up by name when unparceling, so it must stay public, static and
    * named CREATOR.
    */
   public static final Parcelable.Creator<PortGoalDataDAO> CREATOR = PaperParcelPortGoalDataDAO.CREATOR;

   @SerializedName("portData")
   private PortDataDAO portData;

   @SerializedName("riskData")
   private PortRiskDataDAO riskData;

   /**
    * Each element is one dated point of the chart series, as described in PortGraphDataDAO.
    */
   @SerializedName("graphData")
   private List<PortGraphDataDAO> graphData;

   /**
    * The Java name differs from its JSON key "suggested".
    */
   @SerializedName("suggested")
   private PortSuggestedDataDAO portSuggestedData;

   @SerializedName("maxSum")
   private long maxSum;

   /**
    * Gson sets this from "isMeetTarget". The getter is isMeetTarget() and the setter is
    * setMeetTarget(), not setIsMeetTarget().
    */
   @SerializedName("isMeetTarget")
   private boolean isMeetTarget;

   /**
    * An empty holder with a private constructor; it carries no members.
    */
   public static final Companion Companion = new Companion();

   public final List<PortGraphDataDAO> getGraphData() {
      return graphData;
   }

   public final long getMaxSum() {
      return maxSum;
   }

   public final PortDataDAO getPortData() {
      return portData;
   }

   public final PortSuggestedDataDAO getPortSuggestedData() {
      return portSuggestedData;
   }

   public final PortRiskDataDAO getRiskData() {
      return riskData;
   }

   public final boolean isMeetTarget() {
      return isMeetTarget;
   }

   public final void setGraphData(List<PortGraphDataDAO> graphData) {
      this.graphData = graphData;
   }

   public final void setMaxSum(long maxSum) {
      this.maxSum = maxSum;
   }

   public final void setMeetTarget(boolean isMeetTarget) {
      this.isMeetTarget = isMeetTarget;
   }

   public final void setPortData(PortDataDAO portData) {
      this.portData = portData;
   }

   public final void setPortSuggestedData(PortSuggestedDataDAO portSuggestedData) {
      this.portSuggestedData = portSuggestedData;
   }

   public final void setRiskData(PortRiskDataDAO riskData) {
      this.riskData = riskData;
   }

   @Override
   public int describeContents() {
      return PaperParcelable.DefaultImpls.describeContents(this);
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
