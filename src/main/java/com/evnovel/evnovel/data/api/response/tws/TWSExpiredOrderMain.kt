package com.evnovel.evnovel.data.api.response.tws

import g.f.b.y.c

/**
 * orders may be null as well as empty.
 */
data class TWSExpiredOrderMain(
		@c("agent_account_id")
		var agentAccountId: String? = null,

		@c("orders")
		var orders: List<TWSDateslip>? = null
)
