/*
 * Holds one category's share of a portfolio, a category name and a percent, both kept as text as
 * Gson reads them. It serves as an AllocationItem through its two getters and is carried as a
 * Parcelable by writing and reading the two strings in the same order.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.callback.AllocationItem;

import com.google.gson.annotations.SerializedName;

public class PortCategoriesDataDAO implements Parcelable, AllocationItem {

    @SerializedName("category")
    private String category;
    @SerializedName("percent")
    private String percent;

    /**
     * Reads category then percent, the same order writeToParcel uses.
     */
    protected PortCategoriesDataDAO(Parcel in) {
        category = in.readString();
        percent = in.readString();
    }

    public static final Creator<PortCategoriesDataDAO> CREATOR = new Creator<PortCategoriesDataDAO>() {
        @Override
        public PortCategoriesDataDAO createFromParcel(Parcel in) {
            return new PortCategoriesDataDAO(in);
        }

        @Override
        public PortCategoriesDataDAO[] newArray(int size) {
            return new PortCategoriesDataDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Returns the raw text; it is not parsed or checked here.
     */
    @Override
    public String getPercent() {
        return percent;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(percent);
    }
}
