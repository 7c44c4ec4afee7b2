/*
 * Nested data record of PINSettingDataResponse, holding an integer status, the is_mobile flag, and
 * created and updated times as strings.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class PINResponseMessage(
    @SerializedName("status") val status: Int,
    @SerializedName("is_mobile") val is_mobile: Boolean,
    @SerializedName("created_time") val createdTime: String,
    @SerializedName("updated_time") val updatedTime: String
)
