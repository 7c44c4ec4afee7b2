/*
 * Body carrying a single otp string, keyed by its own property name.
 */
package com.evnovel.evnovel.data.api.response.paperless

data class ChangeEmailOTPPostBody (
        var otp: String = ""
)
