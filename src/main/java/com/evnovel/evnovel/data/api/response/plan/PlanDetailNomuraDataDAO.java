/*
 * Holds a plan's status record as Gson fills it from the id, status, ia_name and is_iip JSON keys,
 * and passes it between Android components as a Parcelable. The Parcel constructor reads the four
 * fields in the same order writeToParcel writes them, so both must change together.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlanDetailNomuraDataDAO implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("status")
    private int status;
    @SerializedName("ia_name")
    private String ia_name;
    /**
     * Reads false when the JSON leaves out is_iip.
     */
    @SerializedName("is_iip")
    private boolean is_iip = false;

    public static final Creator<PlanDetailNomuraDataDAO> CREATOR = new Creator<PlanDetailNomuraDataDAO>() {
        @Override
        public PlanDetailNomuraDataDAO createFromParcel(Parcel in) {
            return new PlanDetailNomuraDataDAO(in);
        }

        @Override
        public PlanDetailNomuraDataDAO[] newArray(int size) {
            return new PlanDetailNomuraDataDAO[size];
        }
    };

    protected PlanDetailNomuraDataDAO(Parcel in) {
        id = in.readString();
        status = in.readInt();
        ia_name = in.readString();
        // The boolean travels as one byte; any nonzero byte reads back as true.
        is_iip = in.readByte() != 0;
    }

    public String getIa_name() {
        return ia_name;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public boolean isIs_iip() {
        return is_iip;
    }

    public void setIa_name(String ia_name) {
        this.ia_name = ia_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_iip(boolean is_iip) {
        this.is_iip = is_iip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeString(ia_name);
        // Writes 1 for true and 0 for false to match the byte test in the constructor.
        dest.writeByte((byte) (is_iip ? 1 : 0));
    }
}
