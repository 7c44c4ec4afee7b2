package com.evnovel.evnovel.data.api.response.base

import com.google.gson.annotations.SerializedName

/**
 * Error of the older services, parsed from the error body or built locally. code is the local
 * classification (900 unknown host or unreadable body, 901, 902, 999, ...) and is never read from
 * the body, whose own "code" key holds text codes such as "E027"; errorCode carries those.
 */
data class BaseErrorResponseLegacy(
    @SerializedName("error_code")
    var errorCode: String? = null,
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("error_message")
    var errorMessage: String? = null,
    @Transient
    var code: Int? = null,
    @SerializedName("service_code")
    var serviceCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: List<BaseErrorResult>? = null
)
