/*
 * Holds an uploaded photo's file path and URL, read from JSON keys of the same names.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class UploadPhotoDetail(
    @SerializedName("filePath")
    val filePath : String,
    @SerializedName("url")
    val url : String,
)
