/*
 * Wraps one watchlist's WatchlistAsset list with its asset type and its created and updated
 * timestamps, which stay raw strings.
 */
package com.evnovel.evnovel.data.api.response.watchlist

import com.google.gson.annotations.SerializedName

data class WatchlistData(
    @SerializedName("assets")
    var assets: List<WatchlistAsset>? = listOf(),
    @SerializedName("assets_type")
    var assetsType: String? = "",
    @SerializedName("created_at")
    var createdAt: String? = "",
    @SerializedName("updated_at")
    var updatedAt: String? = ""
)
