/*
 * Gson maps a status reply into this read-only class, one property per JSON key named in its
 * SerializedName annotation.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields reflectively, so a key missing from the JSON can leave null even in
 * non-null properties. key and message are typed Any, so they take whatever JSON shape arrives,
 * such as a string, number, map or list.
 */
data class OAStatusResponse(
    @SerializedName("ats_status")
    val atsStatus: Boolean,
    @SerializedName("befund_account_status")
    val befundAccountStatus: Int?,
    @SerializedName("account_code")
    val accountCode: String?,
    @SerializedName("code")
    val code: Int,
    @SerializedName("cust_ref")
    val custRef: String,
    @SerializedName("customer_code")
    val customerCode: String,
    @SerializedName("is_owner")
    val isOwner: Boolean,
    @SerializedName("key")
    val key: Any,
    @SerializedName("message")
    val message: Any,
    @SerializedName("off_status")
    val offStatus: Boolean,
    @SerializedName("paperless_begin")
    val paperlessBegin: Boolean,
    @SerializedName("tmbam_status")
    val tmbamStatus: Boolean,
    @SerializedName("tws_status")
    val twsStatus: Int,
    @SerializedName("wt_status")
    val wtStatus: Int,
    @SerializedName("nomura_status")
    val nomuraStatus: Int
)
