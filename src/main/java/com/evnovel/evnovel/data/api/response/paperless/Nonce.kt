/*
 * Gson target holding a string and a flag telling whether it is valid.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class Nonce(
    @SerializedName("String")
    var string: String? = "",
    @SerializedName("Valid")
    var valid: Boolean? = false
)
