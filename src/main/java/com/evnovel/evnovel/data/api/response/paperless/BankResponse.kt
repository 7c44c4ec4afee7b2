/*
 * One bank entry, with English and Thai names and the list of connection methods it offers.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class BankResponse(
    @SerializedName("methods") val methods: List<BankMethod>,
    @SerializedName("name") val name: String,
    @SerializedName("name_th") val nameTh: String
)
