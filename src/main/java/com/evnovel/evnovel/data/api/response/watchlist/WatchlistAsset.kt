/*
 * Holds one watchlist entry parsed by Gson, mapping snake_case JSON keys such as subject_id onto
 * Kotlin properties; WatchlistData nests these as its assets list.
 */
package com.evnovel.evnovel.data.api.response.watchlist

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; keys missing from the
 * JSON keep these defaults, while an explicit JSON null still gives null.
 */
data class WatchlistAsset(
    @SerializedName("change")
    var change: Double? = 0.00,
    @SerializedName("date")
    var date: String? = "",
    @SerializedName("price")
    var price: Double? = 0.00,
    @SerializedName("subject_id")
    var subjectId: String? = "",
    @SerializedName("subject_name")
    var subjectName: String? = "",
    @SerializedName("is_in_trending")
    var isInTrending: Boolean? = false,
    @SerializedName("is_evnovel_pick")
    var isEvnovelPick: Boolean? = false,
    @SerializedName("performance_ready")
    var performanceReady: Boolean? = false,
    @SerializedName("operation_ready")
    var operationReady: Boolean? = false,
    @SerializedName("sec_is_active")
    var secIsActive: Boolean? = false
)
