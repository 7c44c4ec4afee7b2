/*
 * Holds the JSON result of verifying an OTP pin.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and absent keys keep their
 * defaults; for example, a missing verified key reads as false.
 */
data class OTPVerifyResponse(
    @SerializedName("attemptsRemaining")
    val attemptsRemaining: Int = 0,
    @SerializedName("msisdn")
    val msisdn: String = "",
    @SerializedName("pinError")
    val pinError: String = "",
    @SerializedName("pinId")
    val pinId: String = "",
    @SerializedName("verified")
    val verified: Boolean = false,
    
    @SerializedName("code")
    var code: String? = "",
    @SerializedName("key")
    var key: String? = "",
    @SerializedName("message")
    var message: String? = ""
)
