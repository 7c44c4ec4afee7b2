/*
 * Wraps a PendingOrderResult and a boolean status, which Gson reads from the JSON keys data and
 * status. The class passes through Parcels via PaperParcel's CREATOR and default implementations.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class PendingOrderDAO implements PaperParcelable {
    public static final Creator<PendingOrderDAO> CREATOR = PaperParcelPendingOrderDAO.CREATOR;
    public static final PendingOrderDAO.Companion Companion = new PendingOrderDAO.Companion();
    @SerializedName("data"
    )
    private PendingOrderResult data;
    @SerializedName("status"
    )
    private boolean status;

    public final PendingOrderResult getData() {
        return this.data;
    }

    public final boolean getStatus() {
        return this.status;
    }

    public final void setData(PendingOrderResult data) {
        this.data = data;
    }

    public final void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parceling is handed to PaperParcelable's default implementation; this class defines no
        // layout of its own.
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
