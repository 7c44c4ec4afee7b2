/*
 * Holds a plan's market value, cost and unrealised figures as strings filled by Gson. It is made
 * Parcelable through the PaperParcel-generated creator.
 */
package com.evnovel.evnovel.data.api.response.plan

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class PlanDataUnrealisePL(
    @SerializedName("sum_of_market_value")
    var sumOfMarketValue : String? = "",
    @SerializedName("sum_of_cost")
    var sumOfCost : String? = "",
    @SerializedName("sum_of_unrealised")
    var sumOfUnrealised : String? = ""
): PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelPlanDataUnrealisePL.CREATOR
    }
}
