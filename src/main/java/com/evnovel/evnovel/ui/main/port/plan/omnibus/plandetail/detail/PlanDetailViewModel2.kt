/*
 * Backs a plan detail screen: the plan is parsed from JSON held in MemoryCard into planDetailLive,
 * and nearly every getter here reads from that value, falling back to an empty string, zero or an
 * empty list until it is set. Network calls use RxJava, running on the IO scheduler and posting
 * results or errors into LiveData on the main thread. The TWRR flow needs an order:
 * fetchTwrrPeriods fills twrrPeriods, setTwrrPeriod picks a period (or the default), and
 * fetchTwrrCoefficients then asks for that period. getFormattedOutstandingData builds a sorted,
 * flagged copy of the outstanding funds once and caches it in outstandingDataLive.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail

import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.dashboard.DashboardAction
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO
import com.evnovel.evnovel.data.api.response.plan.PlanDetailGoalDataDAO
import com.evnovel.evnovel.data.api.response.plan.PlanDetailNomuraDataDAO
import com.evnovel.evnovel.data.api.response.plan.PlanDetailPRAItemDAO
import com.evnovel.evnovel.data.api.response.plan.RealiseData
import com.evnovel.evnovel.data.api.response.plan.TWRRCoefficientDAO
import com.evnovel.evnovel.data.api.response.plan.TWRRPeriodDAO
import com.evnovel.evnovel.data.api.response.plan.pra.PraStatusDao
import com.evnovel.evnovel.data.api.response.port.PortAssetsDataDAO
import com.evnovel.evnovel.data.api.response.tws.PendingOrderResult
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.tws.AuthManager
import com.evnovel.evnovel.manager.tws.HttpManager
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.util.DateUtils
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class PlanDetailViewModel2 : BaseViewModel() {
    /**
     * Turns the market-value-to-target ratio into a percentage in updateProgressPercent.
     */
    val progressScale = 100f

    val progressPercent = MutableLiveData<Float>()

    val coefficients = MutableLiveData<List<TWRRCoefficientDAO>>()
    val coefficientError = MutableLiveData<Throwable>()

    val pendingOrderResult = MutableLiveData<PendingOrderResult>()
    val orderError = MutableLiveData<Throwable>()
    val actionError = MutableLiveData<Throwable>()
    val loadingState = MutableLiveData<Boolean>()

    val planDetailLive = MutableLiveData<PlanDetailDAO>()

    /**
     * Cache for getFormattedOutstandingData; null means the formatted list has not been built yet.
     */
    private val outstandingDataLive = MutableLiveData<List<OutstandingDataDAO>>()

    val twrrPeriods = MutableLiveData<TWRRPeriodDAO>()
    private val twrrSelectedPeriodLive = MutableLiveData<String>()
    val orderSucceeded = MutableLiveData<Boolean>()

    val portRealise = MutableLiveData<RealiseData>()
    val realiseError = MutableLiveData<Throwable>()

    /**
     * Order History is enabled only when orderHistoryId is neither null nor empty; DCA takes its
     * enabled state from the caller.
     */
    fun getDashboardActions(dcaEnabled: Boolean, orderHistoryId: String?): List<DashboardAction> {
        return listOf(
            DashboardAction(DashboardAction.Action.DCA, R.drawable.selector_plan_ic_dca_order_orange_gray, Contextor.getInstance().context.getString(R.string.txt_plan_action_dca), dcaEnabled),
            DashboardAction(DashboardAction.Action.RETURN, R.drawable.ic_gold_bag_yellow, Contextor.getInstance().context.getString(R.string.txt_plan_action_return)),
            DashboardAction(DashboardAction.Action.ORDER_HISTORY, R.drawable.selector_plan_ic_order_history_orange_gray, Contextor.getInstance().context.getString(R.string.txt_plan_action_order_history), orderHistoryId != null && orderHistoryId.isNotNullOrEmpty()),
            DashboardAction(DashboardAction.Action.HELP, R.drawable.ic_manage_yellow, Contextor.getInstance().context.getString(R.string.txt_dashboard_action_help))
        )
    }

    val nomuraId: String
        get() {
            // Empty until the plan is loaded; fetchPendingOrder and cancelOrder send whatever this
            // returns at call time.
            return planDetailLive.value?.nomuraData?.id ?: ""
        }

    fun loadPlanAndDetail() {
        // The scope is cancelled in onCleared, so a parse still running when the ViewModel is
        // cleared never reaches planDetailLive.
        launch {
            val data = coroutineScope {
                fetchPlanDetail().await()
            }
            planDetailLive.setValue(data)
        }
    }

    /**
     * coroutineScope does not return until its async child finishes, so the Deferred handed back
     * is already complete; the Gson parse itself runs on Dispatchers.Default.
     */
    suspend fun fetchPlanDetail(): Deferred<PlanDetailDAO> = coroutineScope {
        async(Dispatchers.Default) {
            Gson().fromJson(MemoryCard.INSTANCE.planDetailObject, PlanDetailDAO::class.java)
        }
    }

    val planDetail: PlanDetailDAO?
        get() {
            return planDetailLive.value
        }

    val goalData: PlanDetailGoalDataDAO?
        get() {
            return planDetailLive.value?.goalData
        }

    val planName: String
        get() {
            return goalData?.name ?: ""
        }

    val riskLevel: Int
        get() {
            return goalData?.riskLevel ?: 0
        }

    val planType: String?
        get() {
            return goalData?.planType
        }

    val pra: List<PlanDetailPRAItemDAO?>?
        get() {
            return planDetailLive.value?.pra
        }

    /**
     * A success goes to portRealise and a failure to realiseError; portRealiseOrDefault reads the
     * latest success.
     */
    fun fetchPortRealise(agentAccountID: String) {
        AuthManager.getInstance().getPlanRealisePL2(agentAccountID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                portRealise.setValue(it)
            }, {
                realiseError.setValue(it)
            })
    }

    val portAssets: List<PortAssetsDataDAO>
        get() {
            return planDetailLive.value?.portData?.assets ?: emptyList()
        }

    /**
     * Uses the portfolio date of the first outstanding item only: it is formatted as yyyy-MM-dd in
     * the default time zone and then passed to DateUtils; with no items or no date, the generic
     * total-value label is returned.
     */
    val navDateLabel: String
        get() {
            val outstandingData = outstandingData
            if(!outstandingData.isNullOrEmpty()) {
                val portfolioTime = outstandingData[0]?.portfolioDate?.time
                if(portfolioTime != null) {
                    val navDate = Date()
                    navDate.time = portfolioTime
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    val dateOfNav = format.format(navDate)
                    return DateUtils.instance.formatTotalValue(dateOfNav)
                }
            }
            return Contextor.getInstance().context.getString(R.string.text_port_total_value)
        }

    val portRealiseOrDefault: RealiseData
        get() {
            return portRealise.value ?: RealiseData()
        }

    /**
     * Returns the port assets whose code matches no outstanding fund code, ignoring case; for
     * example, assets ABC and XYZ with outstanding code "abc" leave only XYZ.
     */
    val filteredAssets: List<PortAssetsDataDAO>
        get() {
            val filtered = mutableListOf<PortAssetsDataDAO>()
            val assets = portAssets
            val outstandingData = outstandingData

            val lowerCasedFundCodes = mutableListOf<String>()
            outstandingData?.let { outstandingDataList ->
                for(d in outstandingDataList) {
                    // Codes are lowercased on both sides so the match does not depend on case.
                    lowerCasedFundCodes.add(d?.assetCode!!.toLowerCase())
                }
            }
            if(assets.isNotEmpty()) {
                for (asset in assets) {
                    val _code = asset.assetCode!!.toLowerCase()
                    if(!lowerCasedFundCodes.contains(_code)) {
                        filtered.add(asset)
                    }
                }
            }

            return filtered
        }

    val outstandingData: List<OutstandingDataDAO>?
        get() {
            return planDetailLive.value?.outstandingData
        }

    /**
     * The bearer token comes from the auth bundle before the period request is made; goalUserId is
     * read when the plan is already loaded, and failures share coefficientError with the
     * coefficient request.
     */
    fun fetchTwrrPeriods() {
        AuthManager.getInstance().authBundle
            .concatMap { HttpManager.getInstance().planService.GetTWRRPeriod(AuthManager.getInstance().getBearerTokenString(it), goalUserId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                twrrPeriods.setValue(it)
            }, {
                coefficientError.setValue(it)
            })
    }

    /**
     * retry(1) resubscribes once after a failure, so coefficientError is set only after two failed
     * attempts; subscribeOn still moves the request to the IO scheduler even though it comes after
     * observeOn.
     */
    fun fetchTwrrCoefficients() {
        // The period is read at call time, so setTwrrPeriod must run first or an empty period is
        // sent.
        AuthManager.getInstance().getTwrrCoefficient(goalUserId, twrrSelectedPeriod)
            .observeOn(AndroidSchedulers.mainThread())
            .retry(1L)
            .subscribeOn(Schedulers.io())
            .subscribe({
                coefficients.setValue(it)
            }, {
                coefficientError.setValue(it)
            })
    }

    val defaultTwrrPeriod: String
        get() {
            return twrrPeriods.value?.default ?: ""
        }

    val defaultTwrrPeriodIndex: Int
        get() {
            val periods = twrrPeriods.value?.data
            val defaultPeriod = defaultTwrrPeriod
            // indexOf gives -1 when the default is not in the list, for example default "" with
            // data ["1M", "3M"]; 0 is returned only when there is no list.
            return periods?.indexOf(defaultPeriod) ?: 0
        }

    fun getTwrrPeriod(index: Int): String {
        // An index outside the list throws; an empty string comes back only when the list or the
        // item is null.
        return twrrPeriods.value?.data?.get(index) ?: ""
    }

    val twrrPeriodList: List<String?>
        get() {
            return twrrPeriods.value?.data ?: emptyList()
        }

    val twrrSelectedPeriod: String
        get() {
            return twrrSelectedPeriodLive.value ?: ""
        }

    fun fetchPendingOrder() {
        val id = nomuraId
        AuthManager.getInstance().getPendingOrder(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                pendingOrderResult.setValue(result)
            }, {
                orderError.setValue(it)
            })
    }

    override fun onCleared() {
        // Stops coroutines started with launch, including loadPlanAndDetail, before the base
        // cleanup runs.
        coroutineContext.cancel()
        super.onCleared()
    }

    fun updateProgressPercent() {
        // For example, a market value of 5000.0 and a target of 10000 give 0.5 × 100 = 50. Because
        // the division is on Doubles, a target of 0 gives Infinity, or NaN when the market value
        // is also 0, rather than an exception.
        progressPercent.setValue((marketValue / target).toFloat() * progressScale)
    }

    val twrrPeriodsUserId: String?
        get() {
            return planDetailLive.value?.goalData?.userID
        }

    fun cancelOrder(orderID: String) {
        // A success sets orderSucceeded to true; non-null errors go to actionError.
        TWSServiceLegacyManager.cancelOrder(orderID, nomuraId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                orderSucceeded.setValue(true)
            }, {
                it?.let {
                    actionError.setValue(it)
                }
            })
    }

    /**
     * Copies only the fund uid, asset code and Thai name; every other field keeps the
     * OutstandingDataDAO default.
     */
    fun toOutstandingData(portAssetsDataDAO: PortAssetsDataDAO): OutstandingDataDAO {
        val outstanding = OutstandingDataDAO()
        outstanding.uid = portAssetsDataDAO.fundUid
        outstanding.assetCode = portAssetsDataDAO.assetCode
        outstanding.fullNameTh = portAssetsDataDAO.nameTH
        return outstanding
    }

    val goalSlot: Int
        get() {
            return goalData?.goalslot ?: 0
        }

    val outstandingSnapshot: List<OutstandingDataDAO>
        get() {
            // toList returns a new list, so callers cannot change the cached one.
            return outstandingDataLive.value?.toList() ?: emptyList()
        }

    val goalUserId: String
        get() {
            return goalData?.goalUserID ?: ""
        }

    val initialValue: Long
        get() {
            return goalData?.initial ?: 0
        }

    val marketValue: Double
        get() {
            return goalData?.marketValue ?: 0.0
        }

    val target: Long
        get() {
            return goalData?.target ?: 0
        }

    val praStatus: String
        get() {
            return planDetailLive.value?.praStatus ?: ""
        }

    var isChanged = false

    var canTrade = false

    val isGifPlan: Boolean
        get() {
            return planType == "gif"
        }

    // Builds once: adds reference percentages and PRA flags, then sorts by BBLAM and descending weight.
    @SuppressLint("DefaultLocale")
    fun getFormattedOutstandingData(): List<OutstandingDataDAO> {
        // Builds only on the first call with data; later changes to planDetailLive do not rebuild
        // the cache.
        if(outstandingDataLive.value == null) {
            val assets = portAssets
            val praList = pra
            // These are the same objects held by planDetailLive, so setting referencePercentage
            // and isPRA below changes the plan's own items, in their original order.
            var _oustData = outstandingData
            if(assets.isNotEmpty() && !_oustData.isNullOrEmpty()) {
                for (i in _oustData.indices) {
                    val assetCode = _oustData[i]?.assetCode?.toLowerCase()
                    // If several assets share a code, the last one supplies the percentage.
                    val asset = assets.lastOrNull { it.assetCode!!.toLowerCase() == assetCode }
                    if(asset != null) {
                        _oustData[i]?.referencePercentage = asset.percent
                    }
                }
            }

            // PRA flags are set only when the plan's PRA status is "n"; otherwise each isPRA keeps
            // its parsed value.
            if(praStatus == "n") {
                if(praList?.isNotEmpty() == true && _oustData?.isNotEmpty() == true) {
                    for (i in _oustData!!.indices) {
                        val assetCode = _oustData!![i]?.assetCode?.toLowerCase()
                        val pra = praList.lastOrNull { it?.assetCode!!.toLowerCase() == assetCode }
                        if(pra != null) {
                            var isPra = false
                            pra.suggestionType?.let { _pra ->
                                val type = _pra.toLowerCase()
                                // A suggestion type of "b" or "s", in any case, marks the fund as
                                // PRA; any other type, or none, sets it to false, and funds with
                                // no PRA entry are left unchanged.
                                if(type == "b" || type == "s") {
                                    isPra = true
                                }
                            }
                            _oustData[i]?.isPRA = isPra
                        }
                    }
                }
            }
            // false sorts before true, so non-BBLAM funds come first, and ties are ordered by
            // weight, highest first; for example, non-BBLAM weights 10 and 30 followed by a BBLAM
            // fund at 50 give 30, 10, 50.
            val comparator = WeightComparator(BblamComparator())
            _oustData = _oustData?.sortedWith(comparator)
            // If there is no outstanding list this stores null, so the build is retried on the
            // next call and an empty list is returned.
            outstandingDataLive.setValue(_oustData)
        }
        return outstandingDataLive.value?.toList() ?: emptyList()
    }

    val isGoalBased: Boolean
        get() {
            return planType == "1stm" || planType == "goal-based"
        }

    val hasPortAssets: Boolean
        get() {
            return portAssets.isNotEmpty()
        }

    fun needsAdjustment(pira: PraStatusDao?): Boolean {
        // A null status object counts as not needing adjustment.
        return pira?.praStatus == "need-adjustment"
    }

    fun hasOutstandingData(): Boolean {
        return outstandingData?.isNotEmpty() ?: false
    }

    val isIip: Boolean
        get() {
            // False when the plan or its nomura data is not loaded.
            return nomuraData?.isIs_iip ?: false
        }

    fun formatContribution(): String? {
        return AppHelper.getInstance().formatWholeNumber(contribution, true)
    }

    val contribution: Long
        get() {
            return goalData?.contribution ?: 0
        }

    val riskLevelDisplay: String?
        get() {
            return goalData?.riskLevelDisplay
        }

    val nomuraData: PlanDetailNomuraDataDAO?
        get() {
            return planDetailLive.value?.nomuraData
        }

    fun setLoading(value: Boolean) {
        loadingState.setValue(value)
    }

    fun setTwrrPeriod(period: String?) {
        // A null period falls back to the default, which is itself empty until fetchTwrrPeriods
        // succeeds.
        if(period != null) {
            twrrSelectedPeriodLive.setValue(period)
        } else {
            twrrSelectedPeriodLive.setValue(defaultTwrrPeriod)
        }
    }

    fun formatInitialValue(): String? {
        return AppHelper.getInstance().formatWholeNumber(initialValue, true)
    }

    val targetLabel: String
        get() {
            // Joins the localized "target" string and the whole-number target with a single space.
            return AppHelper.getInstance().getString(R.string.target) + " " + AppHelper.getInstance().formatWholeNumber(target, true)
        }

    /**
     * Uses the wrapped comparator first and only compares weight, in descending order, when that
     * comparator reports a tie.
     */
    class WeightComparator(private val comparator: Comparator<OutstandingDataDAO>) : Comparator<OutstandingDataDAO> {
        override fun compare(a: OutstandingDataDAO, b: OutstandingDataDAO): Int {
            val comparison = this.comparator.compare(a, b)
            return if(comparison == 0) {
                compareValues(b.weight, a.weight)
            } else {
                comparison
            }
        }
    }

    class BblamComparator : Comparator<OutstandingDataDAO> {
        /**
         * Orders funds by isBBLAM(), so those returning false come before those returning true.
         */
        override fun compare(a: OutstandingDataDAO, b: OutstandingDataDAO): Int = compareValues(a.isBBLAM(), b.isBBLAM())
    }
}
