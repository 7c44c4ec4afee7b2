/*
 * Holds one plan list entry that Gson fills from JSON through the SerializedName keys, with each
 * field defaulting to an empty string or 0. PaperParcel's annotation processor generates the
 * parcel read and write code, so no field order is maintained by hand here.
 */
package com.evnovel.evnovel.data.api.response.plan

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class InvestNowPlanListItemDao(
        @SerializedName("agent_account_id")
        var agentAccountId: String? = "",

        @SerializedName("below_minimum")
        var belowMinimum: String? = "",

        @SerializedName("contribution")
        var contribution: String? = "",

        @SerializedName("goal_slot")
        var goalSlot: Int? = 0,

        @SerializedName("goal_user_id")
        var goalUserId: Int? = 0,

        @SerializedName("initial")
        var initial: String? = "",

        @SerializedName("name")
        var name: String? = "",

        @SerializedName("plan_icon_url")
        var planIconUrl: String? = "",

        @SerializedName("plan_type")
        var planType: String? = "",

        @SerializedName("risk_level")
        var riskLevel: Int? = 0,

        @SerializedName("type")
        var type: String? = "",

        @SerializedName("user_id")
        var userId: Int? = 0

) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InvestNowPlanListItemDao> = PaperParcelInvestNowPlanListItemDao.CREATOR
    }
}
