/*
 * Holds one agreement entry from a checkout response: ten text fields that Gson reads by their
 * SerializedName keys and a checked flag, with Parcelable support handed to the generated
 * PaperParcelTWSCheckoutAgreement class. The String fields default to "" and their setters reject
 * null, while checked is a plain boolean that setChecked can change freely.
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
public final class TWSCheckoutAgreement implements PaperParcelable {
    public static final TWSCheckoutAgreement.Companion Companion = new TWSCheckoutAgreement.Companion(null);
    public static final Parcelable.Creator<TWSCheckoutAgreement> CREATOR;

    /**
     * The URL fields (fund_fact_sheet_url, fx_url, sw_in_fund_fact_sheet_url, url) are plain
     * strings; none is parsed or checked here, and an absent key leaves "", so test for empty
     * before opening one.
     */
    @SerializedName("fund_fact_sheet_url")
    private String fund_fact_sheet_url = "";

    @SerializedName("fund_name")
    private String fund_name = "";

    /**
     * fund_risk and user_risk are both kept as text; this class neither compares them nor converts
     * either one to a number.
     */
    @SerializedName("fund_risk")
    private String fund_risk = "";

    @SerializedName("fx_url")
    private String fx_url = "";

    @SerializedName("sw_in_fund_fact_sheet_url")
    private String sw_in_fund_fact_sheet_url = "";

    @SerializedName("sw_in_fund_name")
    private String sw_in_fund_name = "";

    /**
     * Stored as received; no markup handling, trimming or formatting happens here.
     */
    @SerializedName("text")
    private String text = "";

    /**
     * Free text; nothing in this class branches on type or limits its values.
     */
    @SerializedName("type")
    private String type = "";

    @SerializedName("user_risk")
    private String user_risk = "";

    @SerializedName("url")
    private String url = "";

    /**
     * Primitive, so a missing "checked" key leaves false, and Gson's reflective adapter skips a
     * JSON null for a primitive field, which also leaves it false.
     */
    @SerializedName("checked")
    private boolean checked;

    static {
        // Copies the generated creator into CREATOR, failing class initialisation if it is null,
        // because Android looks up CREATOR by that name to rebuild instances.
        Parcelable.Creator<TWSCheckoutAgreement> creator = PaperParcelTWSCheckoutAgreement.CREATOR;
        Intrinsics.checkExpressionValueIsNotNull(creator, "PaperParcelTWSCheckoutAgreement.CREATOR");
        CREATOR = creator;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final String getFund_fact_sheet_url() {
        return fund_fact_sheet_url;
    }

    public final void setFund_fact_sheet_url(String fund_fact_sheet_url) {
        Intrinsics.checkParameterIsNotNull(fund_fact_sheet_url, "<set-?>");
        this.fund_fact_sheet_url = fund_fact_sheet_url;
    }

    public final String getFund_name() {
        return fund_name;
    }

    public final void setFund_name(String fund_name) {
        Intrinsics.checkParameterIsNotNull(fund_name, "<set-?>");
        this.fund_name = fund_name;
    }

    public final String getFund_risk() {
        return fund_risk;
    }

    public final void setFund_risk(String fund_risk) {
        Intrinsics.checkParameterIsNotNull(fund_risk, "<set-?>");
        this.fund_risk = fund_risk;
    }

    public final String getFx_url() {
        return fx_url;
    }

    public final void setFx_url(String fx_url) {
        Intrinsics.checkParameterIsNotNull(fx_url, "<set-?>");
        this.fx_url = fx_url;
    }

    public final String getSw_in_fund_fact_sheet_url() {
        return sw_in_fund_fact_sheet_url;
    }

    public final void setSw_in_fund_fact_sheet_url(String sw_in_fund_fact_sheet_url) {
        Intrinsics.checkParameterIsNotNull(sw_in_fund_fact_sheet_url, "<set-?>");
        this.sw_in_fund_fact_sheet_url = sw_in_fund_fact_sheet_url;
    }

    public final String getSw_in_fund_name() {
        return sw_in_fund_name;
    }

    public final void setSw_in_fund_name(String sw_in_fund_name) {
        Intrinsics.checkParameterIsNotNull(sw_in_fund_name, "<set-?>");
        this.sw_in_fund_name = sw_in_fund_name;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        Intrinsics.checkParameterIsNotNull(text, "<set-?>");
        this.text = text;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        Intrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }

    public final String getUser_risk() {
        return user_risk;
    }

    public final void setUser_risk(String user_risk) {
        Intrinsics.checkParameterIsNotNull(user_risk, "<set-?>");
        this.user_risk = user_risk;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "<set-?>");
        this.url = url;
    }

    public final boolean getChecked() {
        return checked;
    }

    /**
     * No null check is needed for a boolean; the new value lives only in this object until
     * something writes it out, for example writeToParcel.
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Rejects a null dest, then hands the whole write to the generated class through
     * PaperParcelable's default.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    /**
     * Member-free holder reached only through the static Companion field; the marker argument is
     * ignored.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
