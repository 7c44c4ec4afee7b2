/*
 * Holds three strings, fund, avg and text, which Gson reads from JSON keys of the same names;
 * Fund3DDataDAO nests one under each of its pp, rr and dd keys. It parcels them as three strings
 * in the order fund, avg, text.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Fund3DGraphDataDAO implements Parcelable
{

    public static final Parcelable.Creator<Fund3DGraphDataDAO> CREATOR = new Parcelable.Creator<Fund3DGraphDataDAO>()
    {
        @Override
        public Fund3DGraphDataDAO createFromParcel(Parcel source)
        {
            return new Fund3DGraphDataDAO(source);
        }

        @Override
        public Fund3DGraphDataDAO[] newArray(int size)
        {
            return new Fund3DGraphDataDAO[size];
        }
    };

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFund() {
        return fund;
    }

    public String getText() {
        return text;
    }

    /**
     * Values stay as strings, so any numeric parsing is left to callers.
     */
    @SerializedName("fund")
    private String fund;

    @SerializedName("avg")
    private String avg;

    @SerializedName("text")
    private String text;

    /**
     * The order fund, avg, text must match writeToParcel; a string written as null reads back as
     * null.
     */
    protected Fund3DGraphDataDAO(Parcel in)
    {
        fund = in.readString();
        avg = in.readString();
        text = in.readString();

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(fund);
        dest.writeString(avg);
        dest.writeString(text);
    }
}
