/*
 * Models one order in a checkout cart as nineteen String values that Gson reads through their
 * SerializedName keys, declared in alphabetical order, and makes it Parcelable through the
 * generated PaperParcelTWSCheckoutCartOrder class. The keys are the same nineteen that
 * TWSCartListData uses, but the two types share no code and neither converts to the other. Every
 * field starts as "" and every setter rejects null, and each getter returns the stored text
 * unchanged.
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
public final class TWSCheckoutCartOrder implements PaperParcelable {
    public static final TWSCheckoutCartOrder.Companion Companion = new TWSCheckoutCartOrder.Companion(null);
    public static final Creator<TWSCheckoutCartOrder> CREATOR;

    /**
     * Declaration order has no effect on JSON decoding, because Gson matches fields by key name,
     * so reordering these fields does not change how a response is read.
     */
    @SerializedName("agent")
    private String agent = "";

    @SerializedName("agent_account_id")
    private String agent_account_id = "";

    /**
     * Kept as text with no parsing or validation; a JSON number such as 250 is accepted by Gson's
     * String adapter and stored as "250", and a missing key leaves "".
     */
    @SerializedName("amount")
    private String amount = "";

    /**
     * Stored as text, so any leading zeros in a JSON string value are kept exactly as sent.
     */
    @SerializedName("bank_account_no")
    private String bank_account_no = "";

    @SerializedName("bank_name")
    private String bank_name = "";

    /**
     * created_date, order_date and updated_date are stored exactly as the server formats them; no
     * date parsing or time zone conversion is done.
     */
    @SerializedName("created_date")
    private String created_date = "";

    @SerializedName("created_type")
    private String created_type = "";

    @SerializedName("fund_name")
    private String fund_name = "";

    @SerializedName("fund_uid")
    private String fund_uid = "";

    @SerializedName("order_date")
    private String order_date = "";

    /**
     * equals and hashCode are not overridden, so two orders with the same order_id are still
     * different objects to a Set or Map.
     */
    @SerializedName("order_id")
    private String order_id = "";

    /**
     * Free text with no enforced set of values; nothing in this class branches on it.
     */
    @SerializedName("order_status")
    private String order_status = "";

    @SerializedName("order_type")
    private String order_type = "";

    /**
     * sw_in_fund_name and sw_in_fund_uid are separate keys from fund_name and fund_uid; nothing
     * here checks that a name matches its id.
     */
    @SerializedName("sw_in_fund_name")
    private String sw_in_fund_name = "";

    @SerializedName("sw_in_fund_uid")
    private String sw_in_fund_uid = "";

    @SerializedName("unit")
    private String unit = "";

    @SerializedName("unit_type")
    private String unit_type = "";

    @SerializedName("updated_date")
    private String updated_date = "";

    @SerializedName("user_id")
    private String user_id = "";

    static {
        // Class initialisation fails if the generated creator is null, instead of leaving CREATOR
        // null until Android first tries to rebuild an order from a Parcel.
        Parcelable.Creator<TWSCheckoutCartOrder> creator = PaperParcelTWSCheckoutCartOrder.CREATOR;
        Intrinsics.checkExpressionValueIsNotNull(creator, "PaperParcelTWSCheckoutCartOrder.CREATOR");
        CREATOR = creator;
    }

    /**
     * Delegates to PaperParcelable's default instead of returning a value of its own.
     */
    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final String getAgent() {
        return this.agent;
    }

    /**
     * Throws on null before assigning, so the non-null default is kept; every setter below does
     * the same.
     */
    public final void setAgent(String agent) {
        Intrinsics.checkParameterIsNotNull(agent, "<set-?>");
        this.agent = agent;
    }

    public final String getAgent_account_id() {
        return this.agent_account_id;
    }

    public final void setAgent_account_id(String agent_account_id) {
        Intrinsics.checkParameterIsNotNull(agent_account_id, "<set-?>");
        this.agent_account_id = agent_account_id;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final void setAmount(String amount) {
        Intrinsics.checkParameterIsNotNull(amount, "<set-?>");
        this.amount = amount;
    }

    public final String getBank_account_no() {
        return this.bank_account_no;
    }

    public final void setBank_account_no(String bank_account_no) {
        Intrinsics.checkParameterIsNotNull(bank_account_no, "<set-?>");
        this.bank_account_no = bank_account_no;
    }

    public final String getBank_name() {
        return this.bank_name;
    }

    public final void setBank_name(String bank_name) {
        Intrinsics.checkParameterIsNotNull(bank_name, "<set-?>");
        this.bank_name = bank_name;
    }

    public final String getCreated_date() {
        return this.created_date;
    }

    public final void setCreated_date(String created_date) {
        Intrinsics.checkParameterIsNotNull(created_date, "<set-?>");
        this.created_date = created_date;
    }

    public final String getCreated_type() {
        return this.created_type;
    }

    public final void setCreated_type(String created_type) {
        Intrinsics.checkParameterIsNotNull(created_type, "<set-?>");
        this.created_type = created_type;
    }

    public final String getFund_name() {
        return this.fund_name;
    }

    public final void setFund_name(String fund_name) {
        Intrinsics.checkParameterIsNotNull(fund_name, "<set-?>");
        this.fund_name = fund_name;
    }

    public final String getFund_uid() {
        return this.fund_uid;
    }

    public final void setFund_uid(String fund_uid) {
        Intrinsics.checkParameterIsNotNull(fund_uid, "<set-?>");
        this.fund_uid = fund_uid;
    }

    public final String getOrder_date() {
        return this.order_date;
    }

    public final void setOrder_date(String order_date) {
        Intrinsics.checkParameterIsNotNull(order_date, "<set-?>");
        this.order_date = order_date;
    }

    public final String getOrder_id() {
        return this.order_id;
    }

    public final void setOrder_id(String order_id) {
        Intrinsics.checkParameterIsNotNull(order_id, "<set-?>");
        this.order_id = order_id;
    }

    public final String getOrder_status() {
        return this.order_status;
    }

    public final void setOrder_status(String order_status) {
        Intrinsics.checkParameterIsNotNull(order_status, "<set-?>");
        this.order_status = order_status;
    }

    public final String getOrder_type() {
        return this.order_type;
    }

    public final void setOrder_type(String order_type) {
        Intrinsics.checkParameterIsNotNull(order_type, "<set-?>");
        this.order_type = order_type;
    }

    public final String getSw_in_fund_name() {
        return this.sw_in_fund_name;
    }

    public final void setSw_in_fund_name(String sw_in_fund_name) {
        Intrinsics.checkParameterIsNotNull(sw_in_fund_name, "<set-?>");
        this.sw_in_fund_name = sw_in_fund_name;
    }

    public final String getSw_in_fund_uid() {
        return this.sw_in_fund_uid;
    }

    public final void setSw_in_fund_uid(String sw_in_fund_uid) {
        Intrinsics.checkParameterIsNotNull(sw_in_fund_uid, "<set-?>");
        this.sw_in_fund_uid = sw_in_fund_uid;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final void setUnit(String unit) {
        Intrinsics.checkParameterIsNotNull(unit, "<set-?>");
        this.unit = unit;
    }

    public final String getUnit_type() {
        return this.unit_type;
    }

    public final void setUnit_type(String unit_type) {
        Intrinsics.checkParameterIsNotNull(unit_type, "<set-?>");
        this.unit_type = unit_type;
    }

    public final String getUpdated_date() {
        return this.updated_date;
    }

    public final void setUpdated_date(String updated_date) {
        Intrinsics.checkParameterIsNotNull(updated_date, "<set-?>");
        this.updated_date = updated_date;
    }

    public final String getUser_id() {
        return this.user_id;
    }

    public final void setUser_id(String user_id) {
        Intrinsics.checkParameterIsNotNull(user_id, "<set-?>");
        this.user_id = user_id;
    }

    /**
     * A null dest is rejected first; the generated class then decides which fields go into the
     * Parcel and in what order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    /**
     * Has no members; the public constructor ignores its DefaultConstructorMarker and only
     * forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
