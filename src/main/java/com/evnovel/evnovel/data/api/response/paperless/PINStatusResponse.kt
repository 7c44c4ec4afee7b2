/*
 * Maps a PIN status reply with the same four JSON keys as PINResponseMessage, but names the flag
 * isMobile.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class PINStatusResponse (
    @SerializedName("created_time")
    val createdTime: String,
    @SerializedName("is_mobile")
    val isMobile: Boolean,
    @SerializedName("status")
    val status: Int,
    @SerializedName("updated_time")
    val updatedTime: String
)
