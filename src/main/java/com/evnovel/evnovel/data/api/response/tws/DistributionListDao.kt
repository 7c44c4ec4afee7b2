/*
 * Holds a Gson-mapped page of distribution items with their total count, made parcelable through
 * the CREATOR that PaperParcel generates.
 */
package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class DistributionListDao(
        @SerializedName("data")
        var data: MutableList<DistributionItemDao>? = mutableListOf(),
        @SerializedName("total")
        var total: Int = 0
) : PaperParcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DistributionListDao> = PaperParcelDistributionListDao.CREATOR
    }
}
