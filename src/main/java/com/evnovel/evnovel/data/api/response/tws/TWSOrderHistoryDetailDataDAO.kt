package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One order of the order history in detail (TWSServiceLegacy.getTWSOrderHistoryDetail). Text values
 * default to "" when the key is missing; realizePl, realizePercent, remark, orderError and
 * fundFactSheet stay null. The sw_to_* values describe the destination fund of a switching order.
 */
@Parcelize
data class TWSOrderHistoryDetailDataDAO(

    @field:SerializedName("order_id")
    var orderId: String = "",

    @field:SerializedName("order_type")
    var orderType: String = "",

    @field:SerializedName("status")
    var status: String = "",

    @field:SerializedName("source")
    var source: String = "",

    @field:SerializedName("order_error")
    var orderError: String? = null,

    @field:SerializedName("remark")
    var remark: String? = null,

    @field:SerializedName("fund_name")
    var fundName: String = "",

    @field:SerializedName("fund_name_th")
    var fundNameTh: String = "",

    @field:SerializedName("amc_name")
    var amcName: String = "",

    @field:SerializedName("risk_level")
    var riskLevel: String = "",

    @field:SerializedName("fund_fact_sheet")
    var fundFactSheet: String? = null,

    @field:SerializedName("nav")
    var nav: String = "",

    @field:SerializedName("estimated_fee")
    var estimatedFee: String = "",

    @field:SerializedName("cut_off_time")
    var cutOffTime: String = "",

    @field:SerializedName("estimated_receive")
    var estimatedReceive: String = "",

    @field:SerializedName("min_sub_init")
    var minSubInit: String = "",

    @field:SerializedName("min_sub_conseq")
    var minSubConseq: String = "",

    @field:SerializedName("min_redemption")
    var minRedemption: String = "",

    @field:SerializedName("min_redemption_unit")
    var minRedemptionUnit: String = "",

    @field:SerializedName("amount")
    var amount: String = "",

    @field:SerializedName("unit")
    var unit: String = "",

    @field:SerializedName("net_transaction_amount")
    var netTransactionAmount: String = "",

    @field:SerializedName("net_transaction_unit")
    var netTransactionUnit: String = "",

    @field:SerializedName("realize_pl")
    var realizePl: String? = null,

    @field:SerializedName("realize_percent")
    var realizePercent: Double? = null,

    @field:SerializedName("trade_date")
    var tradeDate: String = "",

    @field:SerializedName("order_date")
    var orderDate: String = "",

    @field:SerializedName("transaction_date")
    var transactionDate: String = "",

    @field:SerializedName("allotment_date")
    var allotmentDate: String = "",

    @field:SerializedName("payment_date")
    var paymentDate: String = "",

    @field:SerializedName("payment_method")
    var paymentMethod: String = "",

    @field:SerializedName("bank_name")
    var bankName: String = "",

    @field:SerializedName("bank_account_number")
    var bankAccountNumber: String = "",

    @field:SerializedName("sw_to_fund")
    var swToFund: String = "",

    @field:SerializedName("sw_to_fund_name_th")
    var swToFundNameTh: String = "",

    @field:SerializedName("sw_to_amc_name")
    var swToAmcName: String = "",

    @field:SerializedName("sw_to_risk_level")
    var swToRiskLevel: String = "",

    @field:SerializedName("sw_to_nav")
    var swToNav: String = ""
) : Parcelable
