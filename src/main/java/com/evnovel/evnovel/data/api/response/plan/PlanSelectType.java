/*
 * Holds a Gson-parsed response made of a status flag and a list of PlanSelectTypeResult entries,
 * and passes through Android Parcels via the CREATOR generated by PaperParcel.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class PlanSelectType implements PaperParcelable {
    /**
     * Primitive, so a response without "status" reads as false.
     */
    @SerializedName("status")
    private boolean status;

    /**
     * Stays null when the response has no "data" key, and getData hands out this same list, so
     * changes made through it affect this object.
     */
    @SerializedName("data")
    private List<PlanSelectTypeResult> data;

    public List<PlanSelectTypeResult> getData() {
        return data;
    }

    public void setData(List<PlanSelectTypeResult> data) {
        this.data = data;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<PlanSelectType> CREATOR = PaperParcelPlanSelectType.CREATOR;

    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
