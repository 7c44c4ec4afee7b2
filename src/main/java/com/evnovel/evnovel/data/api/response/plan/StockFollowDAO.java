/*
 * Wraps a status string and a list of StockFollowDataDAO rows from a JSON response. It is
 * parcelled as status first, then the typed list.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockFollowDAO implements Parcelable {
    @SerializedName(value = "status")
    private String status;

    @SerializedName(value = "data")
    private List<StockFollowDataDAO> data;

    protected StockFollowDAO(Parcel in) {
        status = in.readString();
        // Rows are rebuilt through StockFollowDataDAO.CREATOR, matching the writeTypedList call
        // that follows the status string in writeToParcel.
        data = in.createTypedArrayList(StockFollowDataDAO.CREATOR);
    }

    public static final Creator<StockFollowDAO> CREATOR = new Creator<StockFollowDAO>() {
        @Override
        public StockFollowDAO createFromParcel(Parcel in) {
            return new StockFollowDAO(in);
        }

        @Override
        public StockFollowDAO[] newArray(int size) {
            return new StockFollowDAO[size];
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

    public List<StockFollowDataDAO> getData() {
        return data;
    }

    /**
     * Boolean.valueOf compares the text ignoring case, so "true" or "TRUE" gives true, while "1",
     * "false", null or any other text gives false. It does not throw.
     */
    public Boolean getStatus() {
        return Boolean.valueOf(status);
    }

    public void setData(List<StockFollowDataDAO> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
