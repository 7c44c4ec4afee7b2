/*
 * Maps the code, key and message keys of an OTP status reply to non-null strings.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class OTPStatusResponse (
    @SerializedName("code")
    val code: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("message")
    val message: String
)
