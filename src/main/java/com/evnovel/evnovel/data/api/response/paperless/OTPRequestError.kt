/*
 * Gson target that unwraps the serviceException object of an OTP error reply.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class OTPRequestError(
    @SerializedName("serviceException")
    val OTPServiceException: OTPServiceException
)
