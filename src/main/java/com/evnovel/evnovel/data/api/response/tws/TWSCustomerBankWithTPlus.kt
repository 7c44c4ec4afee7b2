/*
 * Carries the redemption bank JSON fields as read-only values, with no defaults and no custom
 * toString label.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class TWSCustomerBankWithTPlus (
    @SerializedName("bank_account_no")
    val bankAccountNo: String,
    @SerializedName("bank_name")
    val bankName: String,
    @SerializedName("disclaimer")
    val disclaimer: String,
    @SerializedName("t_plus")
    val tPlus: Int
)
