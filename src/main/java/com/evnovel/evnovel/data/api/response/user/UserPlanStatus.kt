/*
 * Holds one account entry of a user status response, mapped from JSON by Gson through the
 * serialized key names; the declared defaults fill any key the response omits.
 */
package com.evnovel.evnovel.data.api.response.user

import com.google.gson.annotations.SerializedName

data class UserPlanStatus(
    @SerializedName("agent")
    var agent: String = "",

    @SerializedName("agent_account_id")
    var agentAccountId: String? = "",

    @SerializedName("agent_status")
    var agentStatus: Int = 0,

    @SerializedName("plan_slot")
    var planSlot: Int = 0,

    @SerializedName("befund_account_status")
    var befundAccountStatus: Int? = 0,

    @SerializedName("is_sold_out")
    var isSoldOut: Boolean? = false
)
