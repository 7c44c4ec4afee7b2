/*
 * Holds one fund trading transaction: goal slot, account and plan details, an order list,
 * transaction type, user, agent, account type and amount. It acts as a value type, with copy,
 * equals, hashCode and toString covering all thirteen fields, but it also has setters and reset
 * for editing in place. Parcelling goes through PaperParcel: CREATOR and writeToParcel hand off to
 * PaperParcelTradingTransactionDao, which fixes the field order in the stream.
 */
package com.evnovel.evnovel.data.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.data.api.response.port.OrderTransaction;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TradingTransactionDao implements PaperParcelable {

  /**
   * Android looks up a Parcelable's creator by the public static CREATOR field. This one is the
   * same creator that reads the fields back in PaperParcelTradingTransactionDao.
   */
  public static final Parcelable.Creator<TradingTransactionDao> CREATOR = PaperParcelTradingTransactionDao.creator;

  /**
   * goalSlot can be null and is parcelled through the nullable helpers, unlike the string fields.
   */
  private Integer goalSlot;

  private String agentAccountID;

  private String planID;

  private String planName;

  private String planType;

  private String planRiskLevel;

  private String fundTradingTransaction;

  /**
   * The list is held by reference because the constructors, copy and setFundOrderList store it as
   * given, so later changes to the caller's list show through here.
   */
  private List<OrderTransaction> fundOrderList;

  private String
      transactionType;

  private String userId;
  private String agent;

  private String accountType;

  /**
   * amount is a primitive, so it is never null, and its defaults are 0.0.
   */
  private double amount;

    public TradingTransactionDao(Integer goalSlot, String agentAccountID, String planID, String planName, String planType, String planRiskLevel, String fundTradingTransaction, List<OrderTransaction> fundOrderList, String transactionType, String userId, String agent,String accountType, double amount) {
    this.goalSlot = goalSlot;
    this.agentAccountID = agentAccountID;
    this.planID = planID;
    this.planName = planName;
    this.planType = planType;
    this.planRiskLevel = planRiskLevel;
    this.fundTradingTransaction = fundTradingTransaction;
    this.fundOrderList = fundOrderList;
    this.transactionType = transactionType;
    this.userId = userId;
    this.agent = agent;
    this.accountType = accountType;
    this.amount = amount;
  }

  public TradingTransactionDao() {
      // The defaults are goalSlot 0, empty strings for every string field, an empty order list and
      // amount 0.0, except that accountType is null.
      this( 0, "", "", "", "", "", "", new ArrayList<OrderTransaction>(), "", "","",null, 0.0);
  }

  // Each set bit in mask replaces the matching argument with its default value.
  public TradingTransactionDao(Integer goalSlot, String agentAccountID, String planID, String planName, String planType, String planRiskLevel, String fundTradingTransaction, List<OrderTransaction> fundOrderList, String transactionType, String userId, String agent, String accountType, double amount, int mask, DefaultConstructorMarker marker) {
    // Mask bits follow argument order, from 1 for goalSlot and 2 for agentAccountID up to 0x800
    // for accountType and 0x1000 for amount. For example, mask 0x1001 replaces goalSlot with 0 and
    // amount with 0.0. Bit 0x800 gives null, which matches the no-argument constructor.
    this((mask & 1) != 0 ? Integer.valueOf(0) : goalSlot, (mask & 2) != 0 ? "" : agentAccountID, (mask & 4) != 0 ? "" : planID,
        (mask & 8) != 0 ? "" : planName, (mask & 0x10) != 0 ? "" : planType, (mask & 0x20) != 0 ? "" : planRiskLevel,
        (mask & 0x40) != 0 ? "" : fundTradingTransaction, (mask & 0x80) != 0 ? new ArrayList<OrderTransaction>() : fundOrderList,
        (mask & 0x100) != 0 ? "" : transactionType, (mask & 0x200) != 0 ? "" : userId, (mask & 0x400) != 0 ? "" : agent,
        (mask & 0x800) != 0 ? null : accountType, (mask & 0x1000) != 0 ? 0.0 : amount);
  }

  // Each set bit in mask keeps the current value of the matching field.
  public static TradingTransactionDao copy$default(TradingTransactionDao dao, Integer goalSlot, String agentAccountID, String planID, String planName, String planType, String planRiskLevel, String fundTradingTransaction, List<OrderTransaction> fundOrderList, String transactionType, String userId, String agent, String accountType, double amount, int mask, Object marker) {
    // For example, mask 0x1001 keeps dao's goalSlot and amount and takes the other eleven values
    // from the arguments. The marker is not read, and the result is always a new object built by
    // copy.
    return dao.copy((mask & 1) != 0 ? dao.goalSlot : goalSlot, (mask & 2) != 0 ? dao.agentAccountID : agentAccountID,
        (mask & 4) != 0 ? dao.planID : planID, (mask & 8) != 0 ? dao.planName : planName,
        (mask & 0x10) != 0 ? dao.planType : planType, (mask & 0x20) != 0 ? dao.planRiskLevel : planRiskLevel,
        (mask & 0x40) != 0 ? dao.fundTradingTransaction : fundTradingTransaction,
        (mask & 0x80) != 0 ? dao.fundOrderList : fundOrderList, (mask & 0x100) != 0 ? dao.transactionType : transactionType,
        (mask & 0x200) != 0 ? dao.userId : userId, (mask & 0x400) != 0 ? dao.agent : agent,
        (mask & 0x800) != 0 ? dao.accountType : accountType, (mask & 0x1000) != 0 ? dao.amount : amount);
  }

  public final TradingTransactionDao copy(Integer goalSlot, String agentAccountID, String planID, String planName, String planType, String planRiskLevel, String fundTradingTransaction, List<OrderTransaction> fundOrderList, String transactionType, String userId, String agent, String accountType, double amount) {
    // The given list is stored by reference, so a copy that keeps dao.fundOrderList shares that
    // list with the source object.
    return new TradingTransactionDao(goalSlot, agentAccountID, planID, planName, planType, planRiskLevel, fundTradingTransaction, fundOrderList, transactionType, userId, agent, accountType, amount);
  }

  public final Integer getGoalSlot() {
    return goalSlot;
  }

  public final void setGoalSlot(Integer goalSlot) {
    this.goalSlot = goalSlot;
  }

  public final String getAgentAccountID() {
    return agentAccountID;
  }

  public final void setAgentAccountID(String agentAccountID) {
    this.agentAccountID = agentAccountID;
  }

  public final String getPlanID() {
    return planID;
  }

  public final void setPlanID(String planID) {
    this.planID = planID;
  }

  public final String getPlanName() {
    return planName;
  }

  public final void setPlanName(String planName) {
    this.planName = planName;
  }

  public final String getPlanType() {
    return planType;
  }

  public final void setPlanType(String planType) {
    this.planType = planType;
  }

  public final String getPlanRiskLevel() {
    return planRiskLevel;
  }

  public final void setPlanRiskLevel(String planRiskLevel) {
    this.planRiskLevel = planRiskLevel;
  }

  public final String getFundTradingTransaction() {
    return fundTradingTransaction;
  }

  public final List<OrderTransaction> getFundOrderList() {
    return fundOrderList;
  }

  public final void setFundOrderList(List<OrderTransaction> fundOrderList) {
    this.fundOrderList = fundOrderList;
  }

  public final String getTransactionType() {
    return transactionType;
  }

  public final void setTransactionType(String transactionType) {
    this.transactionType = transactionType;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
  public String getUserId() {
    return userId;
  }

  public String getAgent() {
    return agent;
  }

  public void setAgent(String agent) {
    this.agent = agent;
  }

  public final double getAmount() {
    return amount;
  }

  public final void setAmount(double amount) {
    this.amount = amount;
  }

  /**
   * Clears only the order-related state. A new empty list replaces fundOrderList, leaving any list
   * held elsewhere untouched; fundTradingTransaction becomes empty and transactionType becomes
   * "trade". The goal slot, plan, account, user, agent and amount are kept.
   */
  public void reset() {
      fundOrderList = new ArrayList<>();
      fundTradingTransaction = "";
      transactionType = "trade";
  }
  public final  String getAccountType() {
      return accountType;
  }
  public final void setAccountType(String accountType) {
      this.accountType = accountType;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof TradingTransactionDao) {
        TradingTransactionDao dao = (TradingTransactionDao) o;
        // Every field takes part in the comparison. areEqual compares by equals and treats two
        // nulls as equal, so two order lists match when their elements match in order.
        if (Intrinsics.areEqual(goalSlot, dao.goalSlot) && Intrinsics.areEqual(agentAccountID, dao.agentAccountID) && Intrinsics.areEqual(planID, dao.planID)
            && Intrinsics.areEqual(planName, dao.planName) && Intrinsics.areEqual(planType, dao.planType) && Intrinsics.areEqual(planRiskLevel, dao.planRiskLevel)
            && Intrinsics.areEqual(fundTradingTransaction, dao.fundTradingTransaction) && Intrinsics.areEqual(fundOrderList, dao.fundOrderList)
            && Intrinsics.areEqual(transactionType, dao.transactionType) && Intrinsics.areEqual(userId, dao.userId) && Intrinsics.areEqual(agent, dao.agent)
            && Intrinsics.areEqual(accountType, dao.accountType) && Double.compare(amount, dao.amount) == 0) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each field's hash is added and the running total is multiplied by 31, with a null counting
    // as 0; int overflow simply wraps. For example, twelve null reference fields and amount 0.0
    // give a hash of 0.
    int result = (goalSlot != null ? goalSlot.hashCode() : 0) * 31;
    result = (result + (agentAccountID != null ? agentAccountID.hashCode() : 0)) * 31;
    result = (result + (planID != null ? planID.hashCode() : 0)) * 31;
    result = (result + (planName != null ? planName.hashCode() : 0)) * 31;
    result = (result + (planType != null ? planType.hashCode() : 0)) * 31;
    result = (result + (planRiskLevel != null ? planRiskLevel.hashCode() : 0)) * 31;
    result = (result + (fundTradingTransaction != null ? fundTradingTransaction.hashCode() : 0)) * 31;
    result = (result + (fundOrderList != null ? fundOrderList.hashCode() : 0)) * 31;
    result = (result + (transactionType != null ? transactionType.hashCode() : 0)) * 31;
    result = (result + (userId != null ? userId.hashCode() : 0)) * 31;
    result = (result + (agent != null ? agent.hashCode() : 0)) * 31;
    result = (result + (accountType != null ? accountType.hashCode() : 0)) * 31;
    return result + Double.hashCode(amount);
  }

  @Override
  public String toString() {
    return "TradingTransactionDao(goalSlot=" + goalSlot + ", agentAccountID=" + agentAccountID + ", planID=" + planID
        + ", planName=" + planName + ", planType=" + planType + ", planRiskLevel=" + planRiskLevel
        + ", fundTradingTransaction=" + fundTradingTransaction + ", fundOrderList=" + fundOrderList
        + ", transactionType=" + transactionType + ", userId=" + userId + ", agent=" + agent + ", accountType="
        + accountType + ", amount=" + amount + ")";
  }

  @Override
  public int describeContents() {
    return PaperParcelable.DefaultImpls.describeContents(this);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Delegates to PaperParcelable's default implementation. The field order in the stream is set
    // by the static writeToParcel in PaperParcelTradingTransactionDao.
    PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
  }
}
