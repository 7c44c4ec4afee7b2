/*
 * Parcelable read-only goal: resource id, initial amount, nullable contribution and target, and
 * timeframe forms.
 */
package com.evnovel.evnovel.callback;

import android.os.Parcelable;

public interface InvestmentGoal
  extends Parcelable
{
  int getGoalResID();
  
  long getInitial();
  
  Long getContribution();
  
  Long getTarget();
  
  int getTimeframe();
  
  String getTimeframeDisplay();
  
  String getTimeframeMonth();
}
