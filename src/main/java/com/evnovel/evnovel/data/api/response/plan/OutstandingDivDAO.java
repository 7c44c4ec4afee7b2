/*
 * Holds two groups of outstanding amounts from a JSON response and makes them Parcelable. The div
 * group and the mm group each have a nullable Float total and a list of OutstandingDivListDAO
 * entries. writeToParcel and the protected constructor handle the fields in the same order: div
 * sum, div list, mm sum, then mm list.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutstandingDivDAO implements Parcelable {

    /**
     * A boxed Float, so a missing key leaves it null instead of 0.
     */
    @SerializedName("divSum")
    private Float divSum;

    @SerializedName("divList")
    private List<OutstandingDivListDAO> divList;

    @SerializedName("mmSum")
    private Float mmSum;

    @SerializedName("mmList")
    private List<OutstandingDivListDAO> mmList;

    /**
     * On the read side, a presence byte of 0 means null and no float follows; any other value
     * means a float follows. createTypedArrayList rebuilds each list through
     * OutstandingDivListDAO.CREATOR and returns null when writeTypedList was given null.
     */
    protected OutstandingDivDAO(Parcel in) {
        divSum = in.readByte() == 0 ? null : in.readFloat();
        divList = in.createTypedArrayList(OutstandingDivListDAO.CREATOR);
        mmSum = in.readByte() == 0 ? null : in.readFloat();
        mmList = in.createTypedArrayList(OutstandingDivListDAO.CREATOR);
    }

    public static final Creator<OutstandingDivDAO> CREATOR = new Creator<OutstandingDivDAO>() {
        @Override
        public OutstandingDivDAO createFromParcel(Parcel in) {
            return new OutstandingDivDAO(in);
        }

        @Override
        public OutstandingDivDAO[] newArray(int size) {
            return new OutstandingDivDAO[size];
        }
    };

    public List<OutstandingDivListDAO> getDivList() {
        return divList;
    }

    public Float getDivSum() {
        return divSum;
    }

    public List<OutstandingDivListDAO> getMmList() {
        return mmList;
    }

    public Float getMmSum() {
        return mmSum;
    }

    public void setDivList(List<OutstandingDivListDAO> divList) {
        this.divList = divList;
    }

    public void setDivSum(Float divSum) {
        this.divSum = divSum;
    }

    public void setMmList(List<OutstandingDivListDAO> mmList) {
        this.mmList = mmList;
    }

    public void setMmSum(Float mmSum) {
        this.mmSum = mmSum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each sum is preceded by a presence byte, so after a round trip a null divSum or mmSum
        // comes back as null.
        if (divSum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(divSum);
        }
        dest.writeTypedList(divList);
        if (mmSum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(mmSum);
        }
        dest.writeTypedList(mmList);
    }
}
