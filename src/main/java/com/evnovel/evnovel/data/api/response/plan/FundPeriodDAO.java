/*
 * Wraps a response with status and error strings and a nested FundPeriodDataDAO under the JSON
 * keys status, error and data. Accessors keep the field prefix in their names, such as getmStatus.
 * The parcel layout is status, error, then the nested data as a parcelable, in the same order on
 * both write and read.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FundPeriodDAO implements Parcelable
{
    public static final Parcelable.Creator<FundPeriodDAO> CREATOR = new Parcelable
            .Creator<FundPeriodDAO>()
    {
        @Override
        public FundPeriodDAO createFromParcel(Parcel source)
        {
            return new FundPeriodDAO(source);
        }

        @Override
        public FundPeriodDAO[] newArray(int size)
        {
            return new FundPeriodDAO[size];
        }
    };

    @SerializedName("status")
    private String mStatus;

    @SerializedName("error")
    private String mError;

    @SerializedName("data")
    private FundPeriodDataDAO mData;

    protected FundPeriodDAO(Parcel in)
    {
        mStatus = in.readString();
        mError = in.readString();
        // Uses FundPeriodDataDAO's class loader to rebuild the nested value; data written as null
        // comes back as null.
        mData = in.readParcelable(FundPeriodDataDAO.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public void setmData(FundPeriodDataDAO mData) {
        this.mData = mData;
    }

    public void setmError(String mError) {
        this.mError = mError;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmError() {
        return mError;
    }

    public FundPeriodDataDAO getmData() {
        return mData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order status, error, data must match the Parcel constructor.
        dest.writeString(mStatus);
        dest.writeString(mError);
        dest.writeParcelable(mData, flags);
    }
}
