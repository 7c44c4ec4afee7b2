/*
 * Holds a verification response made of a status, a list of allowed range strings and a default
 * value, parsed by Gson and written to and read from a Parcel in the order status, range, default.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FundVerifyDAO implements Parcelable {

    @SerializedName("status")
    private String status;
    @SerializedName("range")
    private ArrayList<String> range;
    /**
     * The JSON key default is a Java keyword, so the field uses the capitalized name Default,
     * which getDefault and setDefault expose.
     */
    @SerializedName("default")
    private String Default;

    protected FundVerifyDAO(Parcel in) {
        status = in.readString();
        // createStringArrayList matches writeStringList and returns null when a null list was
        // written.
        range = in.createStringArrayList();
        Default = in.readString();
    }

    public static final Creator<FundVerifyDAO> CREATOR = new Creator<FundVerifyDAO>() {
        @Override
        public FundVerifyDAO createFromParcel(Parcel in) {
            return new FundVerifyDAO(in);
        }

        @Override
        public FundVerifyDAO[] newArray(int size) {
            return new FundVerifyDAO[size];
        }
    };

    public String getDefault() {
        return Default;
    }

    public ArrayList<String> getRange() {
        return range;
    }

    public String getStatus() {
        return status;
    }

    public void setDefault(String aDefault) {
        Default = aDefault;
    }

    public void setRange(ArrayList<String> range) {
        this.range = range;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeStringList(range);
        dest.writeString(Default);
    }
}
