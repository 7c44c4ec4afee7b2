/*
 * Holds a user profile parsed from JSON, with each property bound to its snake_case key by
 * @SerializedName.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson uses; absent
 * keys keep these defaults, while an explicit JSON null stores null.
 */
data class ProfileResult (
	@SerializedName("activate") var activate : Boolean? = false,
	@SerializedName("allow_change_email") var allowChangeEmail : Boolean? = false,
	@SerializedName("changing_email") var changingEmail : String? = "",
	@SerializedName("display_name") var displayName : String? = "",
	@SerializedName("email") var email : String? = "",
	@SerializedName("profile_url") var profileUrl : String? = "",
	@SerializedName("risk_profile") var riskProfile : String? = "",
	@SerializedName("user_id") var userId : Int? = 0
)
