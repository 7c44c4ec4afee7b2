/*
 * Holds the JSON reply to an OTP send request, which Gson maps through the SerializedName keys.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * The code, key and message fields are mutable and nullable, and the JSON key requestError maps to
 * the property OTPRequestError.
 */
data class OTPRequestResponse(
    @SerializedName("ncStatus")
    val ncStatus: String,
    @SerializedName("pinId")
    val pinId: String,
    @SerializedName("requestError")
    val OTPRequestError: OTPRequestError,
    @SerializedName("result")
    val result: Boolean,
    @SerializedName("smsStatus")
    val smsStatus: String,
    @SerializedName("to")
    val to: String,
    
    @SerializedName("code")
    var code: String? = "",
    @SerializedName("key")
    var key: String? = "",
    @SerializedName("message")
    var message: String? = ""
)
