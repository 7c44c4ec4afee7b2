/*
 * Gson maps a photo upload reply onto this class: a code, key and message alongside the stored
 * file path and URL.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class UploadPhotoResponse(
        @SerializedName("code")
        var code: String? = "",
        @SerializedName("filePath")
        var filePath: String? = "",
        @SerializedName("key")
        var key: String? = "",
        @SerializedName("message")
        var message: String? = "",
        @SerializedName("url")
        var url: String? = ""
        )
