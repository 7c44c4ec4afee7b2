/*
 * Represents one fund search hit, with its ID, short code, Thai name and a pick flag, filled by
 * Gson and passed through a Parcel.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FundSearchListDAO implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("short_code")
    private String shortCode;
    @SerializedName("name_th")
    private String nameTh;
    /**
     * Gson maps a JSON boolean under is_nter_pick into this field; a missing key leaves the
     * primitive at false.
     */
    @SerializedName("is_nter_pick")
    private boolean isNterPick;

    protected FundSearchListDAO(Parcel in) {
        id = in.readString();
        shortCode = in.readString();
        nameTh = in.readString();
        // The flag travels as a single byte, and any nonzero byte reads back as true, which
        // matches the 1 or 0 written in writeToParcel.
        isNterPick = in.readByte() != 0;
    }

    public static final Creator<FundSearchListDAO> CREATOR = new Creator<FundSearchListDAO>() {
        @Override
        public FundSearchListDAO createFromParcel(Parcel in) {
            return new FundSearchListDAO(in);
        }

        @Override
        public FundSearchListDAO[] newArray(int size) {
            return new FundSearchListDAO[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getNameTh() {
        return nameTh;
    }

    public String getShortCode() {
        return shortCode;
    }

    public boolean isNterPick() {
        return isNterPick;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNameTh(String nameTh) {
        this.nameTh = nameTh;
    }

    /**
     * The setter name drops the is prefix, while the getter keeps it as isNterPick.
     */
    public void setNterPick(boolean nterPick) {
        isNterPick = nterPick;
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
        dest.writeString(nameTh);
        dest.writeByte((byte) (isNterPick ? 1 : 0));
    }
}
