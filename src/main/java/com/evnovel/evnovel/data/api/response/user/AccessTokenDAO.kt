package com.evnovel.evnovel.data.api.response.user

import com.google.gson.annotations.SerializedName

/**
 * OAuth2 token response of oauth2/token; expiresIn is in seconds.
 */
data class AccessTokenDAO(
    @SerializedName("access_token") var accessToken: String? = null,
    @SerializedName("refresh_token") var refreshToken: String? = null,
    @SerializedName("token_type") var tokenType: String? = null,
    @SerializedName("expires_in") var expiresIn: Int = 0
)
