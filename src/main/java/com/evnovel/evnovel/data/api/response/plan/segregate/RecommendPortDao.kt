/*
 * Gson response model holding recommended combos and a tag id, defaulting to empty and zero.
 */
package com.evnovel.evnovel.data.api.response.plan.segregate

import com.google.gson.annotations.SerializedName

data class RecommendPortDao(

    @SerializedName("combos")
    var combos: List<RecommendComboDao>? = emptyList(),

    @SerializedName("tag_id")
    var tagId: Int? = 0
)
