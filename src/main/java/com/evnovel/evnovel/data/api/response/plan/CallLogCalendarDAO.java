/*
 * Holds a date string and an array of available strings from JSON, and parcels them as the date
 * followed by the string array.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CallLogCalendarDAO implements Parcelable {
    public static final Parcelable.Creator<CallLogCalendarDAO> CREATOR = new Creator<CallLogCalendarDAO>() {
        @Override
        public CallLogCalendarDAO createFromParcel(Parcel source) {
            return new CallLogCalendarDAO(source);
        }

        @Override
        public CallLogCalendarDAO[] newArray(int size) {
            return new CallLogCalendarDAO[size];
        }
    };
    @SerializedName("available")
    private String[] available;
    @SerializedName("date")
    private String date;

    /**
     * Reads in the same order writeToParcel writes, date first and then the array;
     * createStringArray yields null where a null array was written.
     */
    protected CallLogCalendarDAO(Parcel in) {
        date = in.readString();
        available = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String[] getAvailable() {
        return available;
    }

    public String getDate() {
        return date;
    }

    public void setAvailable(String[] available) {
        this.available = available;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        // A null available array is written as a null marker, so the reader gets null back rather
        // than an empty array.
        dest.writeStringArray(available);
    }
}
