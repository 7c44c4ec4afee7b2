/*
 * Carries a fund's period choices, a default and a range, filled by Gson from the JSON keys in the
 * annotations and Parcelable.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field defaults to null, so missing keys stay null.
 */
@Parcelize
data class FundNavPeriodData(
    @SerializedName("default")
    val default: String? = null,
    @SerializedName("range")
    val range: List<String>? = null,
    @SerializedName("fund_id")
    val fundId:String? = null,
    @SerializedName("short_code")
    val shortCode:String? = null
) : Parcelable
