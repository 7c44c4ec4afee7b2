/*
 * Carries the whole bank list from the API together with its timestamp string.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class BankMasterResponse(
    @SerializedName("bank") val bank: List<BankResponse>,
    @SerializedName("timestamp") val timestamp: String
)
