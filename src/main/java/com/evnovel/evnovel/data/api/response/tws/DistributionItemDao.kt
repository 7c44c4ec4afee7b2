/*
 * Holds a shorter distribution record that Gson parses from JSON. It shares the reference number,
 * amount, order type and payment date fields with the detail record and is parcelable through
 * PaperParcel.
 */
package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class DistributionItemDao(
    @SerializedName("amount") var amount: String? = "",
    @SerializedName("fund_name") var fundName: String? = "",
    @SerializedName("order_type") var orderType: String? = "",
    @SerializedName("order_type_text") var orderTypeText: String? = "",
    @SerializedName("payment_date") var paymentDate: String? = "",
    @SerializedName("ref_trans_no") var refTransNo: String? = "" ) : PaperParcelable {
    /**
     * As in the detail record, the static CREATOR delegates to PaperParcel's generated creator.
     */
    companion object { @JvmField val CREATOR: Parcelable.Creator<DistributionItemDao> = PaperParcelDistributionItemDao.CREATOR }
}
