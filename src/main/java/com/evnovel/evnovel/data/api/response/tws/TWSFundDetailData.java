/*
 * Holds one fund's detail record as Gson fills it from JSON and lets it travel between Android
 * components as a Parcel. Each field is bound to a JSON key through @SerializedName, so the Java
 * names can change but the key strings must match the payload. String fields start as "" and int
 * fields as 0, so a key missing from the JSON leaves that default in place, since the class keeps
 * the implicit no-arg constructor Gson can call. Parceling is not written by hand: CREATOR and
 * writeToParcel both hand off to PaperParcel's code for this class. TWSFundDetailResult carries a
 * list of these under its message key.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSFundDetailData implements PaperParcelable {

    /**
     * Read from the record's own "status" key as an int, while the wrapper result classes read a
     * "status" key as a String, so the two values are not interchangeable.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("fund_uid")
    @NotNull
    private String fund_uid = "";

    /**
     * No initializer, so an absent key leaves 0.
     */
    @SerializedName("risk_level_id")
    private int risk_level_id;

    @SerializedName("fund_name")
    @NotNull
    private String fund_name = "";

    @SerializedName("full_name_th")
    @NotNull
    private String full_name_th = "";

    @SerializedName("full_name_en")
    @NotNull
    private String full_name_en = "";

    @SerializedName("hedging")
    @NotNull
    private String hedging = "";

    @SerializedName("amc_name")
    @NotNull
    private String amc_name = "";

    /**
     * Cut-off values stay as raw strings; nothing here parses them, so any format check falls to
     * the caller.
     */
    @SerializedName("system_buy_cut_off")
    @NotNull
    private String system_buy_cut_off = "";

    @SerializedName("system_sell_cut_off")
    @NotNull
    private String system_sell_cut_off = "";

    /**
     * Minimum amounts are strings too, so callers must parse them before any arithmetic.
     */
    @SerializedName("min_sub_initial")
    @NotNull
    private String min_sub_initial = "";

    @SerializedName("min_sub_consequence")
    @NotNull
    private String min_sub_consequence = "";

    @SerializedName("fee_front_end")
    @NotNull
    private String fee_front_end = "";

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel;
     * it reuses the creator PaperParcel supplies for this class, so reading and writing stay
     * matched.
     */
    public static final Parcelable.Creator<TWSFundDetailData> CREATOR = PaperParcelTWSFundDetailData.CREATOR;

    /**
     * Companion has no members of its own; its public constructor ignores the
     * DefaultConstructorMarker and only calls the private one, and this single instance is made
     * with null.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
    @NotNull
    public final String getFund_uid() {
        return fund_uid;
    }

    public final void setFund_uid(@NotNull String fund_uid) {
        this.fund_uid = fund_uid;
    }
    @NotNull
    public final String getFund_name() {
        return fund_name;
    }

    public final void setFund_name(@NotNull String fund_name) {
        this.fund_name = fund_name;
    }
    @NotNull
    public final String getFull_name_th() {
        return full_name_th;
    }

    public final void setFull_name_th(@NotNull String full_name_th) {
        this.full_name_th = full_name_th;
    }
    @NotNull
    public final String getFull_name_en() {
        return full_name_en;
    }

    public final void setFull_name_en(@NotNull String full_name_en) {
        this.full_name_en = full_name_en;
    }
    @NotNull
    public final String getHedging() {
        return hedging;
    }

    public final void setHedging(@NotNull String hedging) {
        this.hedging = hedging;
    }
    @NotNull
    public final String getAmc_name() {
        return amc_name;
    }

    public final void setAmc_name(@NotNull String amc_name) {
        this.amc_name = amc_name;
    }

    public final String getFee_front_end() {
        return fee_front_end;
    }

    public final void setFee_front_end(String fee_front_end) {
        this.fee_front_end = fee_front_end;
    }
    @NotNull
    public final String getSystem_buy_cut_off() {
        return system_buy_cut_off;
    }

    public final void setSystem_buy_cut_off(@NotNull String system_buy_cut_off) {
        this.system_buy_cut_off = system_buy_cut_off;
    }
    @NotNull
    public final String getSystem_sell_cut_off() {
        return system_sell_cut_off;
    }

    public final void setSystem_sell_cut_off(@NotNull String system_sell_cut_off) {
        this.system_sell_cut_off = system_sell_cut_off;
    }
    @NotNull
    public final String getMin_sub_initial() {
        return min_sub_initial;
    }

    public final void setMin_sub_initial(@NotNull String min_sub_initial) {
        this.min_sub_initial = min_sub_initial;
    }
    @NotNull
    public final String getMin_sub_consequence() {
        return min_sub_consequence;
    }

    public final void setMin_sub_consequence(@NotNull String min_sub_consequence) {
        this.min_sub_consequence = min_sub_consequence;
    }

    public final int getRisk_level_id() {
        return risk_level_id;
    }

    public final void setRisk_level_id(int risk_level_id) {
        this.risk_level_id = risk_level_id;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        // A null dest is rejected here before anything is written, so the failure surfaces at this
        // call rather than inside PaperParcel.
        Intrinsics.checkNotNullParameter(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }
}
