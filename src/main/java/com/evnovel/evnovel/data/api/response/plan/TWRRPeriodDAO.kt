/*
 * Gson maps a JSON object onto a default string and a list of strings.
 */
package com.evnovel.evnovel.data.api.response.plan

import com.google.gson.annotations.SerializedName

data class TWRRPeriodDAO (
        @SerializedName("default")
        var default: String = "",
        @SerializedName("data")
        var data: List<String> = emptyList()
)
