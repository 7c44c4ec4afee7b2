/*
 * Holds one watch-list entry for a user and a fund, with its NAV date, amount, value, change and
 * sort position, bound from JSON by Gson through the SerializedName keys. Every field except
 * orderNo is a String. orderNo is a boxed Integer, so it stays null when its key is absent. The
 * object travels as a Parcelable, and the read order in the parcel constructor must match the
 * write order in writeToParcel.
 */
package com.evnovel.evnovel.data.api.response.fundFinder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WatchListDAO implements Parcelable {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("fund_id")
    private String fundId;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("short_code")
    private String shortCode;

    @SerializedName("nav_date")
    private String navDate;

    @SerializedName("amount")
    private String amount;

    @SerializedName("value")
    private String value;

    @SerializedName("d_change")
    private String dChange;

    @SerializedName("order_no")
    private Integer orderNo;

    /**
     * A no-argument constructor for building entries in code and then setting the fields one by
     * one.
     */
    public WatchListDAO(){}

    /**
     * Reads the eight string fields and then orderNo, in the order writeToParcel writes them.
     */
    protected WatchListDAO(Parcel in) {
        userId = in.readString();
        fundId = in.readString();
        timestamp = in.readString();
        shortCode = in.readString();
        navDate = in.readString();
        amount = in.readString();
        value = in.readString();
        dChange = in.readString();
        // The cast matches the Integer that writeValue stored, and a null orderNo comes back as
        // null.
        orderNo = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<WatchListDAO> CREATOR = new Creator<WatchListDAO>() {
        @Override
        public WatchListDAO createFromParcel(Parcel in) {
            return new WatchListDAO(in);
        }

        @Override
        public WatchListDAO[] newArray(int size) {
            return new WatchListDAO[size];
        }
    };

    /**
     * amount and value stay as the Strings received in the JSON, so any arithmetic on them needs
     * parsing by the caller.
     */
    public String getAmount() {
        return amount;
    }

    public String getFundId() {
        return fundId;
    }

    public String getNavDate() {
        return navDate;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public String getdChange() {
        return dChange;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setdChange(String dChange) {
        this.dChange = dChange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(fundId);
        dest.writeString(timestamp);
        dest.writeString(shortCode);
        dest.writeString(navDate);
        dest.writeString(amount);
        dest.writeString(value);
        dest.writeString(dChange);
        // writeValue is used rather than writeInt because orderNo is a boxed Integer that may be
        // null. It writes a type tag before the value, and that tag lets null survive the round
        // trip.
        dest.writeValue(orderNo);
    }

}
