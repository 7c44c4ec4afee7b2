package com.evnovel.evnovel.data.api.response.cms

import com.google.gson.annotations.SerializedName

/**
 * A highlighted article shown as a card on top of the feed.
 */
data class HighlightResponse(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("link")
    var link: String? = null
)
