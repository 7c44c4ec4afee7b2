/*
 * Holds the two RLItemDAO lists, keyed "l" and "r" in JSON, that RLDAO wraps. Each list is written
 * with writeTypedList and rebuilt with createTypedArrayList through RLItemDAO.CREATOR, with l
 * before r on both sides.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RLListDAO implements Parcelable {
    @SerializedName(value = "l")
    private List<RLItemDAO> l;

    @SerializedName(value = "r")
    private List<RLItemDAO> r;

    protected RLListDAO(Parcel in) {
        // A list written as null reads back as null. A non-null list reads back as a new
        // ArrayList, not the instance that was written.
        l = in.createTypedArrayList(RLItemDAO.CREATOR);
        r = in.createTypedArrayList(RLItemDAO.CREATOR);
    }

    public static final Creator<RLListDAO> CREATOR = new Creator<RLListDAO>() {
        @Override
        public RLListDAO createFromParcel(Parcel in) {
            return new RLListDAO(in);
        }

        @Override
        public RLListDAO[] newArray(int size) {
            return new RLListDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(l);
        dest.writeTypedList(r);
    }

    public List<RLItemDAO> getL() {
        return l;
    }

    public List<RLItemDAO> getR() {
        return r;
    }

    public void setL(List<RLItemDAO> l) {
        this.l = l;
    }

    public void setR(List<RLItemDAO> r) {
        this.r = r;
    }
}
