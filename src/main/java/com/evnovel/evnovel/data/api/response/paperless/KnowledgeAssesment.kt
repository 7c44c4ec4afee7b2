/*
 * Holds ka_-prefixed JSON answers that Gson decodes into a list of integers and three boolean
 * flags.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave an empty list and false flags; an explicit JSON null replaces these defaults
 * with null.
 */
data class KnowledgeAssesment(
    @field:SerializedName("ka_investment_product")
    var kaInvestmentProduct: List<Int>? = listOf(),
    @field:SerializedName("ka_is_certified")
    var kaIsCertified: Boolean? = false,
    @field:SerializedName("ka_is_investment_exp")
    var kaIsInvestmentExp: Boolean? = false,
    @field:SerializedName("ka_is_work_exp")
    var kaIsWorkExp: Boolean? = false
)
