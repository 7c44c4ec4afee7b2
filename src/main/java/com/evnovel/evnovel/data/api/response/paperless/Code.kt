/*
 * Pairs a string value with a validity flag, read from capitalised JSON keys.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class Code (
        @SerializedName( "String") var string: String? = "",
        @SerializedName( "Valid") var valid: Boolean? = false
)
