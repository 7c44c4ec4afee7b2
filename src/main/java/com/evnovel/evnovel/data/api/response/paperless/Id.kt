/*
 * Gson reads the JSON keys Int64 and Valid here; missing keys give zero and false.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class Id(
    @field:SerializedName("Int64")
    var int64: Int? = 0,
    @field:SerializedName("Valid")
    var valid: Boolean? = false
)
