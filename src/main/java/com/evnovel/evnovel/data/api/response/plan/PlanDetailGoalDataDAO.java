/*
 * Holds one investment goal of a plan as Gson fills it from the JSON keys in each @SerializedName,
 * and passes it between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together. Besides plain
 * getters and setters, it turns raw codes into display values for InvestmentGoal: a drawable
 * picked from planType and type, a localized risk-level label, and timeframe text. Those display
 * methods fetch resources through the context held by Contextor.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.InvestmentGoal;
import com.evnovel.evnovel.manager.Contextor;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PlanDetailGoalDataDAO implements Parcelable, InvestmentGoal {

    @SerializedName("goal_user_id")
    private String goalUserID;
    @SerializedName("user_id")
    private String userID;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("start_date")
    private Date startDate;
    /**
     * Filled from the JSON key money and exposed as the goal's target through getTarget; being a
     * Long, it can stay null.
     */
    @SerializedName("money")
    private Long target;
    @SerializedName("timeframe")
    private int timeframe;
    @SerializedName("initial")
    private long initial;
    @SerializedName("contribution")
    private Long contribution;
    /**
     * A code whose numbering depends on planType; getRiskLevelDisplay turns it into a label.
     */
    @SerializedName("risk_level")
    private int riskLevel;
    @SerializedName("below_minimum")
    private int belowMinimum;
    @SerializedName("create_date")
    private Date createDate;
    @SerializedName("is_deleted")
    private int isDeleted;
    @SerializedName("is_in_open_port_queue")
    private int isInOpenPortQueue;
    @SerializedName("goal_slot")
    private int goalslot;
    @SerializedName("plan_type")
    private String planType;
    @SerializedName("meeting_plan")
    private String meetingPlan;
    @SerializedName("marketValue")
    private Double marketValue;

    /**
     * Framework hook that rebuilds instances from a Parcel; newArray only sizes an empty array for
     * the framework to fill.
     */
    public static final Creator<PlanDetailGoalDataDAO> CREATOR = new Creator<PlanDetailGoalDataDAO>() {
        @Override
        public PlanDetailGoalDataDAO createFromParcel(Parcel in) {
            return new PlanDetailGoalDataDAO(in);
        }

        @Override
        public PlanDetailGoalDataDAO[] newArray(int size) {
            return new PlanDetailGoalDataDAO[size];
        }
    };



    /**
     * A Parcel carries no field names, so any change of order here or in writeToParcel shifts
     * every later value.
     */
    protected PlanDetailGoalDataDAO(Parcel in) {
        goalUserID = in.readString();
        userID = in.readString();
        type = in.readString();
        name = in.readString();
        // Dates travel as epoch milliseconds, each after a byte that tells whether it is set.
        startDate = in.readByte() != 0 ? new Date(in.readLong()) : null;
        // readValue pairs with writeValue, which stores a type tag first, so a null target or
        // contribution comes back as null rather than zero.
        target = (Long) in.readValue(Long.class.getClassLoader());
        timeframe = in.readInt();
        // The field is a primitive long, so the Long read here is unboxed; writeToParcel boxed it
        // on the way out.
        initial = (Long) in.readValue(Long.class.getClassLoader());
        contribution = (Long) in.readValue(Long.class.getClassLoader());
        riskLevel = in.readInt();
        belowMinimum = in.readInt();
        createDate = in.readByte() != 0 ? new Date(in.readLong()) : null;
        isDeleted = in.readInt();
        isInOpenPortQueue = in.readInt();
        goalslot = in.readInt();
        planType = in.readString();
        meetingPlan = in.readString();
        marketValue = in.readDouble();
    }

    public int getBelowMinimum() {
        return belowMinimum;
    }

    @Override
    public Long getContribution() {
        return contribution;
    }

    public Date getCreateDate() {
        return createDate;
    }

    @Override
    public int getGoalResID() {
        // Stays 0 when no case matches, so callers get 0 rather than a drawable id for an unlisted
        // plan or goal type.
        int resid = 0;
        // planType picks the icon first and only goal-based plans also look at type: planType
        // "goal-based" with type "car" gives icon_goal_car, while planType "1stm" gives the 1stm
        // icon whatever type is.
        switch (planType) {
            case "goal-based":
                switch (type) {
                    case "retire":
                        resid = R.drawable.icon_goal_retire;
                        break;
                    case "car":
                        resid = R.drawable.icon_goal_car;
                        break;
                    case "house":
                        resid = R.drawable.icon_goal_house;
                        break;
                    case "shoppingbag":
                        resid = R.drawable.icon_goal_shoppingbag;
                        break;
                    case "kid":
                        resid = R.drawable.icon_goal_kid;
                        break;
                    case "piggybank":
                        resid = R.drawable.icon_goal_piggybank;
                        break;
                    case "1stm":
                        resid = R.drawable.icon_goal_1stm_centered_rebranding;
                        break;
                }
                break;
            case "1stm":
                resid = R.drawable.icon_goal_1stm_centered_rebranding;
                break;
            case "gcp":
                resid = R.drawable.icon_goal_gcp_centered_rebranding;
                break;
            // All five bic plan types fall through to one shared icon.
            case "bic-property":
            case "bic-tech":
            case "bic-healthcare":
            case "bic-asia-ex-jap":
            case "bic-thai-eq":
                resid = R.drawable.icon_goal_bic_centered;
                break;
            case "theme-immunity-world":
            case "theme-immunity-set":
                resid = R.drawable.icon_goal_theme_centered_rebranding;
                break;
            case "plus":
                resid = R.drawable.icon_goal_plus_centered_rebranding;
                break;
            case "top-5":
                resid = R.drawable.icon_goal_top5_centered_rebranding;
                break;
            case "gar":
                resid = R.drawable.icon_goal_gar_centered_rebranding;
                break;
            case "space":
                resid = R.drawable.icon_goal_diy_centered_rebranding;
                break;
            case "gif":
                resid = R.drawable.icon_goal_gif_centered_rebranding;
                break;
            case "guruport-aws":
                resid = R.drawable.ic_guruport_aws;
                break;
            case "guruport-rnn":
                resid = R.drawable.ic_guruport_rnn;
                break;
            case "guruport-hyb":
                resid = R.drawable.ic_guruport_hyb;
                break;
            case "guruport-epb":
                resid = R.drawable.ic_guruport_epb;
                break;
            case "guruport-ase":
                resid = R.drawable.ic_guruport_ase;
                break;
            case "guruport-ltd":
                resid = R.drawable.ic_guruport_ltd;
                break;
        }
        return resid;
    }

    public String getGoalUserID() {
        return goalUserID;
    }

    public int getGoalslot() {
        return goalslot;
    }

    @Override
    public long getInitial() {
        return initial;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getIsInOpenPortQueue() {
        return isInOpenPortQueue;
    }

    public Double getMarketValue() {
        return marketValue;
    }

    public String getMeetingPlan() {
        return meetingPlan;
    }

    public String getName() {
        return name;
    }

    public String getPlanType() {
        return planType;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public String getRiskLevelDisplay() {
        // Goal-based codes start at 1 and 1stm codes at 201, so each is shifted to a zero-based
        // index into its own string array: riskLevel 3 on a goal-based plan reads index 2,
        // riskLevel 202 on a 1stm plan reads index 1. Any other plan type returns planType itself
        // as the label.
        if(planType.equals("goal-based")) {
            return Contextor.getInstance().getContext().getResources().getStringArray(R.array.goal_risk_level_array)[riskLevel - 1];
        } else if (planType.equals("1stm")) {
            return Contextor.getInstance().getContext().getResources().getStringArray(R.array.first_m_risk_level_array)[riskLevel - 201];
        }
        return planType;
    }

    public Date getStartDate() {
        return startDate;
    }

    @Override
    public Long getTarget() {
        return target;
    }

    @Override
    public int getTimeframe() {
        return timeframe;
    }

    @Override
    public String getTimeframeDisplay() {
        // A timeframe of 0 gets the no-time text; otherwise timeframe 5 gives "5 " followed by the
        // localized year word.
        if (timeframe == 0) {
            return Contextor.getInstance().getContext().getString(R.string.no_time);
        } else {
            return timeframe + " " + Contextor.getInstance().getContext().getString(R.string.year);
        }
    }


    @Override
    public String getTimeframeMonth() {
        // Starts from the current moment and moves forward by timeframe whole years, so timeframe
        // 0 shows the current month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, timeframe);
        // Shift to the Thai Buddhist calendar year
        calendar.add(Calendar.YEAR, 543);
        // MMM gives the month abbreviation in Thai and yy the last two digits of the shifted year,
        // so a ten-year goal shows the Buddhist-era year ten ahead of the present one.
        return new SimpleDateFormat("MMM yy", new Locale("th", "TH")).format(calendar.getTime());
    }

    public String getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public void setBelowMinimum(int belowMinimum) {
        this.belowMinimum = belowMinimum;
    }

    public void setContribution(Long contribution) {
        this.contribution = contribution;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setGoalUserID(String goalUserID) {
        this.goalUserID = goalUserID;
    }

    public void setGoalslot(int goalslot) {
        this.goalslot = goalslot;
    }

    /**
     * The value lands in a primitive long, so the argument must be non-null; unboxing a null Long
     * throws NullPointerException.
     */
    public void setInitial(Long initial) {
        this.initial = initial;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsInOpenPortQueue(int isInOpenPortQueue) {
        this.isInOpenPortQueue = isInOpenPortQueue;
    }

    public void setMeetingPlan(String meetingPlan) {
        this.meetingPlan = meetingPlan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setTarget(Long target) {
        this.target = target;
    }

    public void setTimeframe(int timeframe) {
        this.timeframe = timeframe;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goalUserID);
        dest.writeString(userID);
        dest.writeString(type);
        dest.writeString(name);
        // Skipping the long for a null date keeps the stream aligned only because the constructor
        // tests the same byte before reading one.
        dest.writeByte((byte) (startDate != null ? 1 : 0));
        if (startDate != null) {
            dest.writeLong(startDate.getTime());
        }
        dest.writeValue(target);
        dest.writeInt(timeframe);
        dest.writeValue(initial);
        dest.writeValue(contribution);
        dest.writeInt(riskLevel);
        dest.writeInt(belowMinimum);
        dest.writeByte((byte) (createDate != null ? 1 : 0));
        if (createDate != null) {
            dest.writeLong(createDate.getTime());
        }
        dest.writeInt(isDeleted);
        dest.writeInt(isInOpenPortQueue);
        dest.writeInt(goalslot);
        dest.writeString(planType);
        dest.writeString(meetingPlan);
        // writeDouble takes a primitive, so a null marketValue is sent as 0 and reads back as 0.0;
        // after a round trip this field is never null.
        dest.writeDouble(marketValue != null ? marketValue : 0);
    }
}
