/*
 * Holds DCA order records from "data" and the server's separate "total" count, which nothing here
 * checks against the list size; both are parceled through PaperParcel.
 */
package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class TwsDcaOrdersDao(
    @SerializedName("data")
    var data: List<TwsDcaOrderDao>? = arrayListOf(),
    @SerializedName("total")
    var total: Int = 0
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TwsDcaOrdersDao> = PaperParcelTwsDcaOrdersDao.CREATOR
    }
}
