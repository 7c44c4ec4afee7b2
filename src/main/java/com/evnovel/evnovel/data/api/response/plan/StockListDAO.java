/*
 * Wraps a status string and a list of StockListDetailDAO entries from a JSON response and makes
 * them parcelable, writing status before the list.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockListDAO implements Parcelable {
    /**
     * Used only as the log tag in getStatus; it is neither written to nor read from the Parcel.
     */
    private String TAG = StockListDAO.class.getSimpleName();

    @SerializedName(value = "status")
    private String status;

    @SerializedName(value = "data")
    private List<StockListDetailDAO> data;

    protected StockListDAO(Parcel in) {
        status = in.readString();
        data = in.createTypedArrayList(StockListDetailDAO.CREATOR);
    }

    public static final Creator<StockListDAO> CREATOR = new Creator<StockListDAO>() {
        @Override
        public StockListDAO createFromParcel(Parcel in) {
            return new StockListDAO(in);
        }

        @Override
        public StockListDAO[] newArray(int size) {
            return new StockListDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeTypedList(data);
    }

    public List<StockListDetailDAO> getData() {
        return data;
    }

    /**
     * Parses the status text ignoring case, so "true" in any case gives true, and everything else,
     * including null, gives false. The catch logs the message under TAG and returns false.
     */
    public Boolean getStatus() {
        try {
            return Boolean.valueOf(status);
        } catch (Exception e) {
            Log.e(TAG, "getStatus : " + e.getMessage());
            return false;
        }
    }

    public void setData(List<StockListDetailDAO> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
