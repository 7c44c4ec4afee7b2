/*
 * Holds one checkout response as parsed by Gson, which fills each field from the JSON key named in
 * its @SerializedName and, because the class keeps its implicit no-argument constructor, starts
 * from the field initializers below. Every nested object begins as a new empty instance and the
 * list as an empty list, so a response that omits a key still gives non-null values from the
 * getters. PaperParcel writes the same object into an Android Parcel and rebuilds it from one.
 * Getters and setters pass references straight through, with no copying or checks.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSCheckoutData implements PaperParcelable {

    /**
     * A primitive double, so a missing min_amount key reads as 0.0 and cannot be told apart from a
     * zero that the server sent.
     */
    @SerializedName("min_amount")
    private double min_amount;
    /**
     * Starts as Kotlin's shared empty list, which is read-only: adding to the list returned by
     * getAgreement throws UnsupportedOperationException, so use setAgreement to replace it.
     */
    @SerializedName("agreement")
    private List<TWSCheckoutAgreement> agreement = CollectionsKt.emptyList();
    @SerializedName("cart_order")
    private TWSCheckoutCartOrder cart_order = new TWSCheckoutCartOrder();
    @SerializedName("fund_detail")
    private TWSCheckoutFundDetail fund_detail = new TWSCheckoutFundDetail();
    @SerializedName("fund_detail_more")
    private TWSCheckoutFundDetailMore fund_detail_more = new TWSCheckoutFundDetailMore();
    /**
     * Uses TWSCheckoutFundDetailSW, not TWSCheckoutFundDetail; the two classes read the same keys
     * except that only TWSCheckoutFundDetail has fee_back_end.
     */
    @SerializedName("fund_detail_sw")
    private TWSCheckoutFundDetailSW fund_detail_sw = new TWSCheckoutFundDetailSW();
    @SerializedName("nav")
    private TWSCheckoutNAV nav = new TWSCheckoutNAV();
    /**
     * Same class as nav but filled from its own nav_sw key, and its default is a separate
     * instance, so changing one leaves the other alone.
     */
    @SerializedName("nav_sw")
    private TWSCheckoutNAV nav_sw = new TWSCheckoutNAV();
    @SerializedName("outstanding")
    private TWSCheckoutOutstanding outstanding = new TWSCheckoutOutstanding();
    @SerializedName("outstanding_sw")
    private TWSCheckoutOutstanding outstanding_sw = new TWSCheckoutOutstanding();

    public static final TWSCheckoutData.Companion Companion = new TWSCheckoutData.Companion(null);
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, and it uses
     * the same PaperParcel code as writeToParcel, so the read and write order stay in step.
     */
    public static final Parcelable.Creator<TWSCheckoutData> CREATOR = PaperParcelTWSCheckoutData.CREATOR;

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final List<TWSCheckoutAgreement> getAgreement() {
        return this.agreement;
    }

    public final TWSCheckoutCartOrder getCart_order() {
        return this.cart_order;
    }

    public final TWSCheckoutFundDetail getFund_detail() {
        return this.fund_detail;
    }

    public final TWSCheckoutFundDetailMore getFund_detail_more() {
        return this.fund_detail_more;
    }

    public final TWSCheckoutFundDetailSW getFund_detail_sw() {
        return this.fund_detail_sw;
    }

    public final double getMin_amount() {
        return this.min_amount;
    }

    public final TWSCheckoutNAV getNav() {
        return this.nav;
    }

    public final TWSCheckoutNAV getNav_sw() {
        return this.nav_sw;
    }

    public final TWSCheckoutOutstanding getOutstanding() {
        return this.outstanding;
    }

    public final TWSCheckoutOutstanding getOutstanding_sw() {
        return this.outstanding_sw;
    }

    /**
     * Stores the list as given, with no null check; a null set here replaces the empty default,
     * and getAgreement then returns null.
     */
    public final void setAgreement(List<TWSCheckoutAgreement> list) {
        this.agreement = list;
    }

    public final void setCart_order(TWSCheckoutCartOrder twsCheckoutCartOrder) {
        this.cart_order = twsCheckoutCartOrder;
    }

    public final void setFund_detail(TWSCheckoutFundDetail twsCheckoutFundDetail) {
        this.fund_detail = twsCheckoutFundDetail;
    }

    public final void setFund_detail_more(TWSCheckoutFundDetailMore twsCheckoutFundDetailMore) {
        this.fund_detail_more = twsCheckoutFundDetailMore;
    }

    public final void setFund_detail_sw(TWSCheckoutFundDetailSW twsCheckoutFundDetailSW) {
        this.fund_detail_sw = twsCheckoutFundDetailSW;
    }

    public final void setMin_amount(double minAmount) {
        this.min_amount = minAmount;
    }

    public final void setNav(TWSCheckoutNAV twsCheckoutNAV) {
        this.nav = twsCheckoutNAV;
    }

    public final void setNav_sw(TWSCheckoutNAV twsCheckoutNAV) {
        this.nav_sw = twsCheckoutNAV;
    }

    public final void setOutstanding(TWSCheckoutOutstanding twsCheckoutOutstanding) {
        this.outstanding = twsCheckoutOutstanding;
    }

    public final void setOutstanding_sw(TWSCheckoutOutstanding twsCheckoutOutstanding) {
        this.outstanding_sw = twsCheckoutOutstanding;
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
