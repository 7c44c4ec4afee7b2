/*
 * Reads a JSON object keyed Int64 and Valid into a nullable number and flag.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class UserId(
    @SerializedName("Int64")
    var int64: Int? = 0,
    @SerializedName("Valid")
    var valid: Boolean? = false
)
