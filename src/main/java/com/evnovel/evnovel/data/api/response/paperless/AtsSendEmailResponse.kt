/*
 * Gson maps a send-email result onto this: the address, "_id", reject reason and status, all
 * nullable strings defaulting to empty.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class AtsSendEmailResponse(
    @SerializedName("email")
    var email: String? = "",
    @SerializedName("_id")
    var id: String? = "",
    @SerializedName("reject_reason")
    var rejectReason: String? = "",
    @SerializedName("status")
    var status: String? = ""
)
