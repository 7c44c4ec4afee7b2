package com.evnovel.evnovel.data.api.response.plan

import android.os.Parcelable
import g.f.b.y.c
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Unlike the other numbers, contribution defaults to null, so an unset value stays distinct from
 * zero. Each instance gets its own default PlanDataUnrealisePL.
 */
@PaperParcel
data class PlanDataDao(@c("type")
                    var type: String? = "",
                    @c("name")
                    var name: String? = "",
                    @c("risk_level")
                    var riskLevel: Int? = 0,
                    @c("goal_slot")
                    var goalSlot: Int? = 0,
                    @c("plan_type")
                    var planType: String? = "",
                    @c(value = "agent_account_id",
                            alternate = ["nomura_actual_id"])
                    var agentAccountId: String? = "",
                    @c(value = "plan_icon_url",
                            alternate = ["icon_url"])
                    var planIconUrl: String? = "",
                    @c("user_id")
                    var userId: String? = "",
                    @c("goal_user_id")
                    var goalUserId: String? = "",
                    @c("initial")
                    var initial: Long? = 0,
                    @c("money")
                    var money: Long? = 0,
                    @c("contribution")
                    var contribution: Long? = null,
                    @c("below_minimum")
                    var belowMinimum: Int? = 0,
                    @c("pra_status")
                    var pra_status: String? = "",
                    @c("on_process")
                    var on_process: Boolean? = false,
                    @c("unrealised_pl")
                    var unrealisedPL: PlanDataUnrealisePL? = PlanDataUnrealisePL(),
                    @c("market_value")
                    var marketValue: Double? = 0.0,
                    @c("start_date")
                    var startDate: String? = "",
                    @c("agent")
                    var agent: String? = "") : PaperParcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanDataDao> = PaperParcelPlanDataDao.CREATOR
    }
}
