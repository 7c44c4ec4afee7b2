/*
 * Gson response model grouping an individual and a port recommendation, each defaulting to a fresh
 * empty instance.
 */
package com.evnovel.evnovel.data.api.response.plan.segregate

import com.google.gson.annotations.SerializedName

data class SegregateRecommendDao(

    @SerializedName("individual")
    var individual: RecommendIndividualDao? = RecommendIndividualDao(),

    @SerializedName("port")
    var port: RecommendPortDao? = RecommendPortDao()
)
