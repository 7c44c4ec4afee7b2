/*
 * Gson model holding one description string, left empty when the JSON lacks it.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class PaperlessDisclaimerDao(
    @SerializedName("description") val description: String = ""
)
