/*
 * Holds a JSON payload that pairs a csrf_token with a new email address.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class ChangeEmailDao (
        @SerializedName( "csrf_token") var csrfToken: String? = "",
        @SerializedName( "new_email") var newEmail: String? = ""
)
