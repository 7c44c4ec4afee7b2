package com.evnovel.evnovel.data.api.response.base

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the older services: a success flag and the payload under "data". Gson needs the full
 * generic type to fill data.
 */
data class BaseResponseLegacy<T>(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("data")
    var data: T? = null
)
