package com.evnovel.evnovel.data.api.response.cms

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of cms_highlight: the highlight the user closed and when (milliseconds since the epoch).
 */
@Entity(tableName = "cms_highlight")
data class HighlightInfo(
    @PrimaryKey
    var id: Int,
    var date: Long
)
