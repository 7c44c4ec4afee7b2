/*
 * Holds the result of a plan check read from JSON: two flags, havePlan and haveQueue, and a
 * nullable Integer status. It passes between components as a Parcelable.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ValidatePlanDAO implements Parcelable {

    @SerializedName("havePlan")
    boolean havePlan;
    @SerializedName("haveQueue")
    boolean haveQueue;
    @SerializedName("status")
    Integer status;

    public boolean isHavePlan() {
        return havePlan;
    }

    public void setHavePlan(boolean havePlan) {
        this.havePlan = havePlan;
    }

    public boolean isHaveQueue() {
        return haveQueue;
    }

    public void setHaveQueue(boolean haveQueue) {
        this.haveQueue = haveQueue;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag goes out as one byte, 1 for true and 0 for false, and reads back as true for
        // any non-zero byte.
        dest.writeByte(this.havePlan ? (byte) 1 : (byte) 0);
        dest.writeByte(this.haveQueue ? (byte) 1 : (byte) 0);
        // writeValue tags the value with its type and accepts null, so a missing status reads back
        // as null rather than 0.
        dest.writeValue(this.status);
    }

    protected ValidatePlanDAO(Parcel in) {
        this.havePlan = in.readByte() != 0;
        this.haveQueue = in.readByte() != 0;
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ValidatePlanDAO> CREATOR = new Parcelable.Creator<ValidatePlanDAO>() {
        @Override
        public ValidatePlanDAO createFromParcel(Parcel source) {
            return new ValidatePlanDAO(source);
        }

        @Override
        public ValidatePlanDAO[] newArray(int size) {
            return new ValidatePlanDAO[size];
        }
    };
}
