/*
 * Maps a change-email reply from JSON through Gson key names.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable. When a key is absent, error (read from error_message) starts as an
 * empty string and the rest start as null.
 */
data class ChangeEmailResponse (
        @SerializedName( "data") var data: String? = null,
        @SerializedName( "state") var state: Int? = null,
        @SerializedName( "status") var status: Boolean? = null,
        @SerializedName( "code_text") var code_text: String? = null,
        @SerializedName( "code") var code: Int? = null,
        @SerializedName( "error_message") var error: String? = ""
)
