/*
 * One point of a history series from a JSON response, holding a portfolio date and a float value
 * va, made Parcelable so it can pass between Android components.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OutstandingHisDataDAO implements Parcelable {

    @SerializedName("portfolio_date")
    Date portfolioDate;

    /**
     * A primitive float, so a missing key leaves it at 0 rather than null.
     */
    @SerializedName("va")
    float va;

    protected OutstandingHisDataDAO(Parcel in) {
        // A flag byte says whether a date follows. The date travels as the epoch milliseconds from
        // getTime, so a date written with getTime 1000 reads back as new Date(1000).
        portfolioDate = in.readByte() != 0 ? new Date(in.readLong()) : null;
        va = in.readFloat();
    }

    public static final Creator<OutstandingHisDataDAO> CREATOR = new Creator<OutstandingHisDataDAO>() {
        @Override
        public OutstandingHisDataDAO createFromParcel(Parcel in) {
            return new OutstandingHisDataDAO(in);
        }

        @Override
        public OutstandingHisDataDAO[] newArray(int size) {
            return new OutstandingHisDataDAO[size];
        }
    };

    public Date getPortfolioDate() {
        return portfolioDate;
    }

    public float getVa() {
        return va;
    }

    public void setPortfolioDate(Date portfolioDate) {
        this.portfolioDate = portfolioDate;
    }

    public void setVa(float va) {
        this.va = va;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (portfolioDate != null ? 1 : 0));
        if (portfolioDate != null) {
            dest.writeLong(portfolioDate.getTime());
        }
        dest.writeFloat(va);
    }
}
