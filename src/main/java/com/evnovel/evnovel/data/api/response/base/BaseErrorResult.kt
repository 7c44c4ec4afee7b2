package com.evnovel.evnovel.data.api.response.base

import com.google.gson.annotations.SerializedName

/**
 * One entry of an error list: a server code such as "1008" and its message.
 */
data class BaseErrorResult(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("message")
    var message: String? = null
)
