/*
 * Holds one coefficient record from a JSON response: user and agent ids, an agent type, a
 * coefficient, an outstanding amount, a nav date and a percent. Every value, including the
 * numeric-looking ones, is kept as a String and returned unparsed, so callers do any number or
 * date conversion themselves. The seven strings cross Android Parcels in a fixed order, userID
 * through percent, which the parcel constructor and writeToParcel must share.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TWRRCoefficientDAO implements Parcelable {
    @SerializedName(value = "user_id")
    private String userID;

    @SerializedName(value = "agent_id")
    private String agentID;

    @SerializedName(value = "agent_type")
    private String agentType;

    @SerializedName(value = "coefficient")
    private String coefficient;

    @SerializedName(value = "outstanding_amount")
    private String outstandingAmount;

    @SerializedName(value = "nav_date")
    private String navDate;

    @SerializedName(value = "percent")
    private String percent;

    /**
     * Each readString pairs with the writeString at the same position in writeToParcel. A new
     * field must be inserted at the same spot on both sides, or every later string lands in the
     * wrong field.
     */
    protected TWRRCoefficientDAO(Parcel in) {
        userID = in.readString();
        agentID = in.readString();
        agentType = in.readString();
        coefficient = in.readString();
        outstandingAmount = in.readString();
        navDate = in.readString();
        percent = in.readString();
    }

    public static final Creator<TWRRCoefficientDAO> CREATOR = new Creator<TWRRCoefficientDAO>() {
        @Override
        public TWRRCoefficientDAO createFromParcel(Parcel in) {
            return new TWRRCoefficientDAO(in);
        }

        @Override
        public TWRRCoefficientDAO[] newArray(int size) {
            return new TWRRCoefficientDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(agentID);
        dest.writeString(agentType);
        dest.writeString(coefficient);
        dest.writeString(outstandingAmount);
        dest.writeString(navDate);
        dest.writeString(percent);
    }

    public String getAgentID() {
        return agentID;
    }

    public String getAgentType() {
        return agentType;
    }

    public String getCoefficient() {
        return coefficient;
    }

    public String getNavDate() {
        return navDate;
    }

    public String getOutstandingAmount() {
        return outstandingAmount;
    }

    public String getPercent() {
        return percent;
    }

    public String getUserID() {
        return userID;
    }

    public void setAgentID(String agentID) {
        this.agentID = agentID;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public void setCoefficient(String coefficient) {
        this.coefficient = coefficient;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public void setOutstandingAmount(String outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
