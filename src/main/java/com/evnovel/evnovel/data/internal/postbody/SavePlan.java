/*
 * Builds a plan-saving body from a goal slot, a goal item, risk data and an optional Bundle of
 * port-opening contact details. Risk level, plan type and the below-minimum flag come from the
 * risk data. Which goal fields get filled depends on the goal's subtype. Whether a Bundle is
 * present decides if the plan is marked as queued and carries contact fields. Public getters and
 * setters let callers read or change any field after construction.
 */
package com.evnovel.evnovel.data.internal.postbody;

import android.os.Bundle;

import com.evnovel.evnovel.callback.InitialAmountItem;
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO;
import com.evnovel.evnovel.goal.GoalItem;
import com.evnovel.evnovel.goal.GoalValueItem;

public class SavePlan {

    /**
     * Goal fields stay null unless the goal matches one of the two subtypes the constructor
     * handles.
     */
    private Integer goalSlot;
    private String goalType;
    private String goalName;
    private Long goalMoney;
    private Integer timeframe;
    private Long initial;
    private Long contribution;
    private Integer risklevel;
    /**
     * True only when the risk data reports exactly 1 for below-minimum.
     */
    private boolean belowMinimum;
    private boolean isWithQueue;
    private String planType;

    private String openPortName;
    private String openPortLastName;
    private String openPortPhone;
    private String openPortEmail;

    /**
     * portRiskDataDAO must be non-null because it is read before any check. A null goal, or one of
     * another type, leaves every goal field null.
     */
    public SavePlan(Integer goalSlot, InitialAmountItem goal, PortRiskDataDAO portRiskDataDAO, Bundle portOpenBundle) {
        this.goalSlot = goalSlot;
        this.risklevel = portRiskDataDAO.getRiskLevel();
        this.planType = portRiskDataDAO.getPlanType();
        // Any value other than 1, such as 0 or 2, maps to false.
        this.belowMinimum = portRiskDataDAO.getBelowMinimum() == 1;

        // A GoalItem fills the full set: type, name, target amount, timeframe, initial amount and
        // contribution.
        if (goal instanceof GoalItem) {
            GoalItem item = (GoalItem) goal;
            this.goalType = item.getGoalType();
            this.goalName = goal.getName();
            this.goalMoney = item.getTarget();
            this.timeframe = item.getTimeframe();
            this.initial = item.getInitial();
            this.contribution = item.getContribution();

        } else if (goal instanceof GoalValueItem) {
            GoalValueItem item = (GoalValueItem) goal;
            this.goalType = item.getNote();
            this.goalName = goal.getName();
            this.initial = item.getInitial();
        }

        // Without a Bundle the plan is not queued and the four openPort fields stay null.
        if (portOpenBundle == null) {
            this.isWithQueue = false;

        } else {
            // Any non-null Bundle marks the plan as queued, even if its name, lastName, phone or
            // email keys are missing, in which case those fields are null.
            this.isWithQueue = true;
            this.openPortName = portOpenBundle.getString("name");
            this.openPortLastName = portOpenBundle.getString("lastName");
            this.openPortPhone = portOpenBundle.getString("phone");
            this.openPortEmail = portOpenBundle.getString("email");
        }
    }

    public Long getContribution() {
        return contribution;
    }

    public Long getGoalMoney() {
        return goalMoney;
    }

    public String getGoalName() {
        return goalName;
    }

    public Integer getGoalSlot() {
        return goalSlot;
    }

    public String getGoalType() {
        return goalType;
    }

    public Long getInitial() {
        return initial;
    }

    public String getOpenPortEmail() {
        return openPortEmail;
    }

    public String getOpenPortLastName() {
        return openPortLastName;
    }

    public String getOpenPortName() {
        return openPortName;
    }

    public String getOpenPortPhone() {
        return openPortPhone;
    }

    public String getPlanType() {
        return planType;
    }

    public Integer getRisklevel() {
        return risklevel;
    }

    public Integer getTimeframe() {
        return timeframe;
    }

    public boolean isBelowMinimum() {
        return belowMinimum;
    }

    public boolean isWithQueue() {
        return isWithQueue;
    }

    /**
     * Setters overwrite single fields and derive nothing; setBelowMinimum(true), for instance,
     * leaves risklevel and planType as they were.
     */
    public void setBelowMinimum(boolean belowMinimum) {
        this.belowMinimum = belowMinimum;
    }

    public void setContribution(Long contribution) {
        this.contribution = contribution;
    }

    public void setGoalMoney(Long goalMoney) {
        this.goalMoney = goalMoney;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public void setGoalSlot(Integer goalSlot) {
        this.goalSlot = goalSlot;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public void setInitial(Long initial) {
        this.initial = initial;
    }

    public void setOpenPortEmail(String openPortEmail) {
        this.openPortEmail = openPortEmail;
    }

    public void setOpenPortLastName(String openPortLastName) {
        this.openPortLastName = openPortLastName;
    }

    public void setOpenPortName(String openPortName) {
        this.openPortName = openPortName;
    }

    public void setOpenPortPhone(String openPortPhone) {
        this.openPortPhone = openPortPhone;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setRisklevel(Integer risklevel) {
        this.risklevel = risklevel;
    }

    public void setTimeframe(Integer timeframe) {
        this.timeframe = timeframe;
    }

    /**
     * Writes the field that isWithQueue reads; the openPort fields keep their current values.
     */
    public void setWithQueue(boolean withQueue) {
        isWithQueue = withQueue;
    }

    @Override
    public String toString() {
        // String fields appear quoted and numbers and booleans unquoted; a null string prints as
        // 'null'.
        return "SavePlan{" +
                "goalSlot=" + goalSlot +
                ", goalType='" + goalType + '\'' +
                ", goalName='" + goalName + '\'' +
                ", goalMoney=" + goalMoney +
                ", timeframe=" + timeframe +
                ", initial=" + initial +
                ", contribution=" + contribution +
                ", risklevel=" + risklevel +
                ", belowMinimum=" + belowMinimum +
                ", isWithQueue=" + isWithQueue +
                ", planType='" + planType + '\'' +
                ", openPortName='" + openPortName + '\'' +
                ", openPortLastName='" + openPortLastName + '\'' +
                ", openPortPhone='" + openPortPhone + '\'' +
                ", openPortEmail='" + openPortEmail + '\'' +
                '}';
    }
}
