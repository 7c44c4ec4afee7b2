/*
 * Models one row of a cart listing as nineteen values that Gson reads by their SerializedName
 * keys, all kept as Strings, and makes the row Parcelable through the generated
 * PaperParcelTWSCartListData class. Each field starts as "" and each setter rejects null, so
 * values set in code stay non-null. Gson writes the fields directly, though, so an explicit JSON
 * null bypasses the setters and lands in the field. TWSCheckoutCartOrder declares the same
 * nineteen keys in a different field order.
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
public final class TWSCartListData implements PaperParcelable {
    public static final TWSCartListData.Companion Companion = new TWSCartListData.Companion(null);
    public static final Creator<TWSCartListData> CREATOR;

    /**
     * The "" initialiser takes effect because Gson builds the object through its no-argument
     * constructor, so a key missing from the JSON leaves an empty string rather than null; every
     * String field below works the same way.
     */
    @SerializedName("order_id")
    private String order_id = "";

    @SerializedName("user_id")
    private String user_id = "";

    @SerializedName("agent_account_id")
    private String agent_account_id = "";

    @SerializedName("agent")
    private String agent = "";

    /**
     * fund_uid and fund_name, and the sw_in_ pair after them, are four independent keys; nothing
     * here links an id to its name or checks that they agree.
     */
    @SerializedName("fund_uid")
    private String fund_uid = "";

    @SerializedName("fund_name")
    private String fund_name = "";

    @SerializedName("sw_in_fund_uid")
    private String sw_in_fund_uid = "";

    @SerializedName("sw_in_fund_name")
    private String sw_in_fund_name = "";

    /**
     * Kept as text, so leading zeros or spaces in a JSON string survive; if the server sends a
     * JSON number instead, Gson's String adapter still accepts it and stores its text.
     */
    @SerializedName("bank_account_no")
    private String bank_account_no = "";

    @SerializedName("bank_name")
    private String bank_name = "";

    /**
     * No arithmetic, rounding or validation is done on amount, unit or unit_type: a JSON value of
     * 1500.50 arrives as the string "1500.50", and a caller that needs a number must parse it.
     */
    @SerializedName("amount")
    private String amount = "";

    @SerializedName("unit")
    private String unit = "";

    @SerializedName("unit_type")
    private String unit_type = "";

    /**
     * Dates are stored exactly as sent, with no parsing or time zone handling, so sorting these
     * strings gives time order only if the server's format happens to sort that way.
     */
    @SerializedName("order_date")
    private String order_date = "";

    @SerializedName("order_type")
    private String order_type = "";

    @SerializedName("created_type")
    private String created_type = "";

    @SerializedName("created_date")
    private String created_date = "";

    @SerializedName("updated_date")
    private String updated_date = "";

    /**
     * Free text with no enforced set of values; nothing in this class branches on the status.
     */
    @SerializedName("order_status")
    private String order_status = "";

    static {
        // Class initialisation fails with an exception if the generated creator is null, instead
        // of leaving a null CREATOR that would only surface when Android rebuilds an instance from
        // a Parcel.
        Parcelable.Creator<TWSCartListData> creator = PaperParcelTWSCartListData.CREATOR;
        Intrinsics.checkExpressionValueIsNotNull(creator, "PaperParcelTWSCartListData.CREATOR");
        CREATOR = creator;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final String getOrder_id() {
        return order_id;
    }

    /**
     * Throws on null before assigning; every setter in this class repeats the check, and the
     * "<set-?>" text only labels the parameter in the exception message.
     */
    public final void setOrder_id(String order_id) {
        Intrinsics.checkParameterIsNotNull(order_id, "<set-?>");
        this.order_id = order_id;
    }

    public final String getUser_id() {
        return user_id;
    }

    public final void setUser_id(String user_id) {
        Intrinsics.checkParameterIsNotNull(user_id, "<set-?>");
        this.user_id = user_id;
    }

    public final String getAgent_account_id() {
        return agent_account_id;
    }

    public final void setAgent_account_id(String agent_account_id) {
        Intrinsics.checkParameterIsNotNull(agent_account_id, "<set-?>");
        this.agent_account_id = agent_account_id;
    }

    public final String getAgent() {
        return agent;
    }

    public final void setAgent(String agent) {
        Intrinsics.checkParameterIsNotNull(agent, "<set-?>");
        this.agent = agent;
    }

    public final String getFund_uid() {
        return fund_uid;
    }

    public final void setFund_uid(String fund_uid) {
        Intrinsics.checkParameterIsNotNull(fund_uid, "<set-?>");
        this.fund_uid = fund_uid;
    }

    public final String getFund_name() {
        return fund_name;
    }

    public final void setFund_name(String fund_name) {
        Intrinsics.checkParameterIsNotNull(fund_name, "<set-?>");
        this.fund_name = fund_name;
    }

    public final String getSw_in_fund_uid() {
        return sw_in_fund_uid;
    }

    public final void setSw_in_fund_uid(String sw_in_fund_uid) {
        Intrinsics.checkParameterIsNotNull(sw_in_fund_uid, "<set-?>");
        this.sw_in_fund_uid = sw_in_fund_uid;
    }

    public final String getSw_in_fund_name() {
        return sw_in_fund_name;
    }

    public final void setSw_in_fund_name(String sw_in_fund_name) {
        Intrinsics.checkParameterIsNotNull(sw_in_fund_name, "<set-?>");
        this.sw_in_fund_name = sw_in_fund_name;
    }

    public final String getBank_account_no() {
        return bank_account_no;
    }

    public final void setBank_account_no(String bank_account_no) {
        Intrinsics.checkParameterIsNotNull(bank_account_no, "<set-?>");
        this.bank_account_no = bank_account_no;
    }

    public final String getBank_name() {
        return bank_name;
    }

    public final void setBank_name(String bank_name) {
        Intrinsics.checkParameterIsNotNull(bank_name, "<set-?>");
        this.bank_name = bank_name;
    }

    public final String getAmount() {
        return amount;
    }

    public final void setAmount(String amount) {
        Intrinsics.checkParameterIsNotNull(amount, "<set-?>");
        this.amount = amount;
    }

    public final String getUnit() {
        return unit;
    }

    public final void setUnit(String unit) {
        Intrinsics.checkParameterIsNotNull(unit, "<set-?>");
        this.unit = unit;
    }

    public final String getUnit_type() {
        return unit_type;
    }

    public final void setUnit_type(String unit_type) {
        Intrinsics.checkParameterIsNotNull(unit_type, "<set-?>");
        this.unit_type = unit_type;
    }

    public final String getOrder_date() {
        return order_date;
    }

    public final void setOrder_date(String order_date) {
        Intrinsics.checkParameterIsNotNull(order_date, "<set-?>");
        this.order_date = order_date;
    }

    public final String getOrder_type() {
        return order_type;
    }

    public final void setOrder_type(String order_type) {
        Intrinsics.checkParameterIsNotNull(order_type, "<set-?>");
        this.order_type = order_type;
    }

    public final String getCreated_type() {
        return created_type;
    }

    public final void setCreated_type(String created_type) {
        Intrinsics.checkParameterIsNotNull(created_type, "<set-?>");
        this.created_type = created_type;
    }

    public final String getCreated_date() {
        return created_date;
    }

    public final void setCreated_date(String created_date) {
        Intrinsics.checkParameterIsNotNull(created_date, "<set-?>");
        this.created_date = created_date;
    }

    public final String getUpdated_date() {
        return updated_date;
    }

    public final void setUpdated_date(String updated_date) {
        Intrinsics.checkParameterIsNotNull(updated_date, "<set-?>");
        this.updated_date = updated_date;
    }

    public final String getOrder_status() {
        return order_status;
    }

    public final void setOrder_status(String order_status) {
        Intrinsics.checkParameterIsNotNull(order_status, "<set-?>");
        this.order_status = order_status;
    }

    /**
     * The Parcel layout is decided by the generated class, which CREATOR also uses to read it
     * back, so no write order is kept in this class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    /**
     * Holds no members; the only instance is the static Companion field, and the constructor
     * taking a DefaultConstructorMarker ignores its argument and just calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
