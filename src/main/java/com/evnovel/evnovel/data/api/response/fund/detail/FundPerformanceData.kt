/*
 * Holds a fund's yearly returns and their data date, parsed by Gson.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Both the list and its entries may be null, so readers check each.
 */
@Parcelize
data class FundPerformanceData(
    @SerializedName("returns_year")
    val navReturns: List<NavReturnsItem?>? = null,
    @SerializedName("data_date")
    val dataDate: String? = null
) : Parcelable
