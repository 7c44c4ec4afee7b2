/*
 * Wraps the bank registration URL from the API, which is nullable and empty by default.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class BankRegisterUrlResponse(
    @SerializedName("registration_url") var registrationUrl: String? = ""
)
