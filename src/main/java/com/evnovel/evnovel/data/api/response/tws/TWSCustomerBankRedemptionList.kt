/*
 * Wraps redemption accounts read from the JSON key data; the list is empty by default.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class TWSCustomerBankRedemptionList (
    @SerializedName("data")
    var data: List<TWSCustomerBankRedemptionData> = emptyList()
)
