/*
 * Gson model of a profile reply carrying a csrf token, error text, success flag and a nested
 * ProfileResult, all defaulted when absent.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class ProfileResponse(
    @SerializedName("csrf_token") var csrfToken: String? = "",
    @SerializedName("error") var error: String? = "",
    @SerializedName("result") var result: ProfileResult? = ProfileResult(),
    @SerializedName("success") var success: Boolean? = false
)
