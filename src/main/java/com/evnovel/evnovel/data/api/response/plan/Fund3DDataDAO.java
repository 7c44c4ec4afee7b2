/*
 * Holds the id, shortCode, finnoScore and calculateDate strings plus three nested
 * Fund3DGraphDataDAO values named pp, rr and dd, which Gson fills from JSON keys. Fund3DDAO
 * carries it under its data key. On the parcel, the four strings are written first and then pp, rr
 * and dd as nested parcelables, and the Parcel constructor reads them in exactly that order.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Fund3DDataDAO implements Parcelable
{

    public static final Parcelable.Creator<Fund3DDataDAO> CREATOR = new Parcelable.Creator<Fund3DDataDAO>()
    {
        @Override
        public Fund3DDataDAO createFromParcel(Parcel source)
        {
            return new Fund3DDataDAO(source);
        }

        @Override
        public Fund3DDataDAO[] newArray(int size)
        {
            return new Fund3DDataDAO[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCalculateDate() {
        return calculateDate;
    }

    public Fund3DGraphDataDAO getPp() {
        return pp;
    }

    public Fund3DGraphDataDAO getDd() {
        return dd;
    }

    public Fund3DGraphDataDAO getRr() {
        return rr;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getFinnoScore() {
        return finnoScore;
    }

    public void setDd(Fund3DGraphDataDAO dd) {
        this.dd = dd;
    }

    public void setCalculateDate(String calculateDate) {
        this.calculateDate = calculateDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPp(Fund3DGraphDataDAO pp) {
        this.pp = pp;
    }

    public void setRr(Fund3DGraphDataDAO rr) {
        this.rr = rr;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setFinnoScore(String finnoScore) {
        this.finnoScore = finnoScore;
    }

    @SerializedName("id")
    private String id;

    @SerializedName("short_code")
    private String shortCode;

    @SerializedName("finno_score")
    private String finnoScore;

    @SerializedName("calculate_date")
    private String calculateDate;

    /**
     * pp, rr and dd share one type, and the parcel order pp, rr, dd differs from the accessor
     * order, so a swap here would not show up as a type error.
     */
    @SerializedName("pp")
    private Fund3DGraphDataDAO pp;

    @SerializedName("rr")
    private Fund3DGraphDataDAO rr;

    @SerializedName("dd")
    private Fund3DGraphDataDAO dd;

    /**
     * Reads four strings, then three nested objects; each readParcelable uses Fund3DGraphDataDAO's
     * class loader and returns null for a nested value written as null.
     */
    protected Fund3DDataDAO(Parcel in)
    {
        id = in.readString();
        shortCode = in.readString();
        finnoScore = in.readString();
        calculateDate = in.readString();
        pp = in.readParcelable(Fund3DGraphDataDAO.class.getClassLoader());
        rr = in.readParcelable(Fund3DGraphDataDAO.class.getClassLoader());
        dd = in.readParcelable(Fund3DGraphDataDAO.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * If this order and the Parcel constructor's order drifted apart, values would land in the
     * wrong fields, for example rr's data ending up in dd.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(shortCode);
        dest.writeString(finnoScore);
        dest.writeString(calculateDate);
        dest.writeParcelable(pp, flags);
        dest.writeParcelable(rr, flags);
        dest.writeParcelable(dd, flags);
    }
}
