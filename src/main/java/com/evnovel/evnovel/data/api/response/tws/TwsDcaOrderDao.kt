/*
 * Holds one DCA order record from the API. Gson maps each snake_case JSON key onto a mutable
 * Kotlin property, and PaperParcel generates the Parcel code so the record can move between
 * Android components. No validation happens here: dates, amounts and flags stay as the raw strings
 * and integers the server sent.
 */
package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses. A key
 * missing from the JSON keeps 0 or an empty string, but an explicit JSON null sets that property
 * to null.
 */
@PaperParcel
data class TwsDcaOrderDao(
    @SerializedName("accept_fx_risk")
    var acceptFxRisk: Int? = 0,
    @SerializedName("accept_high_risk")
    var acceptHighRisk: Int? = 0,
    @SerializedName("account_code")
    var accountCode: String? = "",
    @SerializedName("amc_name")
    var amcName: String? = "",
    @SerializedName("ats_fail_count")
    var atsFailCount: Int? = 0,
    @SerializedName("bank_account_no")
    var bankAccountNo: String? = "",
    @SerializedName("bank_name")
    var bankName: String? = "",
    @SerializedName("create_date")
    var createDate: String? = "",
    @SerializedName("custom_date")
    var customDate: Int? = 0,
    @SerializedName("custom_month")
    var customMonth: String? = "",
    @SerializedName("date_of_month")
    var dateOfMonth: Int? = 0,
    @SerializedName("day_of_week")
    var dayOfWeek: String? = "",
    @SerializedName("dca_buy_value")
    var dcaBuyValue: String? = "",
    @SerializedName("dca_end_date")
    var dcaEndDate: String? = "",
    @SerializedName("dca_profile_id")
    var dcaProfileId: Int? = 0,
    @SerializedName("dca_start_date")
    var dcaStartDate: String? = "",
    @SerializedName("dca_type")
    var dcaType: Int? = 0,
    @SerializedName("fund_name")
    var fundName: String? = "",
    @SerializedName("isactive")
    var isactive: Int? = 0,
    @SerializedName("no_end_date")
    var noEndDate: Int? = 0,
    @SerializedName("update_date")
    var updateDate: String? = "",
    @SerializedName("fund_uid")
    var fundUid: String? = ""
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TwsDcaOrderDao> = PaperParcelTwsDcaOrderDao.CREATOR
    }
}
