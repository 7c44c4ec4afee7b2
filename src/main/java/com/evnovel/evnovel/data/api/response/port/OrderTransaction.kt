/*
 * Describes one fund order line, with its code, Thai name, amounts, percent and trade type, plus
 * switching targets; PaperParcel generates its parcel code.
 */
package com.evnovel.evnovel.data.api.response.port

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson leaves these
 * defaults on keys missing from the JSON.
 */
@PaperParcel
data class OrderTransaction(
    @SerializedName("uid") var uid: String? = "",
    @SerializedName("asset_code") var assetCode: String? = "",
    @SerializedName("full_name_th") var fullNameTh: String? = "",
    @SerializedName("contribution_amount") var contributionAmount: Int? = 0,
    @SerializedName("initial_amount") var initialAmount: Int? = 0,
    @SerializedName("percent") var percent: Int? = 0,
    @SerializedName("trade_type") var tradeType: String? = "",
    var orderType: String? = "",
    var orderActionType: String? = "",
    var uidSwitching: String? = "",
    var assetCodeSwitching: String? = ""
) : PaperParcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderTransaction> = PaperParcelOrderTransaction.CREATOR
    }

}
