/*
 * Holds one switching detail from an API response that Gson parses: a minimum amount and the
 * order-type data of the source fund and the target fund, read from the JSON keys min_amount,
 * sw_from and sw_to. The object moves between Android components as a Parcelable. writeToParcel
 * and describeContents hand off to the PaperParcelable defaults, and CREATOR reuses the creator in
 * PaperParcelTWSSwitchingDetailData, so one class handles both directions of parcelling.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSSwitchingDetailData implements PaperParcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<TWSSwitchingDetailData> CREATOR = PaperParcelTWSSwitchingDetailData.CREATOR;
    /**
     * The class declares no constructor, so min_amount starts at 0.0 and both order-type fields
     * start null until Gson or a setter fills them; callers must handle a null sw_from or sw_to.
     */
    @SerializedName("min_amount")
    private double min_amount;
    @SerializedName("sw_from")
    private TWSFundDetailOrderTypeData sw_from;
    @SerializedName("sw_to")
    private TWSFundDetailOrderTypeData sw_to;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final double getMin_amount() {
        return this.min_amount;
    }

    public final TWSFundDetailOrderTypeData getSw_from() {
        return this.sw_from;
    }

    public final TWSFundDetailOrderTypeData getSw_to() {
        return this.sw_to;
    }

    public final void setMin_amount(double min_amount) {
        this.min_amount = min_amount;
    }

    public final void setSw_from(TWSFundDetailOrderTypeData sw_from) {
        this.sw_from = sw_from;
    }

    public final void setSw_to(TWSFundDetailOrderTypeData sw_to) {
        this.sw_to = sw_to;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }
}
