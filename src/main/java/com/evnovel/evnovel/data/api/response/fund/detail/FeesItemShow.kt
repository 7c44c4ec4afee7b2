/*
 * Holds display strings for one fee row, each defaulting to empty.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

data class FeesItemShow(
    val title: String = "",
    val subTitle: String = "",
    var rate: String = "",
    var actualValue: String = ""
)
