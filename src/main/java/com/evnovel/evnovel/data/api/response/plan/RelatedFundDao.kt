/*
 * Wraps a Gson-parsed list of FundRelatedDao with a statusOk flag, defaulting to an empty list and
 * false. It is parcelled through the PaperParcel-generated CREATOR.
 */
package com.evnovel.evnovel.data.api.response.plan

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class RelatedFundDao(

        @SerializedName("data")
        var data : MutableList<FundRelatedDao>? = mutableListOf(),

        @SerializedName("statusOk")
        var statusOk : Boolean = false
): PaperParcelable{
    companion object {
        @JvmField val CREATOR = PaperParcelRelatedFundDao.CREATOR
    }

}
