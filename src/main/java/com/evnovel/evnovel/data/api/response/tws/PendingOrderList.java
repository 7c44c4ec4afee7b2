/*
 * Holds a list of PendingOrderData, which Gson reads from the JSON key data. The class passes
 * across Parcels through PaperParcel's CREATOR and default implementations.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class PendingOrderList implements PaperParcelable {
    public static final Creator<PendingOrderList> CREATOR = PaperParcelPendingOrderList.CREATOR;
    public static final PendingOrderList.Companion Companion = new PendingOrderList.Companion();
    @SerializedName("data"
    )
    private List<PendingOrderData> data;

    public final List<PendingOrderData> getData() {
        return this.data;
    }

    public final void setData(List<PendingOrderData> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing is delegated to PaperParcelable's default implementation, the same pattern as
        // the other PaperParcelable classes here.
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
