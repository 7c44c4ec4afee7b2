/*
 * Builds the same shape of plan body as the risk-data version, but takes the risk level and plan
 * type as direct arguments. It always sets belowMinimum to false and offers no accessors. Goal
 * fields again depend on the goal's subtype. A non-null Bundle marks the plan as queued and
 * supplies the contact fields.
 */
package com.evnovel.evnovel.data.internal.postbody;

import android.os.Bundle;

import com.evnovel.evnovel.callback.InitialAmountItem;
import com.evnovel.evnovel.goal.GoalItem;
import com.evnovel.evnovel.goal.GoalValueItem;

public class SavePlanSpace {

    private Integer goalSlot;
    private String goalType;
    private String goalName;
    private Long goalMoney;
    private Integer timeframe;
    private Long initial;
    private Long contribution;
    private Integer risklevel;
    private boolean belowMinimum;
    private boolean isWithQueue;
    private String planType;

    private String openPortName;
    private String openPortLastName;
    private String openPortPhone;
    private String openPortEmail;

    public SavePlanSpace(Integer goalSlot, InitialAmountItem goal, Integer risklevel, String planType, Bundle portOpenBundle) {
        this.goalSlot = goalSlot;
        this.risklevel = risklevel;
        this.planType = planType;
        // Fixed at false; no argument changes it.
        this.belowMinimum = false;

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
            // For a GoalValueItem the goal type is the plan type in lower case, so planType must
            // be non-null on this path; "ABC" would give "abc".
            this.goalType = planType.toLowerCase();
            this.goalName = goal.getName();
            this.initial = item.getInitial();
        }

        // With no Bundle, isWithQueue is false and the openPort fields stay null.
        if (portOpenBundle == null) {
            this.isWithQueue = false;

        } else {
            this.isWithQueue = true;
            this.openPortName = portOpenBundle.getString("name");
            this.openPortLastName = portOpenBundle.getString("lastName");
            this.openPortPhone = portOpenBundle.getString("phone");
            this.openPortEmail = portOpenBundle.getString("email");
        }
    }

}
