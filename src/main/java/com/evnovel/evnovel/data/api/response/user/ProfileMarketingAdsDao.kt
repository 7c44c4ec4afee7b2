/*
 * Gson-mapped record of a user's call status, online status and numeric ID; each field defaults to
 * null when its JSON key is absent.
 */
package com.evnovel.evnovel.data.api.response.user

import com.google.gson.annotations.SerializedName

data class ProfileMarketingAdsDao(
    @SerializedName("call_status") var callStatus: Boolean? = null,
    @SerializedName("online_status") var onlineStatus: Boolean? = null,
    @SerializedName("user_id") var userId: Int? = null
)
