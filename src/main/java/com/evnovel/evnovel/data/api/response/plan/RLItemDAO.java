/*
 * One entry of the RLListDAO lists: a fund label, a type label and two double amounts, cost and
 * market value, read from JSON by Gson and passed between Android components as a Parcel. The
 * parcel constructor reads fund, cost, marketValue and type in exactly the order writeToParcel
 * writes them. Reordering one side without the other mixes up the strings and the doubles.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RLItemDAO implements Parcelable {
    @SerializedName(value = "fund")
    private String fund;

    @SerializedName(value = "cost")
    private double cost;

    @SerializedName(value = "marketValue")
    private double marketValue;

    @SerializedName(value = "type")
    private String type;

    protected RLItemDAO(Parcel in) {
        fund = in.readString();
        cost = in.readDouble();
        marketValue = in.readDouble();
        type = in.readString();
    }

    /**
     * RLListDAO passes this CREATOR to createTypedArrayList to rebuild its lists, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<RLItemDAO> CREATOR = new Creator<RLItemDAO>() {
        @Override
        public RLItemDAO createFromParcel(Parcel in) {
            return new RLItemDAO(in);
        }

        @Override
        public RLItemDAO[] newArray(int size) {
            return new RLItemDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fund);
        dest.writeDouble(cost);
        dest.writeDouble(marketValue);
        dest.writeString(type);
    }

    public double getCost() {
        return cost;
    }

    public String getFund() {
        return fund;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public String getType() {
        return type;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public void setType(String type) {
        this.type = type;
    }
}
