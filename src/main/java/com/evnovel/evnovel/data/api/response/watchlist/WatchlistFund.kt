/*
 * Pairs a subject ID with a status flag that defaults to null rather than false, so a missing
 * status stays distinct from false.
 */
package com.evnovel.evnovel.data.api.response.watchlist

import com.google.gson.annotations.SerializedName

data class WatchlistFund(
    @SerializedName("subject_id")
    var subjectId: String? = "",
    @SerializedName("status")
    var status: Boolean? = null
)
