/*
 * Gson maps the change-email auth reply here: a CSRF token, error text, a success flag and a
 * nested Result that defaults to a new Result().
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class ChangeEmailAuthResponse(
    @SerializedName("csrf_token")
    var csrfToken: String? = "",
    @SerializedName("error")
    var error: String? = "",
    @SerializedName("result")
    var result: Result? = Result(),
    @SerializedName("success")
    var success: Boolean? = false
)
