/*
 * Describes one fund as Gson decodes it from the keys amc_name, can_dca, fee_front_end,
 * full_name_en, full_name_th, fund_name, fund_uid, hedging, min_sub_consequence, min_sub_initial,
 * risk_level_id, status, system_buy_cut_off and system_sell_cut_off. The eleven String fields
 * start as empty strings and their setters reject null, while the three Integer fields can_dca,
 * risk_level_id and status start as null and their setters accept null, so callers must null-check
 * those three before unboxing. Parceling is delegated to PaperParcel through CREATOR and
 * writeToParcel.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSFundDataLegacy implements PaperParcelable {

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<TWSFundDataLegacy> CREATOR = PaperParcelTWSFundDataLegacy.CREATOR;

    @SerializedName("amc_name")
    private String amc_name = "";
    /**
     * Boxed Integer, so an absent can_dca key stays null rather than 0; assigning it to an int or
     * comparing it with an int literal unboxes it and throws NullPointerException when null.
     */
    @SerializedName("can_dca")
    private Integer can_dca;
    /**
     * Kept as a string; no number parsing happens here, so an absent key yields an empty string
     * that callers must handle before converting.
     */
    @SerializedName("fee_front_end")
    private String fee_front_end = "";
    @SerializedName("full_name_en")
    private String full_name_en = "";
    @SerializedName("full_name_th")
    private String full_name_th = "";
    @SerializedName("fund_name")
    private String fund_name = "";
    @SerializedName("fund_uid")
    private String fund_uid = "";
    @SerializedName("hedging")
    private String hedging = "";
    /**
     * Both minimums, this one and min_sub_initial below, are strings with an empty default; a
     * caller comparing an entered amount against them must parse them first, and parsing the empty
     * default as a number fails.
     */
    @SerializedName("min_sub_consequence")
    private String min_sub_consequence = "";
    @SerializedName("min_sub_initial")
    private String min_sub_initial = "";
    /**
     * Like can_dca and status, a boxed Integer that is null until the reply or setRisk_level_id
     * gives it a value.
     */
    @SerializedName("risk_level_id")
    private Integer risk_level_id;
    @SerializedName("status")
    private Integer status;
    /**
     * Both cut-off values are plain strings; no format is parsed or enforced here.
     */
    @SerializedName("system_buy_cut_off")
    private String system_buy_cut_off = "";
    @SerializedName("system_sell_cut_off")
    private String system_sell_cut_off = "";

    public final String getAmc_name() {
        return this.amc_name;
    }

    public final Integer getCan_dca() {
        return this.can_dca;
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

    public final String getFund_name() {
        return this.fund_name;
    }

    public final String getFund_uid() {
        return this.fund_uid;
    }

    public final String getHedging() {
        return this.hedging;
    }

    public final String getMin_sub_consequence() {
        return this.min_sub_consequence;
    }

    public final String getMin_sub_initial() {
        return this.min_sub_initial;
    }

    public final Integer getRisk_level_id() {
        return this.risk_level_id;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final String getSystem_buy_cut_off() {
        return this.system_buy_cut_off;
    }

    public final String getSystem_sell_cut_off() {
        return this.system_sell_cut_off;
    }

    public final void setAmc_name(String amc_name) {
        // Each String setter throws on null before assigning; Gson writes fields directly, so this
        // guards only calls to the setter.
        Intrinsics.checkParameterIsNotNull(amc_name, "<set-?>");
        this.amc_name = amc_name;
    }

    public final void setCan_dca(Integer can_dca) {
        // Unlike the String setters, the Integer setters do no null check, so null can be stored
        // here and in risk_level_id and status.
        this.can_dca = can_dca;
    }

    public final void setFee_front_end(String fee_front_end) {
        Intrinsics.checkParameterIsNotNull(fee_front_end, "<set-?>");
        this.fee_front_end = fee_front_end;
    }

    public final void setFull_name_en(String full_name_en) {
        Intrinsics.checkParameterIsNotNull(full_name_en, "<set-?>");
        this.full_name_en = full_name_en;
    }

    public final void setFull_name_th(String full_name_th) {
        Intrinsics.checkParameterIsNotNull(full_name_th, "<set-?>");
        this.full_name_th = full_name_th;
    }

    public final void setFund_name(String fund_name) {
        Intrinsics.checkParameterIsNotNull(fund_name, "<set-?>");
        this.fund_name = fund_name;
    }

    public final void setFund_uid(String fund_uid) {
        Intrinsics.checkParameterIsNotNull(fund_uid, "<set-?>");
        this.fund_uid = fund_uid;
    }

    public final void setHedging(String hedging) {
        Intrinsics.checkParameterIsNotNull(hedging, "<set-?>");
        this.hedging = hedging;
    }

    public final void setMin_sub_consequence(String min_sub_consequence) {
        Intrinsics.checkParameterIsNotNull(min_sub_consequence, "<set-?>");
        this.min_sub_consequence = min_sub_consequence;
    }

    public final void setMin_sub_initial(String min_sub_initial) {
        Intrinsics.checkParameterIsNotNull(min_sub_initial, "<set-?>");
        this.min_sub_initial = min_sub_initial;
    }

    public final void setRisk_level_id(Integer risk_level_id) {
        this.risk_level_id = risk_level_id;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setSystem_buy_cut_off(String system_buy_cut_off) {
        Intrinsics.checkParameterIsNotNull(system_buy_cut_off, "<set-?>");
        this.system_buy_cut_off = system_buy_cut_off;
    }

    public final void setSystem_sell_cut_off(String system_sell_cut_off) {
        Intrinsics.checkParameterIsNotNull(system_sell_cut_off, "<set-?>");
        this.system_sell_cut_off = system_sell_cut_off;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws when parcel is null, before PaperParcel writes any field.
        Intrinsics.checkParameterIsNotNull(parcel, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
