/*
 * Gson target pairing an optional string with a flag marking its validity.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class NewEmail(
    @SerializedName("String")
    var string: String? = "",
    @SerializedName("Valid")
    var valid: Boolean? = false
)
