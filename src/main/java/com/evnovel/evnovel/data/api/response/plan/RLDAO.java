/*
 * Bundles a cost and a market value with an RLListDAO holding two item lists, and is marked
 * deprecated. Fields go into a Parcel as cost, marketValue, then the nested list, and the parcel
 * constructor reads them back in that same order.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class RLDAO implements Parcelable {
    @SerializedName(value = "rlList")
    private RLListDAO rlList;

    @SerializedName(value = "cost")
    private double cost;

    @SerializedName(value = "marketValue")
    private double marketValue;

    protected RLDAO(Parcel in) {
        cost = in.readDouble();
        marketValue = in.readDouble();
        // The nested object is rebuilt through RLListDAO's CREATOR, found with that class's
        // loader; a null written by writeToParcel comes back as null.
        rlList = in.readParcelable(RLListDAO.class.getClassLoader());
    }

    public static final Creator<RLDAO> CREATOR = new Creator<RLDAO>() {
        @Override
        public RLDAO createFromParcel(Parcel in) {
            return new RLDAO(in);
        }

        @Override
        public RLDAO[] newArray(int size) {
            return new RLDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(cost);
        dest.writeDouble(marketValue);
        dest.writeParcelable(rlList, flags);
    }

    public double getCost() {
        return cost;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public RLListDAO getRlList() {
        return rlList;
    }

    /**
     * Returns false only when both the l and r lists are empty, so a single item on either side
     * makes it true. A null rlList or a null list throws NullPointerException.
     */
    public boolean isNotEmpty() {
        return !(getRlList().getL().size() == 0 && getRlList().getR().size() == 0);
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public void setRlList(RLListDAO rlList) {
        this.rlList = rlList;
    }
}
