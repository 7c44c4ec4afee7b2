/*
 * Gson mapping of a JSON object with a Time string and Valid flag.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class Timestamp(

    @SerializedName("Time")
    var time: String? = "",

    @SerializedName("Valid")
    var valid: Boolean? = false

)
