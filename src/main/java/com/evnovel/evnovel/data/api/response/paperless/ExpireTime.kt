/*
 * Gson keeps Time as raw text next to Valid; missing keys give empty text and false.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class ExpireTime(
    @field:SerializedName("Time")
    var time: String? = "",
    @field:SerializedName("Valid")
    var valid: Boolean? = false
)
