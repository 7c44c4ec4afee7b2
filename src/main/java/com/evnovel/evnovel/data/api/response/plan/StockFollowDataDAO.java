/*
 * Holds one row of follow data: subject and security ids, a performance type, a percent change, a
 * date and a close, all kept as strings exactly as the JSON gives them. Plain getters return the
 * raw text. getClose and getPercentChange parse their text as a double and pass it to
 * AppHelper.formatAmount, returning null when anything on that path throws. The six strings are
 * written to and read from a Parcel in one fixed order.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.util.AppHelper;

import com.google.gson.annotations.SerializedName;

public class StockFollowDataDAO implements Parcelable {
    @SerializedName(value = "SubjectID")
    private String SubjectID;

    @SerializedName(value = "SecurityID")
    private String SecurityID;

    @SerializedName(value = "PerfType")
    private String PerfType;

    @SerializedName(value = "PercentChange")
    private String PercentChange;

    @SerializedName(value = "Date")
    private String Date;

    @SerializedName(value = "Close")
    private String Close;

    protected StockFollowDataDAO(Parcel in) {
        SubjectID = in.readString();
        SecurityID = in.readString();
        PerfType = in.readString();
        PercentChange = in.readString();
        Date = in.readString();
        Close = in.readString();
    }

    public static final Creator<StockFollowDataDAO> CREATOR = new Creator<StockFollowDataDAO>() {
        @Override
        public StockFollowDataDAO createFromParcel(Parcel in) {
            return new StockFollowDataDAO(in);
        }

        @Override
        public StockFollowDataDAO[] newArray(int size) {
            return new StockFollowDataDAO[size];
        }
    };

    /**
     * Lets Gson and callers build an empty row whose fields stay null until they are set.
     */
    public StockFollowDataDAO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SubjectID);
        dest.writeString(SecurityID);
        dest.writeString(PerfType);
        dest.writeString(PercentChange);
        dest.writeString(Date);
        dest.writeString(Close);
    }

    /**
     * Double.valueOf throws on null or on non-numeric text such as "-", and the catch turns that
     * into a null return, so callers must handle null. Text such as "12.5" is parsed to 12.5 and
     * passed on with the arguments false and 2.
     */
    public String getClose() {
        try {
            return AppHelper.getInstance().formatAmount(Double.valueOf(Close), false, 2);
        } catch (Exception e) {
            return null;
        }
    }

    public String getDate() {
        return Date;
    }

    /**
     * Uses the same parse-and-format path as getClose on PercentChange, so a missing or
     * non-numeric value also yields null rather than an exception.
     */
    public String getPercentChange() {
        try {
            return AppHelper.getInstance().formatAmount(Double.valueOf(PercentChange), false, 2);
        } catch (Exception e) {
            return null;
        }
    }

    public String getPerfType() {
        return PerfType;
    }

    public String getSecurityID() {
        return SecurityID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setClose(String close) {
        Close = close;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setPercentChange(String percentChange) {
        PercentChange = percentChange;
    }

    public void setPerfType(String perfType) {
        PerfType = perfType;
    }

    public void setSecurityID(String securityID) {
        SecurityID = securityID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }
}
