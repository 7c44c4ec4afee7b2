/*
 * Holds one year's return, the element type of the returns list in FundPerformanceData.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Year stays a string; value may be null.
 */
@Parcelize
data class NavReturnsItem(

    @SerializedName("year")
    val year: String? = null,

    @SerializedName("value")
    val value: Double? = null

) : Parcelable
