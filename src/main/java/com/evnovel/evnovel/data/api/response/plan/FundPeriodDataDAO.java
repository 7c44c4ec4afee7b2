/*
 * Holds a default period string and an array of period strings read from the JSON keys default and
 * period; FundPeriodDAO carries it under its data key. It parcels the default first, then the
 * array.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FundPeriodDataDAO implements Parcelable
{

    public static final Parcelable.Creator<FundPeriodDataDAO> CREATOR = new Parcelable
            .Creator<FundPeriodDataDAO>()
    {
        @Override
        public FundPeriodDataDAO createFromParcel(Parcel source)
        {
            return new FundPeriodDataDAO(source);
        }

        @Override
        public FundPeriodDataDAO[] newArray(int size)
        {
            return new FundPeriodDataDAO[size];
        }
    };

    /**
     * The JSON key default is a Java keyword, so the field takes the name defaultPeriod and
     * SerializedName maps it.
     */
    @SerializedName("default")
    private String defaultPeriod;

    @SerializedName("period")
    private String[] period;

    protected FundPeriodDataDAO(Parcel in)
    {
        defaultPeriod = in.readString();
        // createStringArray returns null where a null array was written, for example when the
        // period key was absent from the JSON.
        period = in.createStringArray();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getDefaultPeriod() {
        return defaultPeriod;
    }

    public String[] getPeriod() {
        return period;
    }

    public void setDefaultPeriod(String defaultPeriod) {
        this.defaultPeriod = defaultPeriod;
    }

    public void setPeriod(String[] period) {
        this.period = period;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(defaultPeriod);
        dest.writeStringArray(period);
    }
}
