/*
 * Holds one investment goal and moves it between screens as a Parcelable. The goalType key chooses
 * the title string, icon and risk-level table, and the key "1stm" marks a goal whose goal type and
 * target are left out of the display. Amounts are whole numbers formatted through AppHelper, with
 * zero shown as a no-target, no-contribution or no-time text. Screens edit it one field at a time
 * through updateFromBundle and read it back as label and value pairs from buildDisplayPairs.
 */
package com.evnovel.evnovel.goal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.InvestmentGoal;
import com.evnovel.evnovel.callback.InitialAmountItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GoalItem implements Parcelable, InitialAmountItem, InvestmentGoal {

  public static final Creator<GoalItem> CREATOR = new Creator<GoalItem>() {
    @Override
    public GoalItem createFromParcel(Parcel in) {
      return new GoalItem(in);
    }

    @Override
    public GoalItem[] newArray(int size) {
      return new GoalItem[size];
    }
  };

  public GoalItem() {

  }

  /**
   * Reads in the same order writeToParcel writes; changing one without the other misreads every
   * later field.
   */
  protected GoalItem(Parcel in) {
    goalType = in.readString();
    target = in.readLong();
    timeframe = in.readInt();
    initial = in.readLong();
    contribution = in.readLong();
    riskLevel = in.readInt();
    name = in.readString();
  }

  private String goalType;
  public String getGoalType(){
    return this.goalType;
  }
  public void setGoalType(String goal){
    this.goalType = goal;
  }

  /**
   * A null goalType throws NullPointerException in the switch; keys without a title, including
   * "1stm", give an empty string.
   */
  public String getGoalTitle() {
    switch (this.goalType){
      case "retire":
        return Contextor.getInstance().getContext().getString(R.string.goal_retire);
      case "car":
        return Contextor.getInstance().getContext().getString(R.string.goal_car);
      case "house":
        return Contextor.getInstance().getContext().getString(R.string.goal_house);
      case "shoppingbag":
        return Contextor.getInstance().getContext().getString(R.string.goal_shopping);
      case "kid":
        return Contextor.getInstance().getContext().getString(R.string.goal_kid);
      case "piggybank":
        return Contextor.getInstance().getContext().getString(R.string.goal_saving);
    }
    return "";
  }

  @Override
  public int getGoalResID(){
    switch (this.goalType){
      case "retire":
        return R.drawable.icon_goal_retire;
      case "car":
        return R.drawable.icon_goal_car;
      case "house":
        return R.drawable.icon_goal_house;
      case "shoppingbag":
        return R.drawable.icon_goal_shoppingbag;
      case "kid":
        return R.drawable.icon_goal_kid;
      case "piggybank":
        return R.drawable.icon_goal_piggybank;
      case "1stm":
        return R.drawable.icon_goal_1stm_centered_rebranding;
    }
    return 0;
  }

  // goal item name
  private String name;
  public void setName(String name){
    this.name = name;
  }
  @Override
  public String getName(){
    return this.name;
  }
  // end

  // goal item target
  private long target;
  @Override
  public Long getTarget(){
    // The primitive field is boxed into the Long the interface returns.
    return this.target;
  }
  public String formatTarget() {
    if (target == 0) {
      return Contextor.getInstance().getContext().getString(R.string.no_target);
    }
    return AppHelper.getInstance().formatWholeNumber(this.target, true);
  }
  public void setTarget(long target){
    this.target = target;
  }
  // end

  // goal item initial
  private long initial;
  @Override
  public long getInitial(){
    return initial;
  }
  public String formatInitial(){
    return AppHelper.getInstance().formatWholeNumber(this.initial, true);
  }
  @Override
  public void setInitial(long initial){
    this.initial = initial;
  }
  // end

  // goal item timeframe
  private int timeframe;
  @Override
  public int getTimeframe(){
    return timeframe;
  }
  public void setTimeframe(int timeframe){
    this.timeframe = timeframe;
  }
  @Override
  public String getTimeframeDisplay(){
    if (this.timeframe == 0) {
      return Contextor.getInstance().getContext().getString(R.string.no_time);
    }
    // For example a timeframe of 5 gives "5 " followed by the year string.
    return String.valueOf(this.timeframe) + " " + Contextor.getInstance().getContext().getString(R.string.year);
  }
  @Override
  public String getTimeframeMonth(){
    // Moves the current date forward by timeframe years plus 543 more and formats it as short
    // month and last two digits of the year in the Thai locale; with timeframe 10 the year shown
    // is that of 553 years from now.
    Calendar now = Calendar.getInstance();
    now.add(Calendar.YEAR, this.timeframe);
    now.add(Calendar.YEAR, 543); // พ.ศ.
    return new SimpleDateFormat("MMM yy", new Locale("th", "TH")).format(now.getTime()) ;
  }
  // end

  // goal item riskLevel
  private int riskLevel;
  public int getRiskLevel(){
    return this.riskLevel;
  }
  public void setRiskLevel(int riskLevel){
    this.riskLevel = riskLevel;
  }
  public String getRiskLevelName(){
    String[] riskLevelNames;
    // A null goalType throws NullPointerException here too.
    if (this.getGoalType().equals("1stm")){
      riskLevelNames = Contextor.getInstance().getContext().getResources().getStringArray(R.array.first_m_risk_level_array);
      // Risk levels for "1stm" goals start at 201 and others at 1, so 203 and 3 both map to index
      // 2; a level outside the table's range throws ArrayIndexOutOfBoundsException.
      return riskLevelNames[this.riskLevel - 201];
    }
    else {
      riskLevelNames = Contextor.getInstance().getContext().getResources().getStringArray(R.array.goal_risk_level_array);
      return riskLevelNames[this.riskLevel - 1];
    }
  }
  // end

  // goal item contribution
  private long contribution;
  @Override
  public Long getContribution(){
    return this.contribution;
  }
  public void setContribution(long contribution){
    this.contribution = contribution;
  }
  public String formatContribution(){
    if (contribution == 0) {
      return Contextor.getInstance().getContext().getString(R.string.no_contribution);
    }
    return AppHelper.getInstance().formatWholeNumber(this.contribution, true);
  }
  // end

  public List<Pair<String, String>> buildDisplayPairs() {
    // Titles come from goal_title_array by fixed index, so it needs at least seven entries.
    // Ordinary goals yield seven pairs using titles 0 to 6; "1stm" goals yield five, skipping goal
    // type (0) and target (2).
    List list = new ArrayList<Pair<String, String>>();

    // Mapping
    String[] item_titles = Contextor.getInstance().getContext().getResources().getStringArray(R.array.goal_title_array);
    if (!this.getGoalType().equals("1stm")) {
      list.add(Pair.create(item_titles[0], this.getGoalTitle()));
      list.add(Pair.create(item_titles[1], this.getName()));
      list.add(Pair.create(item_titles[2], formatTarget()));
    } else {
      // 1st module don't have goal type and target
      list.add(Pair.create(item_titles[1], this.getName()));
    }
    list.add(Pair.create(item_titles[3], this.getTimeframeDisplay()));
    list.add(Pair.create(item_titles[4], formatInitial()));
    list.add(Pair.create(item_titles[5], formatContribution()));
    list.add(Pair.create(item_titles[6], this.getRiskLevelName()));

    return list;
  }

  /**
   * Applies the single field named by "key" from "value". Returns true only when a numeric field
   * really changes; goal and name are set yet return false. An unknown key changes nothing, and a
   * null key throws NullPointerException in the switch. Example: key "timeframe", value 5, current
   * timeframe 5 gives false and no change.
   */
  public boolean updateFromBundle(Bundle b) {
    String key = b.getString("key");
    boolean updated = false;
    switch (key) {
      case "goal":
        this.setGoalType(b.getString("value"));
        break;
      case "name":
        this.setName(b.getString("value"));
        break;
      case "target":
        // getLong gives 0 when "value" is missing, so a bundle without it sets the target to zero
        // if it was not already.
        long _target = b.getLong("value");
        if (_target != this.getTarget()){
          this.setTarget(_target);
          updated = true;
        }
        break;
      case "initial":
        long _initial = b.getLong("value");
        if (_initial != this.getInitial()){
          this.setInitial(_initial);
          updated = true;
        }
        break;
      case "timeframe":
        int _timeframe = b.getInt("value");
        if (_timeframe != this.getTimeframe()){
          this.setTimeframe(_timeframe);
          updated = true;
        }
        break;
      case "riskLevel":
        int _riskLevel = b.getInt("value");
        if (_riskLevel != this.getRiskLevel()){
          this.setRiskLevel(_riskLevel);
          updated = true;
        }
        break;
      case "contribution":
        long _contribution = b.getLong("value");
        if (_contribution != this.getContribution()){
          this.setContribution(_contribution);
          updated = true;
        }
        break;
    }
    return updated;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order is the contract with the Parcel constructor; goalType and name may be null.
    dest.writeString(goalType);
    dest.writeLong(target);
    dest.writeInt(timeframe);
    dest.writeLong(initial);
    dest.writeLong(contribution);
    dest.writeInt(riskLevel);
    dest.writeString(name);
  }
}
