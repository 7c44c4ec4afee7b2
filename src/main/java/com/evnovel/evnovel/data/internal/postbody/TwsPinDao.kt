/*
 * Gson body model carrying one optional pin under the JSON key "pin".
 */
package com.evnovel.evnovel.data.internal.postbody

import com.google.gson.annotations.SerializedName

data class TwsPinDao(
        @SerializedName("pin")
        var pin: String? = ""
)
