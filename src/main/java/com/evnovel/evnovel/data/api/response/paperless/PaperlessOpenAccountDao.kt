/*
 * Holds one account-opening record as a Gson-mapped data class, where each @SerializedName ties a
 * snake_case JSON key to a camelCase property. Names, identity numbers, contact and bank details,
 * income fields, boolean flags and image or signature strings sit beside four nested objects for
 * the two addresses, the knowledge assessment and the suitability test.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * Gson uses. A key missing from the JSON therefore keeps its default: a body without "cust_ref"
 * leaves custRef at 0 and contactAddress as a new ContactAddress(). An explicit JSON null still
 * replaces the default with null, so readers must handle null on every property. All properties
 * are var, so any holder can change the instance after parsing, and the generated equals and
 * hashCode follow the current values.
 */
data class PaperlessOpenAccountDao(
        @SerializedName("affiliation_code")
        var affiliationCode: String? = "",
        @SerializedName("bank_account_name")
        var bankAccountName: String? = "",
        @SerializedName("bank_account_no")
        var bankAccountNo: String? = "",
        @SerializedName("bank_branch")
        var bankBranch: String? = "",
        @SerializedName("bank_name")
        var bankName: String? = "",
        @SerializedName("birth_date")
        var birthDate: String? = "",
        @SerializedName("contact_address")
        var contactAddress: ContactAddress? = ContactAddress(),
        @SerializedName("cust_ref")
        var custRef: Int? = 0,
        @SerializedName("edu_level")
        var eduLevel: String? = "",
        @SerializedName("email")
        var email: String? = "",
        @SerializedName("exp_date")
        var expDate: String? = "",
        @SerializedName("home_address")
        var homeAddress: HomeAddress? = HomeAddress(),
        @SerializedName("income_from")
        var incomeFrom: String? = "",
        @SerializedName("country_source_income")
        var countrySourceIncome: String? = "",
        @SerializedName("is_pp_20")
        var isPp20: Boolean? = false,
        @SerializedName("is_wht")
        var isWht: Boolean? = false,
        @SerializedName("knowledge_assesment")
        var knowledgeAssesment: KnowledgeAssesment? = KnowledgeAssesment(),
        @SerializedName("load_spend")
        var loadSpend: Int? = 0,
        @SerializedName("mobile_phone")
        var mobilePhone: String? = "",
        @SerializedName("name_en")
        var nameEn: String? = "",
        @SerializedName("name_th")
        var nameTh: String? = "",
        @SerializedName("occupation")
        var occupation: String? = "",
        @SerializedName("online_id_photo_back")
        var onlineIdPhotoBack: String? = "",
        @SerializedName("online_id_photo_front")
        var onlineIdPhotoFront: String? = "",
        @SerializedName("online_selfie")
        var onlineSelfie: String? = "",
        @SerializedName("online_signature")
        var onlineSignature: String? = "",
        @SerializedName("personal_id")
        var personalId: String? = "",
        @SerializedName("personal_laser_id")
        var personalLaserId: String? = "",
        @SerializedName("source")
        var source: String? = "",
        @SerializedName("suitability_test")
        var suitabilityTest: SuitabilityTest? = SuitabilityTest(),
        @SerializedName("surname_en")
        var surnameEn: String? = "",
        @SerializedName("surname_th")
        var surnameTh: String? = "",
        @SerializedName("title_id")
        var titleId: Int? = 0,
        @SerializedName("version")
        var version: String? = "",
        @SerializedName("yearly_income")
        var yearlyIncome: Int? = 0
)
