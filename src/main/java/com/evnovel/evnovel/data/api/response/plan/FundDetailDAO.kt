package com.evnovel.evnovel.data.api.response.plan

import com.google.gson.annotations.SerializedName

/**
 * Fund card data: identity, AMC and the returns over 1m, 3m, 6m and 1y as the server's text (a
 * number, or a placeholder such as "-").
 */
data class FundDetailDAO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("short_code")
    var shortCode: String? = null,
    @SerializedName("name_th")
    var nameTh: String? = null,
    @SerializedName("amc_name_en")
    var amcNameEn: String? = null,
    @SerializedName("nter_pick")
    var isNterPick: Boolean? = null,
    @SerializedName("total_return_1m")
    var totalReturn1m: String? = null,
    @SerializedName("total_return_3m")
    var totalReturn3m: String? = null,
    @SerializedName("total_return_6m")
    var totalReturn6m: String? = null,
    @SerializedName("total_return_1y")
    var totalReturn1y: String? = null
)
