/*
 * Wraps the user-info API reply for Gson: CSRF token, error text, success flag and the user
 * details nested under the "result" key.
 */
package com.evnovel.evnovel.data.api.response.user

import com.google.gson.annotations.SerializedName

data class UserInfoDetailDao(
    @SerializedName("csrf_token")
    val csrfToken: String,
    @SerializedName("error")
    val error: String,
    @SerializedName("result")
    val userInfoResult: UserInfoResult,
    @SerializedName("success")
    val success: Boolean
)
