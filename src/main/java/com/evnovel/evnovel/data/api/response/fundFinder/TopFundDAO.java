/*
 * Holds a top-fund response made of a status string and a list of TopFundListDAO entries. Gson
 * fills it through the SerializedName keys, and it moves between Android components as a
 * Parcelable. The parcel constructor reads status and then the list, mirroring writeToParcel, so
 * the two must change together.
 */
package com.evnovel.evnovel.data.api.response.fundFinder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopFundDAO implements Parcelable {

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<TopFundListDAO> data;

    protected TopFundDAO(Parcel in) {
        status = in.readString();
        // createTypedArrayList uses the element CREATOR to rebuild each entry that writeTypedList
        // wrote.
        data = in.createTypedArrayList(TopFundListDAO.CREATOR);
    }

    public static final Creator<TopFundDAO> CREATOR = new Creator<TopFundDAO>() {
        @Override
        public TopFundDAO createFromParcel(Parcel in) {
            return new TopFundDAO(in);
        }

        @Override
        public TopFundDAO[] newArray(int size) {
            return new TopFundDAO[size];
        }
    };

    public List<TopFundListDAO> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<TopFundListDAO> data) {
        this.data = data;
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
        dest.writeTypedList(data);
    }
}
