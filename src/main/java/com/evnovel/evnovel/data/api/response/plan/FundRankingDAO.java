/*
 * Holds a ranking response that Gson parses from the status, error and data keys, where data is a
 * list of per-fund entries, and lets it cross Android component boundaries as a Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and the nested list is
 * handled by FundRankingDataDAO's own CREATOR.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundRankingDAO implements Parcelable {
    @SerializedName("status")
    private String mStatus;
    @SerializedName("error")
    private String mError;
    @SerializedName("data")
    private List<FundRankingDataDAO> mData;

    protected FundRankingDAO(Parcel in) {
        mStatus = in.readString();
        mError = in.readString();
        // createTypedArrayList pairs with writeTypedList below, so a null list written there comes
        // back as null here rather than as an empty list.
        mData = in.createTypedArrayList(FundRankingDataDAO.CREATOR);
    }

    public static final Creator<FundRankingDAO> CREATOR = new Creator<FundRankingDAO>() {
        @Override
        public FundRankingDAO createFromParcel(Parcel in) {
            return new FundRankingDAO(in);
        }

        @Override
        public FundRankingDAO[] newArray(int size) {
            return new FundRankingDAO[size];
        }
    };

    public List<FundRankingDataDAO> getmData() {
        return mData;
    }

    public String getmError() {
        return mError;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmData(List<FundRankingDataDAO> mData) {
        this.mData = mData;
    }

    public void setmError(String mError) {
        this.mError = mError;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStatus);
        dest.writeString(mError);
        dest.writeTypedList(mData);
    }
}
