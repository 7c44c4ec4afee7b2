/*
 * Gson-mapped combo batch order entry; none of the three fields has a default, so callers must
 * supply each.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class TSFComboBatchOrder(
     @SerializedName("combo_id")
     var comboId: String,
     @SerializedName("amount")
     var amount: Int,
     @SerializedName("agent_account_id")
     var agentAccountId: String
)
