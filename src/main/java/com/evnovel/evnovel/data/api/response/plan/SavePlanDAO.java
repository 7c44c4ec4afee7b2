/*
 * Result of a save request: a success flag and a queue id string, filled by Gson and carried as a
 * Parcel with the flag first and the id second.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SavePlanDAO implements Parcelable {
    @SerializedName(value = "success")
    private boolean success;

    @SerializedName(value = "queueId")
    private String queueId;

    protected SavePlanDAO(Parcel in) {
        // The flag travels as a single byte: writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        success = in.readByte() != 0;
        queueId = in.readString();
    }

    public static final Creator<SavePlanDAO> CREATOR = new Creator<SavePlanDAO>() {
        @Override
        public SavePlanDAO createFromParcel(Parcel in) {
            return new SavePlanDAO(in);
        }

        @Override
        public SavePlanDAO[] newArray(int size) {
            return new SavePlanDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(queueId);
    }

    public String getQueueId() {
        return queueId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
