/*
 * Gson response that pairs an agent account id with its expired orders, both null when absent.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class TWSExpiredOrderMain(
		@SerializedName("agent_account_id")
		var agentAccountId: String? = null,

		@SerializedName("orders")
		var orders: List<TWSDateslip>? = null
)
