/*
 * Request body for a DCA order plan that groups the risk and fact-sheet acceptances, account and
 * bank details, schedule fields, buy value, start and end dates and a PIN. Gson names each of
 * these by its JSON key.
 */
package com.evnovel.evnovel.data.internal.postbody

import com.google.gson.annotations.SerializedName

/**
 * Defaults differ by field: customDate, dateOfMonth and dcaBuyValue start as null, noEndDate
 * starts true, and the rest start false, 0 or empty. planId is sent under the user_id key.
 */
data class DcaOrderTransactionDao(
    @SerializedName("accept_fx_risk") var acceptFxRisk: Boolean? = false,
    @SerializedName("accept_high_risk") var acceptHighRisk: Boolean? = false,
    @SerializedName("accept_fund_fact_sheet") var acceptFundFactSheet: Boolean? = false,
    @SerializedName("account_code") var accountCode: String? = "",
    @SerializedName("agent") var agent: String? = "",
    @SerializedName("agent_account_id") var agentAccountId: String? = "",
    @SerializedName("amc_name") var amcName: String? = "",
    @SerializedName("bank_account_no") var bankAccountNo: String? = "",
    @SerializedName("bank_name") var bankName: String? = "",
    @SerializedName("custom_date") var customDate: Int? = null,
    @SerializedName("custom_month") var customMonth: String? = "",
    @SerializedName("date_of_month") var dateOfMonth: Int? = null,
    @SerializedName("day_of_week") var dayOfWeek: String? = "",
    @SerializedName("dca_buy_value") var dcaBuyValue: Double? = null,
    @SerializedName("dca_end_date") var dcaEndDate: String? = "",
    @SerializedName("dca_profile_id") var dcaProfileId: String? = "",
    @SerializedName("dca_start_date") var dcaStartDate: String? = "",
    @SerializedName("dca_type") var dcaType: Int? = 0,
    @SerializedName("fund_name") var fundName: String? = "",
    @SerializedName("no_end_date") var noEndDate: Boolean? = true,
    @SerializedName("pin") var pin: String? = "",
    @SerializedName("user_id") var planId: String? = ""
)
