/*
 * Body with one new_email string, whose property name doubles as the JSON key.
 */
package com.evnovel.evnovel.data.api.response.paperless

data class ChangeEmailPostBody (
        var new_email: String = ""
)
