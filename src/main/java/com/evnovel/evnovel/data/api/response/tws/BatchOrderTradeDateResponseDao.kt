/*
 * Gson maps a batch order trade-date reply onto these nullable fields, including a nested Message.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so JSON keys that are absent keep those defaults.
 */
data class BatchOrderTradeDateResponseDao(
    @SerializedName("datetime") var datetime: String? = "",
    @SerializedName("error_code") var errorCode: String? = "",
    @SerializedName("message") var message: Message? = Message(),
    @SerializedName("status") var status: Int? = 0,
    @SerializedName("success") var success: Boolean? = false
)
