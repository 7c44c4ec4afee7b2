/*
 * Describes one fund offered for switching, parsed by Gson from the full_name_th, fund_name and
 * fund_uid keys of each element in the TWSSwitchingFund message list. It parcels itself through
 * the PaperParcelable defaults, with CREATOR taken from PaperParcelTWSSwitchingFundData.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSSwitchingFundData implements PaperParcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<TWSSwitchingFundData> CREATOR = PaperParcelTWSSwitchingFundData.CREATOR;
    @SerializedName("full_name_th")
    private String full_name_th;
    @SerializedName("fund_name")
    private String fund_name;
    @SerializedName("fund_uid")
    private String fund_uid;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Starts all three strings empty, so on a new object the getters return "" instead of null for
     * any key the JSON leaves out, and callers can show or compare the names without a null check.
     */
    public TWSSwitchingFundData() {
        String empty = "";
        this.fund_name = empty;
        this.fund_uid = empty;
        this.full_name_th = empty;
    }

    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final String getFull_name_th() {
        return this.full_name_th;
    }

    public final String getFund_name() {
        return this.fund_name;
    }

    public final String getFund_uid() {
        return this.fund_uid;
    }

    public final void setFull_name_th(String full_name_th) {
        this.full_name_th = full_name_th;
    }

    public final void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public final void setFund_uid(String fund_uid) {
        this.fund_uid = fund_uid;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }
}
