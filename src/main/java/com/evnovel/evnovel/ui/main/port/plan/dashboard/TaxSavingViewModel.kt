/*
 * Loads tax-saving plan data for a dashboard and offers helpers that shape it for display. Each
 * load method runs an RxJava request on the io scheduler, handles the result on the Android main
 * thread, and writes either the response or the error into its own MutableLiveData. Pending
 * orders, realised data, the fund list and order cancellation each use their own pair of value and
 * error holders. The other methods are synchronous: they pick the funds of the two newest years,
 * build the action list, filter and sort holdings by weight, and add up market values by tax type.
 */
package com.evnovel.evnovel.ui.main.port.plan.dashboard

import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.dashboard.DashboardAction
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO
import com.evnovel.evnovel.data.api.response.plan.RealiseData
import com.evnovel.evnovel.data.api.response.tws.PendingOrderResult
import com.evnovel.evnovel.data.api.response.tws.TaxSavingFund
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.util.DateUtils
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TaxSavingViewModel : BaseViewModel() {
    var realiseData = MutableLiveData<RealiseData>()
        private set
    var pendingOrder = MutableLiveData<PendingOrderResult>()
        private set
    val actionSuccess = MutableLiveData<Boolean>()
    val taxSavingFunds = MutableLiveData<List<TaxSavingFund>>()
    var realiseError = MutableLiveData<BaseErrorResponseLegacy>()
        private set
    var fundsError = MutableLiveData<BaseErrorResponseLegacy>()
        private set
    var orderError = MutableLiveData<BaseErrorResponseLegacy>()
        private set
    val fundsBaseError = MutableLiveData<BaseErrorResponse>()

    /**
     * Only splitFundsByYear sets this and secondFund. They keep their previous values when it
     * fails, except that firstFund may already be updated if only the second lookup fails.
     */
    var firstFund: TaxSavingFund = TaxSavingFund()
        private set
    var secondFund: TaxSavingFund = TaxSavingFund()
        private set

    private fun fetchTaxSavingFunds(): Observable<BaseResponse<ArrayList<TaxSavingFund>>> {
        return UserManager.getInstance().requestTaxSavingFunds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }

    fun loadPendingOrder(accountId: String?) {
        if (accountId != null) {
            UserManager.getInstance().getPendingOrder(accountId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseSubscriberLegacy<PendingOrderResult>() {
                        override fun onResponseSuccess(response: PendingOrderResult) {
                            pendingOrder.value = response
                        }

                        override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {

                        }
                    })
        }
        // This runs right after subscribing, and also when accountId is null, so observers first
        // get an empty result. A later successful response replaces it, and the error callback
        // posts nothing.
        pendingOrder.value = PendingOrderResult()
    }

    // Picks the funds of the two latest years; returns false when they can't be found.
    fun splitFundsByYear(taxSavingFunds: List<TaxSavingFund>): Boolean {
        // Fewer than two funds gives an index error, and a year that is not a number makes
        // YearComparator throw NumberFormatException. Both are caught here and return false.
        return try {
            val years = taxSavingFunds.map { it.year }
            // Sorted newest first: years 2022, 2024, 2023 become 2024, 2023, 2022. A null year
            // sorts after every numeric one.
            val sortedYears = years.sortedWith(YearComparator())

            val firstYear = sortedYears[0] ?: "0"
            val secondYear = sortedYears[1] ?: "0"

            // Each lookup takes the first fund with that year. If two funds share the newest year,
            // both lookups use that year, so firstFund and secondFund end up as the same fund.
            firstFund = taxSavingFunds.filter { it.year == firstYear }[0]
            secondFund = taxSavingFunds.filter { it.year == secondYear }[0]
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Order history is enabled only when the given string is neither null nor empty. Help keeps
     * the default enabled value of DashboardAction.
     */
    fun buildDashboardActions(pendingOrder: String?): List<DashboardAction> {
        return listOf(
                DashboardAction(DashboardAction.Action.DCA, R.drawable.selector_plan_ic_dca_order_orange_gray, Contextor.getInstance().context.getString(R.string.txt_plan_action_dca), false),
                DashboardAction(DashboardAction.Action.RETURN, R.drawable.selector_plan_ic_gold_bag_orange_gray, Contextor.getInstance().context.getString(R.string.txt_plan_action_return), false),
                DashboardAction(DashboardAction.Action.ORDER_HISTORY, R.drawable.selector_plan_ic_order_history_orange_gray, Contextor.getInstance().context.getString(R.string.txt_plan_action_order_history), isEnabled = pendingOrder.isNotNullOrEmpty()),
                DashboardAction(DashboardAction.Action.HELP, R.drawable.ic_help_yellow, Contextor.getInstance().context.getString(R.string.txt_dashboard_action_help))
        )
    }

    fun titleFor(title: String?): String {
        // A non-empty title is treated as a date string for DateUtils. Otherwise the localized
        // total-value label is returned.
        return if (title.isNotNullOrEmpty()) DateUtils.instance.formatDate(title ?: "")
        else Contextor.getInstance().context.getString(R.string.text_port_total_value)
    }

    fun loadFunds() {
        fetchTaxSavingFunds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<BaseResponse<ArrayList<TaxSavingFund>>>() {
                    override fun onResponseSuccess(response: BaseResponse<ArrayList<TaxSavingFund>>) {
                        // Posts the raw data list, even if it is null. Errors go to
                        // fundsBaseError, which uses the newer error type rather than the legacy
                        // one.
                        taxSavingFunds.value = response.data
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponse?, e: Throwable?) {
                        fundsBaseError.value = errorResponse
                    }
                })
    }

    fun filterOutstanding(planDetail: PlanDetailDAO?, fundTypeFilter: String = "all"): List<OutstandingDataDAO> {
        // The filter value must already be lowercase, because only fundTaxType is lowercased. Any
        // value other than "ssf" or "rmf" returns all holdings unfiltered.
        val outstandingList = when (fundTypeFilter) {
            "ssf", "rmf" -> planDetail?.outstandingData?.filter { fund -> fund.fundTaxType?.lowercase() == fundTypeFilter } ?: listOf()
            else -> planDetail?.outstandingData ?: listOf()
        }
        val sortedList = outstandingList.toMutableList()
        if (sortedList.size > 1) {
            sortedList.sortWith(WeightComparator())
        }
        // A blank OutstandingDataDAO goes at index 0 only when at least one holding remains, so an
        // empty input returns an empty list. Weights 10, 30, 20 become blank, 30, 20, 10.
        if (sortedList.size > 0) {
            val emptyOutstanding = OutstandingDataDAO()
            sortedList.add(0, emptyOutstanding)
        }
        return sortedList
    }

    fun sumMarketValues(planDetail: PlanDetailDAO?): Triple<Double, Double, Double> {
        val outstanding = planDetail?.outstandingData ?: return Triple(0.0, 0.0, 0.0)

        // A holding with a null tax type matches neither "ssf" nor "rmf", so it is counted in the
        // third sum. A null marketValue adds 0.0. For example, SSF 100, RMF 50 and an untyped 20
        // give (100.0, 50.0, 20.0).
        val ssfFunds = outstanding.filter { fund -> fund.fundTaxType?.lowercase() == "ssf" }
        val rmfFunds = outstanding.filter { fund -> fund.fundTaxType?.lowercase() == "rmf" }
        val otherFunds = outstanding.filter { fund -> fund.fundTaxType?.lowercase() != "ssf" && fund.fundTaxType?.lowercase() != "rmf" }

        return Triple(ssfFunds.sumOf { it.marketValue ?: 0.0 },
                rmfFunds.sumOf { it.marketValue ?: 0.0 },
                otherFunds.sumOf { it.marketValue ?: 0.0 })
    }

    fun cancelOrder(orderID: String, agentAccountId: String) {
        TWSServiceLegacyManager.cancelOrder(orderID, agentAccountId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseSubscriberLegacy<Any>() {

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                        orderError.value = errorResponse
                    }

                    override fun onResponseSuccess(response: Any) {
                        // Only success is signalled; observers do not get false here. Failures go
                        // to orderError instead.
                        actionSuccess.value = true
                    }
                })

    }

    fun loadRealiseData(agentAccountID: String) {
        UserManager.getInstance().getPlanRealisePL2(agentAccountID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriberLegacy<RealiseData>() {
                    override fun onResponseSuccess(response: RealiseData) {
                        realiseData.value = response
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                        realiseError.value = errorResponse
                    }

                })
    }

    class WeightComparator : Comparator<OutstandingDataDAO> {
        override fun compare(o1: OutstandingDataDAO, o2: OutstandingDataDAO): Int {
            // Arguments are swapped, so higher weights come first.
            return compareValues(o2.weight, o1.weight)
        }
    }

    class YearComparator : Comparator<String?> {
        override fun compare(o1: String?, o2: String?): Int {
            // Years are parsed as integers and compared in reverse, giving newest first. A null
            // year counts as lowest and goes last.
            return compareValues(o2?.toInt(), o1?.toInt())
        }
    }
}
