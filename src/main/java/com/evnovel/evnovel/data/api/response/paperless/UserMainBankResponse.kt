/*
 * Gson fills this mutable class from a reply about a user's main bank account: account name,
 * number, type, branch and bank, with code, key, message, status, remark and both dates kept as
 * plain strings.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists; keys missing from the JSON
 * keep these defaults, while explicit JSON nulls become null.
 */
data class UserMainBankResponse(
    @SerializedName("bank_account_id")
    var bankAccountId: Int? = 0,
    @SerializedName("bank_account_name")
    var bankAccountName: String? = "",
    @SerializedName("bank_account_no")
    var bankAccountNo: String? = "",
    @SerializedName("bank_account_type")
    var bankAccountType: Int? = 0,
    @SerializedName("bank_branch_no")
    var bankBranchNo: String? = "",
    @SerializedName("bank_name")
    var bankName: String? = "",
    @SerializedName("code")
    var code: String? = "",
    @SerializedName("create_date")
    var createDate: String? = "",
    @SerializedName("customer_code")
    var customerCode: String? = "",
    @SerializedName("key")
    var key: String? = "",
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("remark")
    var remark: String? = "",
    @SerializedName("status")
    var status: Int? = 0,
    @SerializedName("update_date")
    var updateDate: String? = ""
)
