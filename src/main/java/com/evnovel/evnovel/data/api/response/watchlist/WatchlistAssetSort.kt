/*
 * Pairs a list of subject IDs with a Long get_latest_at value, both mapped from JSON by Gson.
 */
package com.evnovel.evnovel.data.api.response.watchlist

import com.google.gson.annotations.SerializedName

data class WatchlistAssetSort(
    @SerializedName("get_latest_at")
    var getLatestAt: Long? = 0L,
    @SerializedName("subject_id")
    var subjectId: List<String>? = listOf()
)
