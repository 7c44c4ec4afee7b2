/*
 * Gson model holding the is_match_pra_model flag and latest_iv_date string; @Parcelize generates
 * the Parcelable code.
 */
package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TWSModalChangePortPRA(

    @field:SerializedName("is_match_pra_model")
    var isMatchPraModel: Boolean? = null,

    @field:SerializedName("latest_iv_date")
    var latestIvDate: String? = null
) : Parcelable
