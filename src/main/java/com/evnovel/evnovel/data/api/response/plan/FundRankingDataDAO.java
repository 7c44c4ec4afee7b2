/*
 * Carries one ranked fund entry, with its mstar ID, fund code, NAV return, NAV and NAV date all
 * kept as strings exactly as they arrive in JSON, and parcels those five fields in a fixed order.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FundRankingDataDAO implements Parcelable {

    @SerializedName("mstar_id")
    private String mstarID;
    @SerializedName("thailand_fund_code")
    private String thailandFundCode;
    /**
     * No numeric parsing happens in this class, so any caller that sorts or formats nav or
     * navReturn must convert them itself and handle empty or malformed text.
     */
    @SerializedName("nav_return")
    private String navReturn;
    @SerializedName("nav")
    private String nav;
    @SerializedName("nav_date")
    private String navDate;

    /**
     * Reads the five strings in the same order writeToParcel writes them; changing one order
     * without the other would shift every value into the wrong field.
     */
    protected FundRankingDataDAO(Parcel in) {
        mstarID = in.readString();
        thailandFundCode = in.readString();
        navReturn = in.readString();
        nav = in.readString();
        navDate = in.readString();
    }

    public static final Creator<FundRankingDataDAO> CREATOR = new Creator<FundRankingDataDAO>() {
        @Override
        public FundRankingDataDAO createFromParcel(Parcel in) {
            return new FundRankingDataDAO(in);
        }

        @Override
        public FundRankingDataDAO[] newArray(int size) {
            return new FundRankingDataDAO[size];
        }
    };

    public String getMstarID() {
        return mstarID;
    }

    public String getNav() {
        return nav;
    }

    public String getNavDate() {
        return navDate;
    }

    public String getNavReturn() {
        return navReturn;
    }

    public String getThailandFundCode() {
        return thailandFundCode;
    }

    public void setMstarID(String mstarID) {
        this.mstarID = mstarID;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public void setNavReturn(String navReturn) {
        this.navReturn = navReturn;
    }

    public void setThailandFundCode(String thailandFundCode) {
        this.thailandFundCode = thailandFundCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the Parcel layout: mstarID, thailandFundCode, navReturn, nav,
        // navDate.
        dest.writeString(mstarID);
        dest.writeString(thailandFundCode);
        dest.writeString(navReturn);
        dest.writeString(nav);
        dest.writeString(navDate);
    }
}
