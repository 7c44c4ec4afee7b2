/*
 * Holds one bank account offered for redemption, read by Gson, with a one-line label built by
 * toString.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class TWSCustomerBankRedemptionData(
    @SerializedName("bank_account_no")
    var bankAccountNo: String = "",
    @SerializedName("bank_name")
    var bankName: String = "",
    @SerializedName("disclaimer")
    var disclaimer: String = "",
    @SerializedName("t_plus")
    var t_plus: Int = 0
) {
    override fun toString(): String {
        // A nonzero t_plus adds its day count; for example, 2 gives "Bank: 123 (+2 วัน)".
        if (t_plus != 0) {
            return "$bankName: $bankAccountNo (+$t_plus วัน)"

        }
        return "$bankName: $bankAccountNo"
    }
}
