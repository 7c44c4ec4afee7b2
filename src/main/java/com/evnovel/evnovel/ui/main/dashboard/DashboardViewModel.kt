/*
 * Loads the customer dashboard, promo blogs, app version info and two waiting-approval texts from
 * remote services, and exposes them to the UI through LiveData fields or read-only properties.
 * Each fetch subscribes on the IO scheduler and delivers on the main thread, so the LiveData
 * values are set where setValue is allowed. Dashboard data can be enriched by postDashboardData,
 * and the builder methods (actions, plan statuses, next slot, profit/loss) then derive view-ready
 * values from a DashboardData passed in or from the stored one. A separate day-streak counter,
 * kept as JSON in PersistentMemory, reports when three consecutive days have been recorded.
 */
package com.evnovel.evnovel.ui.main.dashboard

import androidx.lifecycle.MutableLiveData

import com.evnovel.evnovel.R
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.blog.BlogDAO
import com.evnovel.evnovel.data.api.response.dashboard.DashboardAction
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData
import com.evnovel.evnovel.data.api.response.dashboard.PlanData
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData
import com.evnovel.evnovel.data.api.response.paperless.OmnibusStatus
import com.evnovel.evnovel.data.api.response.port.RmfLtfDataDao
import com.evnovel.evnovel.data.api.response.tws.SegregateStatusDao
import com.evnovel.evnovel.data.api.response.version.VersionInfoDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.tws.AppServiceManager
import com.evnovel.evnovel.manager.tws.HttpManager
import com.evnovel.evnovel.manager.tws.OaServiceManager
import com.evnovel.evnovel.manager.tws.PortAggregatedManager
import com.evnovel.evnovel.util.DateUtils
import com.evnovel.evnovel.util.format.daysBetween
import com.evnovel.evnovel.util.format.isNomura
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DashboardViewModel : BaseViewModel() {

    /**
     * Set either directly by the fetch or through postDashboardData; getAgent, canCreateNewPlan
     * and getCurrentDashboardData all read its current value, so they return null or false until a
     * fetch succeeds.
     */
    val dashboardData = MutableLiveData<DashboardData>()
    val blogList = MutableLiveData<List<BlogDAO>>()
    val versionInfo = MutableLiveData<VersionInfoDao>()
    /**
     * Only fetchDashboardData writes this; the other fetches either ignore errors or report them
     * elsewhere.
     */
    val errorResponse = MutableLiveData<BaseErrorResponse>()
    val exception = MutableLiveData<Throwable>()

    /**
     * Assigned only in postDashboardData when the tax-saving fund has an outstanding balance;
     * nothing here resets it, so it keeps the last such value across later fetches.
     */
    var rmfLtfData: RmfLtfDataDao? = null
        private set

    /**
     * Stays null until fetchSegregateStatus succeeds, and becomes null again if a response carries
     * no data.
     */
    var segregateWaitingText: String? = null
        private set
    var omnibusWaitingText: String? = null
        private set

    fun fetchDashboardData() {
        PortAggregatedManager().customerDashboard
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<BaseResponse<DashboardData>>() {

                override fun onResponseSuccess(response: BaseResponse<DashboardData>) {

                    // The agent is lowercased before the literal comparison, so any casing
                    // matches; only that agent goes through postDashboardData, which may append
                    // the tax-saving plan row before publishing.
                    if (response.data?.crmData?.agent?.toLowerCase() == "nomura") {
                        postDashboardData(response.data)
                    } else {
                        dashboardData.value = response.data
                    }

                }

                override fun onResponseError(errorResponse: BaseErrorResponse?, throwable: Throwable?) {
                    this@DashboardViewModel.errorResponse.value = errorResponse
                }

            })
    }

    fun fetchOmnibusStatus() {
        OaServiceManager().omnibusStatus
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<BaseResponse<OmnibusStatus>>() {

                override fun onResponseSuccess(response: BaseResponse<OmnibusStatus>) {
                    // Held as a plain property rather than LiveData, so the UI has to read it
                    // after the request finishes.
                    omnibusWaitingText = response.data?.waitingApproveText
                }

                override fun onResponseError(errorResponse: BaseErrorResponse?, throwable: Throwable?) {

                }

            })
    }

    fun fetchPromoBlogs() {
        HttpManager.getInstance().getBlogService().requestPromoBlogList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriberLegacy<List<BlogDAO>>() {

                override fun onResponseSuccess(response: List<BlogDAO>) {
                    blogList.value = response
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy,
                                             throwable: Throwable?) {
                    // Only the throwable reaches observers; the legacy error body is dropped, and
                    // the value may be null.
                    exception.value = throwable
                }

            })
    }

    fun fetchVersionInfo() {
        AppServiceManager().fetchVersionInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object: BaseSubscriber<VersionInfoDao>() {
                override fun onResponseSuccess(response: VersionInfoDao) {
                    versionInfo.value = response
                }

                override fun onResponseError(errorResponse: BaseErrorResponse?, throwable: Throwable?) {
                    // A failure still publishes a default VersionInfoDao, so observers always get
                    // a value once the request finishes.
                    versionInfo.value = VersionInfoDao()
                }

            })
    }

    fun getVersionInfoOrDefault(): VersionInfoDao {
        // Falls back to a fresh default without storing it, so each call before a value arrives
        // builds a new instance.
        val vI = versionInfo.value ?: VersionInfoDao()
        return vI
    }

    fun fetchSegregateStatus() {
        requestSegregateStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<BaseResponse<SegregateStatusDao>>() {

                override fun onResponseSuccess(response: BaseResponse<SegregateStatusDao>) {
                    // Same pattern as the omnibus text: a plain property written only on success.
                    segregateWaitingText = response.data?.waitingApproveText
                }

                override fun onResponseError(errorResponse: BaseErrorResponse?, throwable: Throwable?) {

                }

            })
    }

    fun postDashboardData(data: DashboardData?) {
        // Null when data, crmData or the nested agent block is missing, in which case the branch
        // below is skipped and data is published unchanged.
        val rmfLt = data?.crmData?.nomura?.taxSavingFund

        // Comparing with true folds a null fund and a fund without an outstanding balance into the
        // same skip path.
        if (rmfLt?.haveOutstanding() == true) {

            rmfLtfData = rmfLt

            // A synthetic row that shows the fund inside the plan list; it carries only a market
            // value and a fixed plan descriptor, no account status fields.
            val planListData = PlanListData(
                marketValue = rmfLt.getMarketValue(),
                plan = PlanData("RMF / LTF / SSF", "rl", "RL")
            )

            // With no accounts list, the result is a list holding just the synthetic row.
            val accountList = data?.crmData?.accounts?.toMutableList() ?: emptyList()

            // Writes back into the passed object, so the caller's DashboardData is changed as well
            // as published.
            data?.crmData?.accounts = accountList.plus(planListData)
        }

        dashboardData.value = data
    }

    fun getAgent(): String? {
        return dashboardData.value?.crmData?.agent
    }

    fun calculatePercentage(value: Double, total: Double): Double {
        // Guards the division: with a total of 0.0 the result is 0.0 instead of Infinity or NaN.
        // Example: value 25, total 200 gives 12.5.
        return if (total != 0.0) value / total * 100 else 0.0
    }

    fun getTotalProfitLoss(data: DashboardData): Double {
        // Missing crmData or totalPl counts as 0.0, so a partial response yields the sum of
        // whatever parts are present.
        val realized = data.crmData?.totalPl?.realized ?: 0.0
        val unrealized = data.crmData?.totalPl?.unrealized ?: 0.0
        return realized + unrealized
    }

    fun buildDashboardActions(data: DashboardData) : List<DashboardAction> {

        val canCreateNewOmnibusPlan = data.crmData?.canCreateNewOmnibusPlan ?: false
        val canCreateNewSegregatePlan = data.crmData?.canCreateNewSegregatePlan ?: false
        val canCreateNewPlan = canCreateNewOmnibusPlan || canCreateNewSegregatePlan
        val canTrade = data.crmData?.canTrade ?: false

        // Nomura customers can always add a plan
        val canAddPlan = if (getAgent().isNomura()) true else canCreateNewPlan

        // The order here is the display order. Only ADD_PLAN and TRADE get an explicit enabled
        // flag; RETURN and HELP use the constructor's default. Labels are read from the
        // application context held by Contextor.
        val actionList = listOf(
            DashboardAction(DashboardAction.Action.ADD_PLAN, R.drawable.selector_dashboard_ic_add_plan_yellow, Contextor.getInstance().context.getString(R.string.txt_dashboard_action_add_plan), canAddPlan),
            DashboardAction(DashboardAction.Action.TRADE, R.drawable.selector_dashboard_ic_trade_yellow, Contextor.getInstance().context.getString(R.string.txt_dashboard_action_trade), canTrade),
            DashboardAction(DashboardAction.Action.RETURN, R.drawable.ic_gold_bag_yellow, Contextor.getInstance().context.getString(R.string.txt_dashboard_action_return)),
            DashboardAction(DashboardAction.Action.HELP, R.drawable.ic_manage_yellow, Contextor.getInstance().context.getString(R.string.txt_dashboard_action_help))
        )

        return actionList
    }

    fun getNextPlanSlot(data: DashboardData) : Int {
        // Returns one past the highest slot. Example: slots 1, 3, 2 sort to 1, 2, 3 and give 4. A
        // missing or empty accounts list gives 0.
        val sorted = data.crmData?.accounts?.sortedBy { it.planSlot }

        return sorted?.lastOrNull()?.planSlot?.plus(1) ?: 0
    }

    fun canCreateNewPlan() : Boolean {
        // Unlike buildDashboardActions, this reads the stored value and has no agent override.
        val currentData = dashboardData.value

        val canCreateNewOmnibusPlan = currentData?.crmData?.canCreateNewOmnibusPlan ?: false
        val canCreateNewSegregatePlan = currentData?.crmData?.canCreateNewSegregatePlan ?: false

        return canCreateNewOmnibusPlan || canCreateNewSegregatePlan
    }

    fun getCurrentDashboardData() : DashboardData? {
        return dashboardData.value
    }

    /**
     * Produces one status per account, in the same order as crmData.accounts, so callers can pair
     * results with accounts by index.
     */
    fun buildPlanStatuses(data: DashboardData): List<PlanListData.PlanStatus> {

        val oaData = data.oaData
        val crmData = data.crmData

        // Both blocks are required even though the agent branch never reads oaData.
        if (crmData == null || oaData == null) return emptyList()

        //nomura
        return if (crmData.agent.isNomura()) {
            val agentAccounts = data.crmData?.accounts ?: return emptyList()
            agentAccounts.map {
                // Statuses 1 to 3 mean the account is not yet open; only slot 1 is reported as
                // waiting for approval, later slots as having no account.
                when (it.agentStatus) {
                    1, 2, 3 -> {
                        if (it.planSlot == 1) PlanListData.PlanStatus.WAIT_APPROVAL
                        else PlanListData.PlanStatus.NO_ACCOUNT
                    }
                    else -> determinePraPlanStatus(it)
                }
            }
        } else {
            val befundAccounts = data.crmData?.accounts ?: return emptyList()
            befundAccounts.map {
                // The account status is checked first and wins over agentStatus; only unmatched
                // values fall through to the agent checks.
                when (it.befundAccountStatus) {
                    2, 7 -> PlanListData.PlanStatus.CLOSED
                    3 -> PlanListData.PlanStatus.REJECTED
                    4, 102 -> PlanListData.PlanStatus.PENDING
                    5, 6 -> PlanListData.PlanStatus.FREEZE
                    else -> when (it.agentStatus) {
                        1, 2 -> determinePlanStatus(it, data)
                        4 -> PlanListData.PlanStatus.APPROVED
                        5 -> determinePraPlanStatus(it)
                        else -> if (oaData.atsStatus && oaData.offStatus) {
                            when (it.befundAccountStatus) {
                                0, 8, 101 -> PlanListData.PlanStatus.WAIT_APPROVAL
                                // Because agentStatus cannot be 4 here, only 3 maps to APPROVED.
                                // Example: account status 1, agent status 3 and both OA flags true
                                // gives APPROVED.
                                1 -> {
                                    when (it.agentStatus) {
                                        3, 4 -> PlanListData.PlanStatus.APPROVED
                                        else -> determinePraPlanStatus(it)
                                    }
                                }
                                else -> PlanListData.PlanStatus.OTHER
                            }
                        } else {
                            PlanListData.PlanStatus.NEED_INFORMATION
                        }
                    }
                }
            }
        }
    }


    private fun determinePlanStatus(planListData: PlanListData, data: DashboardData): PlanListData.PlanStatus {
        // Slot 1 depends on whether the paperless flow has begun; a missing oaData counts as not
        // begun and yields NO_ACCOUNT.
        return if (planListData.planSlot == 1) {
            if (data.oaData?.paperlessBegin == true) {
                PlanListData.PlanStatus.NEED_INFORMATION
            } else {
                PlanListData.PlanStatus.NO_ACCOUNT
            }
        } else {
            PlanListData.PlanStatus.WAIT_APPROVAL
        }
    }

    private fun determinePraPlanStatus(planListData: PlanListData): PlanListData.PlanStatus {

        // These plan types never show the adjustment state. A null plan falls to the else branch,
        // where praStatus is also null and the result is OTHER.
        return when (planListData.plan?.planType) {
            "plus", "space", "temp-plan" -> PlanListData.PlanStatus.OTHER
            else -> {
                val praStatus = planListData.plan?.pra?.praStatus
                when (praStatus) {
                    "need-adjustment" -> PlanListData.PlanStatus.PRA
                    else -> PlanListData.PlanStatus.OTHER
                }
            }
        }


    }

    fun tryRecordTimestamp(skip: Boolean): Boolean {
        // Callers pass skip to bypass recording; false is returned, so no streak is reported.
        if (skip) return false

        val now = DateUtils.instance.now().timeInMillis
        // Records at most once per day: a timestamp already recorded today makes this return false
        // without touching the stored history.
        if (daysBetween(now, PersistentMemory.instance.lastReviewDateAdd) == 0) return false

        return recordTimestamp(now)
    }

    fun isTempPlan(planListData: PlanListData):Boolean {
        return planListData.plan?.planType == "temp-plan"
    }

    // Keeps a streak of consecutive days; true once the streak reaches historySize
    private fun recordTimestamp(timestamp: Long): Boolean {
        // Streak with historySize 3: day 1 stores [d1], day 2 stores [d1, d2], day 3 stores [d1,
        // d2, d3] and returns true; a fourth consecutive day clears the list to [d4] and returns
        // false.
        val timestamps = loadTimestampHistory().toMutableList()


        if (timestamps.isEmpty()) {
            timestamps.add(timestamp)
        } else {
            val latest = timestamps[timestamps.size - 1]
            val days = daysBetween(timestamp, latest)

            // A gap of exactly one day extends the streak; a full list is cleared first, so the
            // size reaches historySize only on every third consecutive day.
            if (days == 1) {
                if (timestamps.size >= historySize) {
                    timestamps.clear()
                }
                timestamps.add(timestamp)
            } else if (days > 1 || days < 0) {
                timestamps.clear()
                timestamps.add(timestamp)
            }

        }

        // Updated on every call that gets here, which is what the same-day check in
        // tryRecordTimestamp compares against.
        PersistentMemory.instance.lastReviewDateAdd = timestamp
        PersistentMemory.instance.reviewAndRatingCounterList = com.google.gson.Gson().toJson(timestamps).toString()

        // True only on the call that fills the list, not on later days.
        return timestamps.size == historySize
    }

    private fun requestSegregateStatus(): Observable<BaseResponse<SegregateStatusDao>> {
        // Only used by fetchSegregateStatus, which sets the same schedulers again.
        return OaServiceManager().requestSegregateStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    private fun loadTimestampHistory(): List<Long> {
        val json =  PersistentMemory.instance.reviewAndRatingCounterList
        // Gson returns null for a null string, which the null-safe conversion below turns into an
        // empty history.
        val list = com.google.gson.Gson().fromJson<Array<Long>>(json as String?, Array<Long>::class.java)

        return  list?.toMutableList() ?: emptyList()
    }

    companion object {
        private const val historySize = 3
    }
}
