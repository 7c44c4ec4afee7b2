/*
 * Gson-mapped suitability check result: the order and warning flags stay null when absent, while
 * the expiry date, its description and the url default to empty strings.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class SuitabilityResponseDAO (
    @SerializedName("can_order_in")
    var canOrderIn: Boolean? = null,
    @SerializedName("is_warning")
    var isWarning: Boolean? = null,
    @SerializedName("expiry_suitability_date")
    var expirySuitabilityDate: String? = "",
    @SerializedName("expiry_suitability_date_desc")
    var expirySuitabilityDateDesc: String? = "",
    @SerializedName("url")
    var url: String? = ""
)
