/*
 * Carries the extra detail block of the checkout response: date, cut-off, minimum-cost and
 * disclaimer values. Each is a String that Gson fills from the JSON key named in its
 * @SerializedName. Every field defaults to the empty string, so an omitted key reads as "" rather
 * than null. PaperParcel writes and restores the same fields through an Android Parcel, reaching
 * the private fields through the getter and setter pairs below.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSCheckoutFundDetailMore implements PaperParcelable {

    @SerializedName("effective_in")
    private String effective_in = "";
    @SerializedName("fund_from_nav")
    private String fund_from_nav = "";
    @SerializedName("fund_to_nav")
    private String fund_to_nav = "";
    /**
     * The three minimum costs are also text; a JSON number under these keys is kept as its text,
     * so 500 becomes "500".
     */
    @SerializedName("minimum_balance_cost")
    private String minimum_balance_cost = "";
    @SerializedName("minimum_consequence_cost")
    private String minimum_consequence_cost = "";
    @SerializedName("minimum_cost")
    private String minimum_cost = "";
    /**
     * Dates are stored as the raw text the server sends and nothing here parses them, so any
     * comparison or formatting must parse first; "" marks a missing key.
     */
    @SerializedName("order_date")
    private String order_date = "";
    @SerializedName("payment_date")
    private String payment_date = "";
    /**
     * system_cut_off is a single value here, while both fund detail classes carry separate buy and
     * sell cut-offs.
     */
    @SerializedName("system_cut_off")
    private String system_cut_off = "";
    @SerializedName("trade_date")
    private String trade_date = "";
    @SerializedName("transaction_date")
    private String transaction_date = "";
    /**
     * actual_payment_date is a separate key from payment_date; the two are filled independently,
     * and nothing here keeps them in step.
     */
    @SerializedName("actual_payment_date")
    private String actual_payment_date = "";
    @SerializedName("disclaimer")
    private String disclaimer = "";

    /**
     * Holds no state or methods. Its public constructor takes a DefaultConstructorMarker only to
     * differ from the private one, and null is passed because the marker is never read.
     */
    public static final TWSCheckoutFundDetailMore.Companion Companion = new TWSCheckoutFundDetailMore.Companion(null);
    /**
     * Android looks up this exact static name to rebuild instances, and this field and
     * writeToParcel rely on the same PaperParcel code, so their field order matches.
     */
    public static final Parcelable.Creator<TWSCheckoutFundDetailMore> CREATOR = PaperParcelTWSCheckoutFundDetailMore.CREATOR;

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final String getActual_payment_date() {
        return this.actual_payment_date;
    }

    public final String getDisclaimer() {
        return this.disclaimer;
    }

    public final String getEffective_in() {
        return this.effective_in;
    }

    public final String getFund_from_nav() {
        return this.fund_from_nav;
    }

    public final String getFund_to_nav() {
        return this.fund_to_nav;
    }

    public final String getMinimum_balance_cost() {
        return this.minimum_balance_cost;
    }

    public final String getMinimum_consequence_cost() {
        return this.minimum_consequence_cost;
    }

    public final String getMinimum_cost() {
        return this.minimum_cost;
    }

    public final String getOrder_date() {
        return this.order_date;
    }

    public final String getPayment_date() {
        return this.payment_date;
    }

    public final String getSystem_cut_off() {
        return this.system_cut_off;
    }

    public final String getTrade_date() {
        return this.trade_date;
    }

    public final String getTransaction_date() {
        return this.transaction_date;
    }

    /**
     * No checks on the value; a null replaces the empty default, and the getter returns it as
     * null.
     */
    public final void setActual_payment_date(String actual_payment_date) {
        this.actual_payment_date = actual_payment_date;
    }

    public final void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public final void setEffective_in(String effective_in) {
        this.effective_in = effective_in;
    }

    public final void setFund_from_nav(String fund_from_nav) {
        this.fund_from_nav = fund_from_nav;
    }

    public final void setFund_to_nav(String fund_to_nav) {
        this.fund_to_nav = fund_to_nav;
    }

    public final void setMinimum_balance_cost(String minimum_balance_cost) {
        this.minimum_balance_cost = minimum_balance_cost;
    }

    public final void setMinimum_consequence_cost(String minimum_consequence_cost) {
        this.minimum_consequence_cost = minimum_consequence_cost;
    }

    public final void setMinimum_cost(String minimum_cost) {
        this.minimum_cost = minimum_cost;
    }

    public final void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public final void setPayment_date(String payment_date) {
        this.payment_date = payment_date;
    }

    public final void setSystem_cut_off(String system_cut_off) {
        this.system_cut_off = system_cut_off;
    }

    public final void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }

    public final void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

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
