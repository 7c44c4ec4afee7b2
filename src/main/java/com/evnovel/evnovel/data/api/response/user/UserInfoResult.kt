/*
 * Maps the "result" object of the user-info reply into account flags, linked Facebook and Line
 * identities, email-change state, profile and endpoint strings, and the numeric user ID.
 */
package com.evnovel.evnovel.data.api.response.user

import com.google.gson.annotations.SerializedName

data class UserInfoResult(
    @SerializedName("activate")
    val activate: Boolean,
    @SerializedName("AllowChangeEmail")
    val allowChangeEmail: Boolean,
    @SerializedName("ChangingEmail")
    val changingEmail: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("Err")
    val err: String,
    @SerializedName("ErrorSocial")
    val errorSocial: String,
    @SerializedName("FacebookDisplayName")
    val facebookDisplayName: String,
    @SerializedName("firstTimeUgc")
    val firstTimeUgc: Boolean,
    @SerializedName("HasFacebookAccount")
    val hasFacebookAccount: Boolean,
    @SerializedName("HasImageProfile")
    val hasImageProfile: Boolean,
    @SerializedName("HasLineAccount")
    val hasLineAccount: Boolean,
    @SerializedName("HasPassword")
    val hasPassword: Boolean,
    @SerializedName("HasPortPin")
    val hasPortPin: Boolean,
    @SerializedName("IsEmailConfirmed")
    val isEmailConfirmed: Boolean,
    @SerializedName("LineDisplayName")
    val lineDisplayName: String,
    @SerializedName("NewEmail")
    val newEmail: String,
    @SerializedName("profileUrl")
    val profileUrl: String,
    @SerializedName("RedirectURI")
    val redirectURI: String,
    @SerializedName("riskProfile")
    val riskProfile: String,
    @SerializedName("SuitFileEndpoint")
    val suitFileEndpoint: String,
    @SerializedName("Token")
    val token: String,
    @SerializedName("userID")
    val userID: Int
)
