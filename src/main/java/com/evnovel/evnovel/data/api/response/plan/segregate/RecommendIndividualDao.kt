/*
 * Holds a Gson-parsed fund recommendation list with its tag id; it is not Parcelable.
 */
package com.evnovel.evnovel.data.api.response.plan.segregate

import com.google.gson.annotations.SerializedName

data class RecommendIndividualDao(
        @SerializedName("funds") var fundRecommends: List<TaxSavingFundRecommendDao>? = emptyList(),
        @SerializedName("tag_id") var tagId: Int? = 0
)
