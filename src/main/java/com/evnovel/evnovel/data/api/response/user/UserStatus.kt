/*
 * Holds the user status response parsed by Gson: top-level flags plus the list of per-account
 * entries, which stays empty when the response omits it.
 */
package com.evnovel.evnovel.data.api.response.user

import com.google.gson.annotations.SerializedName

data class UserStatus(
    @SerializedName("accounts")
    var accounts: List<UserPlanStatus> = emptyList(),

    @SerializedName("agent")
    var agent: String = "",

    @SerializedName("can_create_new_plan")
    var canCreateNewPlan: Boolean = false,

    @SerializedName("user_status")
    var userStatus: Int = 0,

    @SerializedName("is_common_form_completed")
    var isCommonFormCompleted: Boolean = false
)
