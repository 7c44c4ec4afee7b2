/*
 * Holds one distribution transaction's detail as Gson parses it from JSON, with each snake_case
 * key bound to its property through @SerializedName. It can be passed between Android components
 * as a Parcelable through code that PaperParcel generates.
 */
package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Every property is a nullable String defaulting to empty, so amounts, rates, units and dates stay
 * raw text. Keys missing from the JSON keep the empty default, while an explicit JSON null yields
 * null.
 */
@PaperParcel
data class DistributionDetailDao(
    @SerializedName("amc_name_en") var amcNameEn: String? = "",
    @SerializedName("amount") var amount: String? = "",
    @SerializedName("bank_account_number") var bankAccountNumber: String? = "",
    @SerializedName("bank_full_name") var bankFullName: String? = "",
    @SerializedName("book_closing_date") var bookClosingDate: String? = "",
    @SerializedName("dividend_rate") var dividendRate: String? = "",
    @SerializedName("fund") var fund: String? = "",
    @SerializedName("fund_fact_sheet") var fundFactSheet: String? = "",
    @SerializedName("fund_name_th") var fundNameTh: String? = "",
    @SerializedName("nav_confirm") var navConfirm: String? = "",
    @SerializedName("net_transaction_unit") var netTransactionUnit: String? = "",
    @SerializedName("order_type") var orderType: String? = "",
    @SerializedName("order_type_text") var orderTypeText: String? = "",
    @SerializedName("payment_date") var paymentDate: String? = "",
    @SerializedName("payment_method") var paymentMethod: String? = "",
    @SerializedName("ref_trans_no") var refTransNo: String? = "",
    @SerializedName("risk_level") var riskLevel: String? = "",
    @SerializedName("trade_date") var tradeDate: String? = "",
    @SerializedName("unit_balance") var unitBalance: String? = "" ) : PaperParcelable {
    companion object { @JvmField val CREATOR: Parcelable.Creator<DistributionDetailDao> = PaperParcelDistributionDetailDao.CREATOR }
}
