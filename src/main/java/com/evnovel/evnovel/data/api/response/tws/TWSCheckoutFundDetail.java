/*
 * Carries one fund's detail block from the checkout response. Gson fills each String field from
 * the JSON key in its @SerializedName, and PaperParcel writes and restores the same fields through
 * an Android Parcel. Every field starts as the empty string, so a key that the response leaves out
 * reads as "" rather than null. Values are kept as text exactly as received, including amounts and
 * ids, and nothing here parses or validates them.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSCheckoutFundDetail implements PaperParcelable {

    /**
     * When the JSON holds a number rather than a quoted string under one of these keys, Gson
     * stores the number's text, so 100 arrives as "100".
     */
    @SerializedName("amc_name")
    private String amc_name = "";
    @SerializedName("fee_front_end")
    private String fee_front_end = "";
    /**
     * Only this class has fee_back_end; TWSCheckoutFundDetailSW has every other key here but not
     * this one.
     */
    @SerializedName("fee_back_end")
    private String fee_back_end = "";
    @SerializedName("full_name_en")
    private String full_name_en = "";
    @SerializedName("full_name_th")
    private String full_name_th = "";
    @SerializedName("fund_fact_sheet")
    private String fund_fact_sheet = "";
    @SerializedName("fund_name")
    private String fund_name = "";
    @SerializedName("fund_uid")
    private String fund_uid = "";
    @SerializedName("hedging")
    private String hedging = "";
    /**
     * Minimums are text, so callers must parse them; an absent key leaves "", and
     * Double.parseDouble("") throws NumberFormatException, so check for empty first.
     */
    @SerializedName("min_redemption")
    private String min_redemption = "";
    @SerializedName("min_redemption_unit")
    private String min_redemption_unit = "";
    @SerializedName("min_sub_consequence")
    private String min_sub_consequence = "";
    @SerializedName("min_sub_initial")
    private String min_sub_initial = "";
    /**
     * Because the id is compared as text, "3" and "03" are different values even though they would
     * parse to the same number.
     */
    @SerializedName("risk_level_id")
    private String risk_level_id = "";
    @SerializedName("status")
    private String status = "";
    @SerializedName("system_buy_cut_off")
    private String system_buy_cut_off = "";
    @SerializedName("system_sell_cut_off")
    private String system_sell_cut_off = "";

    public static final TWSCheckoutFundDetail.Companion Companion = new TWSCheckoutFundDetail.Companion(null);
    /**
     * Android's Parcelable contract requires a static field with exactly this name; it rebuilds
     * instances from a Parcel with the same PaperParcel code that writeToParcel uses to write
     * them.
     */
    public static final Parcelable.Creator<TWSCheckoutFundDetail> CREATOR = PaperParcelTWSCheckoutFundDetail.CREATOR;

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    /**
     * Returns the stored String as it is, with no trimming or formatting.
     */
    public final String getAmc_name() {
        return this.amc_name;
    }

    public final String getFee_back_end() {
        return this.fee_back_end;
    }

    public final String getFee_front_end() {
        return this.fee_front_end;
    }

    public final String getFull_name_en() {
        return this.full_name_en;
    }

    public final String getFull_name_th() {
        return this.full_name_th;
    }

    public final String getFund_fact_sheet() {
        return this.fund_fact_sheet;
    }

    public final String getFund_name() {
        return this.fund_name;
    }

    public final String getFund_uid() {
        return this.fund_uid;
    }

    public final String getHedging() {
        return this.hedging;
    }

    public final String getMin_redemption() {
        return this.min_redemption;
    }

    public final String getMin_redemption_unit() {
        return this.min_redemption_unit;
    }

    public final String getMin_sub_consequence() {
        return this.min_sub_consequence;
    }

    public final String getMin_sub_initial() {
        return this.min_sub_initial;
    }

    public final String getRisk_level_id() {
        return this.risk_level_id;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getSystem_buy_cut_off() {
        return this.system_buy_cut_off;
    }

    public final String getSystem_sell_cut_off() {
        return this.system_sell_cut_off;
    }

    /**
     * Setters accept any value, null included. PaperParcel reaches the private fields through
     * these getter and setter pairs, so keep both when adding or renaming a field.
     */
    public final void setAmc_name(String amc_name) {
        this.amc_name = amc_name;
    }

    public final void setFee_back_end(String fee_back_end) {
        this.fee_back_end = fee_back_end;
    }

    public final void setFee_front_end(String fee_front_end) {
        this.fee_front_end = fee_front_end;
    }

    public final void setFull_name_en(String full_name_en) {
        this.full_name_en = full_name_en;
    }

    public final void setFull_name_th(String full_name_th) {
        this.full_name_th = full_name_th;
    }

    public final void setFund_fact_sheet(String fund_fact_sheet) {
        this.fund_fact_sheet = fund_fact_sheet;
    }

    public final void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public final void setFund_uid(String fund_uid) {
        this.fund_uid = fund_uid;
    }

    public final void setHedging(String hedging) {
        this.hedging = hedging;
    }

    public final void setMin_redemption(String min_redemption) {
        this.min_redemption = min_redemption;
    }

    public final void setMin_redemption_unit(String min_redemption_unit) {
        this.min_redemption_unit = min_redemption_unit;
    }

    public final void setMin_sub_consequence(String min_sub_consequence) {
        this.min_sub_consequence = min_sub_consequence;
    }

    public final void setMin_sub_initial(String min_sub_initial) {
        this.min_sub_initial = min_sub_initial;
    }

    public final void setRisk_level_id(String risk_level_id) {
        this.risk_level_id = risk_level_id;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setSystem_buy_cut_off(String system_buy_cut_off) {
        this.system_buy_cut_off = system_buy_cut_off;
    }

    public final void setSystem_sell_cut_off(String system_sell_cut_off) {
        this.system_sell_cut_off = system_sell_cut_off;
    }

    /**
     * Writes every field through PaperParcel's default, so a field added to the class is picked up
     * without changes here.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
