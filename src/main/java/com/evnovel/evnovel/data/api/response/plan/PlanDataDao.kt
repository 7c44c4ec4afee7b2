/*
 * Describes one investment plan as read from the API by Gson and passed between Android components
 * as a Parcelable through PaperParcel. Every constructor parameter has a default, so Kotlin also
 * emits a no-argument constructor. Gson can use it, keeping the defaults for keys the JSON omits.
 * An explicit JSON null still overwrites a default, which is why every property is nullable.
 */
package com.evnovel.evnovel.data.api.response.plan

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * agent_account_id and nomura_actual_id both fill agentAccountId, as plan_icon_url and icon_url
 * both fill planIconUrl; if a response carries both keys, Gson keeps whichever it reads last.
 * contribution alone defaults to null rather than zero.
 */
@PaperParcel
data class PlanDataDao(@SerializedName("type")
                    var type: String? = "",
                    @SerializedName("name")
                    var name: String? = "",
                    @SerializedName("risk_level")
                    var riskLevel: Int? = 0,
                    @SerializedName("goal_slot")
                    var goalSlot: Int? = 0,
                    @SerializedName("plan_type")
                    var planType: String? = "",
                    @SerializedName(value = "agent_account_id",
                            alternate = ["nomura_actual_id"])
                    var agentAccountId: String? = "",
                    @SerializedName(value = "plan_icon_url",
                            alternate = ["icon_url"])
                    var planIconUrl: String? = "",
                    @SerializedName("user_id")
                    var userId: String? = "",
                    @SerializedName("goal_user_id")
                    var goalUserId: String? = "",
                    @SerializedName("initial")
                    var initial: Long? = 0,
                    @SerializedName("money")
                    var money: Long? = 0,
                    @SerializedName("contribution")
                    var contribution: Long? = null,
                    @SerializedName("below_minimum")
                    var belowMinimum: Int? = 0,
                    @SerializedName("pra_status")
                    var pra_status: String? = "",
                    @SerializedName("on_process")
                    var on_process: Boolean? = false,
                    @SerializedName("unrealised_pl")
                    var unrealisedPL: PlanDataUnrealisePL? = PlanDataUnrealisePL(),
                    @SerializedName("market_value")
                    var marketValue: Double? = 0.0,
                    @SerializedName("start_date")
                    var startDate: String? = "",
                    @SerializedName("agent")
                    var agent: String? = "") : PaperParcelable{
    // Android looks up a static CREATOR field when unparcelling; @JvmField exposes the PaperParcel
    // creator as that field.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanDataDao> = PaperParcelPlanDataDao.CREATOR
    }
}
