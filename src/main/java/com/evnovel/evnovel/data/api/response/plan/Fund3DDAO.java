/*
 * Wraps a boolean status and a nested Fund3DDataDAO under the JSON keys status and data. The
 * parcel form is one byte for the status followed by the nested parcelable, written and read in
 * that order.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Fund3DDAO implements Parcelable
{
    public Fund3DDataDAO getFund3DData() {
        return fund3DData;
    }

    public void setFund3DData(Fund3DDataDAO fund3DData) {
        this.fund3DData = fund3DData;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @SerializedName("status")
    private boolean status;

    public static final Parcelable.Creator<Fund3DDAO> CREATOR = new Parcelable.Creator<Fund3DDAO>()
    {
        @Override
        public Fund3DDAO createFromParcel(Parcel source)
        {
            return new Fund3DDAO(source);
        }

        @Override
        public Fund3DDAO[] newArray(int size)
        {
            return new Fund3DDAO[size];
        }
    };

    @SerializedName("data")
    private Fund3DDataDAO fund3DData;

    protected Fund3DDAO(Parcel in)
    {
        // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
        status = in.readByte() != 0;

        fund3DData = in.readParcelable(Fund3DDataDAO.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The boolean goes out as one byte because the reader expects a byte here; this order must
        // match the Parcel constructor.
        dest.writeByte((byte) (status ? 1: 0));
        dest.writeParcelable(fund3DData, flags);
    }

}
