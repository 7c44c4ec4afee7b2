/*
 * Gson reads the JSON keys Bool and Valid here; missing keys stay false.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class IsActive(
    @field:SerializedName("Bool")
    var bool: Boolean? = false,
    @field:SerializedName("Valid")
    var valid: Boolean? = false
)
