/*
 * Groups ten JSON result keys, each bound by @SerializedName to its own small wrapper type.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * Each default builds a new wrapper instance, so a missing key leaves a default-constructed object
 * instead of null, while an explicit JSON null still sets null.
 */
data class Result (
	@SerializedName("code") var code : Code? = Code(),
	@SerializedName("done") var done : Done? = Done(),
	@SerializedName("email") var email : Email? = Email(),
	@SerializedName("expire_time") var expireTime : ExpireTime? = ExpireTime(),
	@SerializedName("id") var id : Id? = Id(),
	@SerializedName("is_active") var isActive : IsActive? = IsActive(),
	@SerializedName("new_email") var newEmail : NewEmail? = NewEmail(),
	@SerializedName("nonce") var nonce : Nonce? = Nonce(),
	@SerializedName("timestamp") var timestamp : Timestamp? = Timestamp(),
	@SerializedName("user_id") var userId : UserId? = UserId()
)
