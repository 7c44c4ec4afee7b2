/*
 * Holds one dated entry with an amount and a value, parsed by Gson and Parcelable.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

import java.util.Date

/**
 * A missing amount or value reads as 0.0, so absent and zero look the same.
 */
@Parcelize
data class NavItem (
    @SerializedName("date")
    val navDate: Date? = null,
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("value")
    val value: Double = 0.0
) : Parcelable
