/*
 * Gson-mapped record pairing an asset code and uid with a trade date string.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("asset_code") var assetCode: String? = "",
    @SerializedName("trade_date") var tradeDate: String? = "",
    @SerializedName("uid") var uid: String? = ""
)
