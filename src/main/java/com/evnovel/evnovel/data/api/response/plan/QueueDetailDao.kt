/*
 * Wraps a queue response. Gson fills the optional QueueData from "data", alongside the status
 * code, success flag, timestamp and url.
 */
package com.evnovel.evnovel.data.api.response.plan

import com.google.gson.annotations.SerializedName

data class QueueDetailDao(

    @SerializedName("data")
    var queueData : QueueData? = null,

    @SerializedName("code")
    val code: Int,

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("timestamp")
    val timestamp: String,

    @SerializedName("url")
    val url: String

)
