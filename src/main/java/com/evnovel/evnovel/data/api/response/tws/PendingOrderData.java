/*
 * Describes one order entry as thirteen String fields, which Gson fills from JSON keys and
 * PaperParcel moves across Parcels. The no-argument constructor sets every field to an empty
 * string, so a key absent from the JSON leaves that field empty rather than null. The getters and
 * setters do no checking, so a setter can still store null.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class PendingOrderData implements PaperParcelable {
    public static final Creator<PendingOrderData> CREATOR = PaperParcelPendingOrderData.CREATOR;
    public static final PendingOrderData.Companion Companion = new PendingOrderData.Companion();
    @SerializedName("amount"
    )
    private String amount;
    @SerializedName("fund_name"
    )
    private String fund_name;
    @SerializedName("fund_uid"
    )
    private String fund_uid;
    /**
     * This field is named in camel case while its JSON key stays order_date. The annotation, not
     * the field name, decides what Gson reads.
     */
    @SerializedName("order_date"
    )
    private String orderDate;
    @SerializedName("order_id"
    )
    private String order_id;
    @SerializedName("order_type"
    )
    private String order_type;
    @SerializedName("source"
    )
    private String source;
    @SerializedName("status"
    )
    private String status;
    /**
     * The three sw_to fields sit alongside amount, fund_uid and unit. All of them are kept as
     * strings, and this class parses none of them into numbers.
     */
    @SerializedName("sw_to_amount"
    )
    private String sw_to_amount;
    @SerializedName("sw_to_fund"
    )
    private String sw_to_fund;
    @SerializedName("sw_to_unit"
    )
    private String sw_to_unit;
    @SerializedName("trade_date"
    )
    private String trade_date;
    @SerializedName("unit"
    )
    private String unit;

    public final String getAmount() {
        return this.amount;
    }

    public final String getFund_name() {
        return this.fund_name;
    }

    public final String getFund_uid() {
        return this.fund_uid;
    }

    public final String getOrderDate() {
        return this.orderDate;
    }

    public final String getOrder_id() {
        return this.order_id;
    }

    public final String getOrder_type() {
        return this.order_type;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getSw_to_amount() {
        return this.sw_to_amount;
    }

    public final String getSw_to_fund() {
        return this.sw_to_fund;
    }

    public final String getSw_to_unit() {
        return this.sw_to_unit;
    }

    public final String getTrade_date() {
        return this.trade_date;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public final void setFund_uid(String fund_uid) {
        this.fund_uid = fund_uid;
    }

    public final void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public final void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setSw_to_amount(String sw_to_amount) {
        this.sw_to_amount = sw_to_amount;
    }

    public final void setSw_to_fund(String sw_to_fund) {
        this.sw_to_fund = sw_to_fund;
    }

    public final void setSw_to_unit(String sw_to_unit) {
        this.sw_to_unit = sw_to_unit;
    }

    public final void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        // describeContents and writeToParcel both hand off to PaperParcelable's default
        // implementation, so nothing in this class fixes the parcel layout.
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    /**
     * Every field starts as an empty string, including orderDate and the three sw_to fields. For
     * example, an order whose JSON has no sw_to_fund key still returns "" from getSw_to_fund
     * instead of null.
     */
    public PendingOrderData() {
        this.order_id = "";
        this.order_type = "";
        this.source = "";
        this.fund_name = "";
        this.fund_uid = "";
        this.status = "";
        this.trade_date = "";
        this.orderDate = "";
        this.amount = "";
        this.unit = "";
        this.sw_to_fund = "";
        this.sw_to_amount = "";
        this.sw_to_unit = "";
    }

    /**
     * Companion has only a private constructor and no members. Its single instance is the static
     * Companion field above.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
