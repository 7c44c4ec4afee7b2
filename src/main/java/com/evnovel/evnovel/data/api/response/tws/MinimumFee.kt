/*
 * Gson-mapped minimum fee, kept as a string that defaults to empty.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class MinimumFee(
    @SerializedName("minimum_fee")
    var minimumFee: String = ""
)
