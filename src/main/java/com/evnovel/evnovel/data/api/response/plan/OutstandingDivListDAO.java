package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One dividend or money-market entry of OutstandingDivDAO. type is set by the list that shows it
 * ("m" or "d") and is not part of the response.
 */
public class OutstandingDivListDAO implements Parcelable {

    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("amount")
    private Float amount;

    private String type;

    /**
     * Reads date, title, amount and type in the order writeToParcel writes them.
     */
    protected OutstandingDivListDAO(Parcel in) {
        date = in.readString();
        title = in.readString();
        amount = (Float) in.readValue(Float.class.getClassLoader());
        type = in.readString();
    }

    public static final Creator<OutstandingDivListDAO> CREATOR = new Creator<OutstandingDivListDAO>() {
        @Override
        public OutstandingDivListDAO createFromParcel(Parcel in) {
            return new OutstandingDivListDAO(in);
        }

        @Override
        public OutstandingDivListDAO[] newArray(int size) {
            return new OutstandingDivListDAO[size];
        }
    };

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public Float getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(title);
        // writeValue keeps a null amount null.
        dest.writeValue(amount);
        dest.writeString(type);
    }
}
