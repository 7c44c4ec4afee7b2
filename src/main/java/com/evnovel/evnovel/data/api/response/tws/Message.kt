/*
 * Gson-mapped wrapper for a list of Data entries under the "data" key.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("data")
    var data: List<Data>? = emptyList()
)
