package com.evnovel.evnovel.data.api.response.cms

import com.google.gson.annotations.SerializedName

/**
 * One page of articles and the number of pages the feed has.
 */
data class ArticleResponse(
    @SerializedName("articles")
    var articleList: List<ArticleData>? = null,
    @SerializedName("total_page")
    var totalPage: Int? = null
)
