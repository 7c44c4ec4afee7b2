/*
 * Gson maps one DCA profile from a response onto these fields, covering the fund, bank account,
 * buy amount, schedule and risk acknowledgements.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so absent keys stay null rather than empty. Only dcaProfileId is
 * numeric, so dates, flags and amounts such as dcaBuyValue and noEndDate stay as unparsed strings
 * here.
 */
data class DcaResponseData(
    @SerializedName("accept_fx_risk") var acceptFxRisk: String? = null,
    @SerializedName("accept_high_risk") var acceptHighRisk: String? = null,
    @SerializedName("account_code") var accountCode: String? = null,
    @SerializedName("amc_name") var amcName: String? = null,
    @SerializedName("bank_account_no") var bankAccountNo: String? = null,
    @SerializedName("bank_name") var bankName: String? = null,
    @SerializedName("custom_date") var customDate: String? = null,
    @SerializedName("custom_month") var customMonth: String? = null,
    @SerializedName("date_of_month") var dateOfMonth: String? = null,
    @SerializedName("day_of_week") var dayOfWeek: String? = null,
    @SerializedName("dca_buy_value") var dcaBuyValue: String? = null,
    @SerializedName("dca_end_date") var dcaEndDate: String? = null,
    @SerializedName("dca_profile_id") var dcaProfileId: Int? = null,
    @SerializedName("dca_start_date") var dcaStartDate: String? = null,
    @SerializedName("dca_type") var dcaType: String? = null,
    @SerializedName("fund_name") var fundName: String? = null,
    @SerializedName("no_end_date") var noEndDate: String? = null
)
