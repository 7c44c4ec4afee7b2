/*
 * Models one fund row of the top-fund list. Every value, including the NAV, the returns and the
 * is_nter_pick flag, is kept as a String exactly as Gson reads it from the JSON keys named in
 * SerializedName. Callers that need numbers must parse these strings themselves. As a Parcelable,
 * writeToParcel writes the eight fields in a fixed order and the parcel constructor reads them
 * back in that same order, so any field that is added or moved must be changed in both places.
 */
package com.evnovel.evnovel.data.api.response.fundFinder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TopFundListDAO implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("short_code")
    private String shortCode;

    @SerializedName("data_date")
    private String dataDate;

    @SerializedName("return_1d")
    private String return1D;

    @SerializedName("nav")
    private String nav;

    @SerializedName("return_1yr")
    private String return1Yr;

    @SerializedName("return_1yr_avg")
    private String return1YrAVG;

    @SerializedName("is_nter_pick")
    private String isNterPick;

    /**
     * Reads the eight strings in exactly the sequence writeToParcel writes them. If the reads were
     * reordered, the nav value could silently land in return1D, for example.
     */
    protected TopFundListDAO(Parcel in) {
        id = in.readString();
        shortCode = in.readString();
        dataDate = in.readString();
        return1D = in.readString();
        nav = in.readString();
        return1Yr = in.readString();
        return1YrAVG = in.readString();
        isNterPick = in.readString();
    }

    /**
     * TopFundDAO passes this to Parcel.createTypedArrayList to rebuild each list element.
     */
    public static final Creator<TopFundListDAO> CREATOR = new Creator<TopFundListDAO>() {
        @Override
        public TopFundListDAO createFromParcel(Parcel in) {
            return new TopFundListDAO(in);
        }

        @Override
        public TopFundListDAO[] newArray(int size) {
            return new TopFundListDAO[size];
        }
    };

    public String getDataDate() {
        return dataDate;
    }

    public String getId() {
        return id;
    }

    public String getIsNterPick() {
        return isNterPick;
    }

    public String getNav() {
        return nav;
    }

    public String getReturn1D() {
        return return1D;
    }

    public String getReturn1Yr() {
        return return1Yr;
    }

    public String getReturn1YrAVG() {
        return return1YrAVG;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsNterPick(String isNterPick) {
        this.isNterPick = isNterPick;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public void setReturn1D(String return1D) {
        this.return1D = return1D;
    }

    public void setReturn1Yr(String return1Yr) {
        this.return1Yr = return1Yr;
    }

    public void setReturn1YrAVG(String return1YrAVG) {
        this.return1YrAVG = return1YrAVG;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(shortCode);
        dest.writeString(dataDate);
        dest.writeString(return1D);
        dest.writeString(nav);
        dest.writeString(return1Yr);
        dest.writeString(return1YrAVG);
        dest.writeString(isNterPick);
    }
}
