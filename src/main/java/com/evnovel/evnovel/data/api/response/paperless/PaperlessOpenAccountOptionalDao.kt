/*
 * Gson model for account opening details: marital status and spouse identity, business type,
 * workplace and a nested WorkAddress, each mapped to a snake_case JSON key.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin emits a no-argument constructor and Gson keeps these
 * defaults for missing keys; with Gson's default settings the null-defaulted fields are left out
 * of serialized JSON, while empty strings and zeros are still sent.
 */
data class PaperlessOpenAccountOptionalDao (
    @SerializedName("account_code") var accountCode: String? = "",
    @SerializedName("business_type_id") var businessTypeId: Int? = 0,
    @SerializedName("business_type_other") var businessTypeOther: String? = null,
    @SerializedName("cust_ref") var custRef: String? = "",
    @SerializedName("marital_status") var maritalStatus: String? = "",
    @SerializedName("spouse_birth_date") var spouseBirthDate: String? = "",
    @SerializedName("spouse_first_name") var spouseFirstName: String? = "",
    @SerializedName("spouse_last_name") var spouseLastName: String? = "",
    @SerializedName("spouse_nationality") var spouseNationality: String? = "",
    @SerializedName("spouse_personal_id") var spousePersonalId: String? = "",
    @SerializedName("spouse_title_id") var spouseTitleId: Int? = 0,
    @SerializedName("spouse_id_type") var spouseIdType: Int? = 1,
    @SerializedName("spouse_passport_country") var spousePassportCountry: String? = null,
    @SerializedName("work_address") var workAddress: WorkAddress? = WorkAddress(),
    @SerializedName("work_place") var workPlace: String? = "",
    @SerializedName("duplicate_work_address") var duplicateWorkAddress: String? = null
)
