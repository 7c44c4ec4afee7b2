/*
 * Gson maps a notification's read flag and its id from the response JSON.
 */
package com.evnovel.evnovel.data.api.response.notification

import com.google.gson.annotations.SerializedName

data class NotificationReadOrUnreadDao (

    @SerializedName("is_read")
    var isRead : Boolean? = false,

    @SerializedName("_id")
    var notificationId : String? = ""
)
