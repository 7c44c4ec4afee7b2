/*
 * Holds one account's ID and opening date as Gson parses them, formats them into a one-line label
 * in the th_TH locale, and parcels the date as a presence byte followed by epoch milliseconds.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetAccountItemDAO implements Parcelable {
    @SerializedName("nomura_id")
    private String nomuraID;
    @SerializedName("date")
    private Date date;

    protected GetAccountItemDAO(Parcel in) {
        nomuraID = in.readString();
        // A leading byte flags whether a date follows, so a null date survives the round trip
        // without a long being written.
        date = in.readByte() != 0 ? new Date(in.readLong()) : null;
    }

    public static final Creator<GetAccountItemDAO> CREATOR = new Creator<GetAccountItemDAO>() {
        @Override
        public GetAccountItemDAO createFromParcel(Parcel in) {
            return new GetAccountItemDAO(in);
        }

        @Override
        public GetAccountItemDAO[] newArray(int size) {
            return new GetAccountItemDAO[size];
        }
    };

    public Date getDate() {
        return date;
    }

    public String getDisplayString() {
        // Formats the date with the pattern MMM yyyy, which gives an abbreviated month name and a
        // four-digit year placed after the ID. A new formatter is made on each call, and date must
        // be non-null here.
        return "Nomura ID: " + nomuraID + " (เปิดเมื่อ " + new SimpleDateFormat("MMM yyyy", new Locale("th", "TH")).format(this.date) + ")";
    }

    public String getNomuraID() {
        return nomuraID;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setNomuraID(String nomuraID) {
        this.nomuraID = nomuraID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nomuraID);
        dest.writeByte((byte) (date != null ? 1 : 0));
        if (date != null) {
            dest.writeLong(date.getTime());
        }
    }
}
