/*
 * Holds one order record as Gson reads it from JSON, with every key mapped to a snake_case
 * property of the same name. Every field is a String that defaults to "", so a missing key reads
 * as empty text rather than null. The record can be passed in a Parcel through its CREATOR. It
 * appears in the failed and success lists of the order result data.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
class TWSOrderResultDataStruct : PaperParcelable {
    @SerializedName("agent")
    var agent: String = ""
    @SerializedName("agent_account_id")
    var agent_account_id: String = ""
    /**
     * Amount is kept as text, so arithmetic on it needs parsing first, and an absent value reads
     * as "", not zero.
     */
    @SerializedName("amount")
    var amount: String = ""
    @SerializedName("bank_account_no")
    var bank_account_no: String = ""
    @SerializedName("bank_name")
    var bank_name: String = ""
    @SerializedName("cart_order_id")
    var cart_order_id: String = ""
    @SerializedName("cart_order_status")
    var cart_order_status: String = ""
    @SerializedName("checkout_id")
    var checkout_id: String = ""
    @SerializedName("created_date")
    var created_date: String = ""
    @SerializedName("created_type")
    var created_type: String = ""
    /**
     * Holds "" when the key is absent, so emptiness, not null, is the test for a missing error
     * text.
     */
    @SerializedName("error_desc")
    var error_desc: String = ""
    @SerializedName("fund_name")
    var fund_name: String = ""
    @SerializedName("fund_uid")
    var fund_uid: String = ""
    @SerializedName("id")
    var id: String = ""
    /**
     * Dates stay as the raw strings from JSON, and no format is enforced here.
     */
    @SerializedName("order_date")
    var order_date: String = ""
    @SerializedName("order_no")
    var order_no: String = ""
    @SerializedName("order_status")
    var order_status: String = ""
    @SerializedName("order_type")
    var order_type: String = ""
    /**
     * Names the fund switched into, beside fund_name and fund_uid. Both stay "" when the reply
     * omits them.
     */
    @SerializedName("sw_in_fund_name")
    var sw_in_fund_name: String = ""
    @SerializedName("sw_in_fund_uid")
    var sw_in_fund_uid: String = ""
    @SerializedName("transfer_date")
    var transfer_date: String = ""
    /**
     * Unit and unit_type are plain strings, and any numeric use needs parsing.
     */
    @SerializedName("unit")
    var unit: String = ""
    @SerializedName("unit_type")
    var unit_type: String = ""
    @SerializedName("updated_date")
    var updated_date: String = ""
    @SerializedName("user_id")
    var user_id: String = ""

    /**
     * Exposed as a static field so that Android can rebuild the record from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TWSOrderResultDataStruct> = PaperParcelTWSOrderResultDataStruct.CREATOR
    }
}
