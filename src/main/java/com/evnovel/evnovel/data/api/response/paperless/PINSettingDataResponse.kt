/*
 * Wraps a PIN setting reply: a success flag, an integer code and a message around a
 * PINResponseMessage under data, plus version and timestamp strings.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class PINSettingDataResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: PINResponseMessage,
    @SerializedName("version") val version: String,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String
)
