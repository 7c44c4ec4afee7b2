/*
 * Gson reads the JSON keys String and Valid here; missing keys give empty text and false.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class Email(
    @field:SerializedName("String")
    var string: String? = "",
    @field:SerializedName("Valid")
    var valid: Boolean? = false
)
