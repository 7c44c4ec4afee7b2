/*
 * Backs the fund overview bottom sheet by turning fund detail, fee and chart data into display
 * rows and by running watchlist, NAV graph and user status requests. The detail object comes in
 * through setDetail and is kept in a private LiveData, which getDividends and getFundId read
 * later, so they return empty values until setDetail has run. Each network method subscribes on
 * the io scheduler, observes on the main thread, and reports its outcome only by setting one of
 * the public LiveData fields, so callers must observe those fields rather than expect a return
 * value. Row builders read localized labels through the shared context and never return null.
 */
package com.evnovel.evnovel.ui.main.fund.detail.bottomsheet.overall

import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.config.UrlConfig
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.fund.detail.DividendItem
import com.evnovel.evnovel.data.api.response.fund.detail.Fund3dGraphData
import com.evnovel.evnovel.data.api.response.fund.detail.FundFeeData
import com.evnovel.evnovel.data.api.response.fund.detail.FundNavGraphData
import com.evnovel.evnovel.data.api.response.fund.detail.FundOverallInfoData
import com.evnovel.evnovel.data.api.response.user.UserStatus
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistFund
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.FundDetailServiceManager
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.manager.tws.WatchlistServiceManager
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailViewModel.FundOverAllInfo
import com.evnovel.evnovel.ui.main.fund.detail.adapters.InfoItem as AdapterInfoItem
import com.evnovel.evnovel.ui.main.fund.detail.bottomsheet.Graph3DUi as ApiClient
import com.evnovel.evnovel.ui.main.fund.detail.bottomsheet.InfoItem
import com.github.mikephil.charting.data.RadarEntry
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import com.evnovel.evnovel.util.DateUtils
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.format.NumberFormatter
import com.evnovel.evnovel.util.format.dashIfNullOrMatches
import com.evnovel.evnovel.util.format.formatPercentPerYear
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import com.evnovel.evnovel.util.format.parseDoubleSafe

class FundOverAllViewModel : BaseViewModel(){

    private val TAG = FundOverAllViewModel::class.java.simpleName
    /**
     * Application context from the Contextor singleton; every label and fee-description lookup in
     * this class reads string resources through it.
     */
    private val context = Contextor.getInstance().context
    /**
     * Set by requestAssetsRemoval: true on success or on error code "902", false on any other
     * error.
     */
    val transactionResult = MutableLiveData<Boolean>()
    /**
     * Set by requestAssetsAction: true on success, false on any error.
     */
    val assetsResult = MutableLiveData<Boolean>()
    /**
     * Holds the status from the watchlist check, false on error; it can also be null when the
     * response has no data.
     */
    val watchlistStatus = MutableLiveData<Boolean>()
    /**
     * Private holder for the detail passed to setDetail; getDividends and getFundId fall back to
     * an empty list or "" while it is unset.
     */
    private val detailLiveData = MutableLiveData<FundOverAllInfo>()
    val userStatus = MutableLiveData<Boolean>()
    /**
     * Receives the NAV graph data, tagged with the range it was requested for.
     */
    val navGraph = MutableLiveData<FundNavGraphData>()

    val navError = MutableLiveData<BaseErrorResponseLegacy>()

    val userError = MutableLiveData<BaseErrorResponseLegacy>()

    /**
     * Uses fundFactSheet when it is present; otherwise builds a URL from a base URL plus an id. A
     * non-empty aimcFundId selects the Thai mutual fund base and that id, and otherwise the Nomura
     * Direct base and shortCode are used. For example, an empty fact sheet with aimcFundId "F1"
     * gives the Thai mutual fund URL followed by "F1".
     */
    private fun buildFactSheetUrl(data: FundOverallInfoData?): String {
        return when (data?.fundFactSheet.isNotNullOrEmpty()) {
            true -> data?.fundFactSheet ?: ""
            else -> {
                val prefix = when (data?.aimcFundId.isNotNullOrEmpty()) {
                    // The first element of the pair (0 or 1) records which base URL was chosen, so
                    // the id chosen below matches it.
                    true -> 0 to UrlConfig.getThaiMutualFundUrl()
                    else -> 1 to UrlConfig.getNomuraDirectUrl()
                }

                val id = when (prefix.first) {
                    0 -> data?.aimcFundId
                    else -> data?.shortCode
                }

                prefix.run {
                    second + id
                }
            }
        }
    }

    private fun fetchNavGraph(
        fundIds: String?,
        navRange: String?
    ): Observable<BaseResponse<FundNavGraphData>> {
        // Null arguments are sent as empty strings, and the request is already set to subscribe on
        // the io scheduler.
        return FundDetailServiceManager().fetchFundNavGraph(fundIds ?: "", navRange ?: "")
            .subscribeOn(Schedulers.io())
    }

    fun setDetail(detail: FundOverAllInfo?) {
        detailLiveData.value = detail
    }

    fun getDividends(): List<DividendItem> {
        val data = detailLiveData.value?.dividend

        return data?.dividend ?: emptyList()
    }

    fun getFundId() = detailLiveData.value?.info?.fundId ?: ""

    /**
     * Builds three radar series. The relative series always has three entries of 100 at indices 0,
     * 1 and 2. The average and fund series each get one entry for every one of pp, rr and dd that
     * is non-null, added in that order, so they hold between zero and three entries.
     */
    fun buildThreeDimensionChart(data: Fund3dGraphData): ApiClient {
        val chartDataRelative = arrayListOf<RadarEntry>()
        chartDataRelative.add(RadarEntry(100f, 0))
        chartDataRelative.add(RadarEntry(100f, 1))
        chartDataRelative.add(RadarEntry(100f, 2))

        val chartDataAvg = arrayListOf<RadarEntry>()
        val chartDataSelf = arrayListOf<RadarEntry>()

        // For each present block, avg goes to the average series and fund goes to the fund series,
        // both converted to Float.
        data.pp?.let {
            chartDataAvg.add(RadarEntry(it.avg.toFloat(), 0))
            chartDataSelf.add(RadarEntry(it.fund.toFloat(), 0))
        }

        data.rr?.let {
            chartDataAvg.add(RadarEntry(it.avg.toFloat(), 0))
            chartDataSelf.add(RadarEntry(it.fund.toFloat(), 0))
        }

        data.dd?.let {
            chartDataAvg.add(RadarEntry(it.avg.toFloat(), 0))
            chartDataSelf.add(RadarEntry(it.fund.toFloat(), 0))
        }

        return ApiClient(chartDataRelative, chartDataAvg, chartDataSelf)
    }

    /**
     * Sends the followWatchlist request for the given asset type and id, and reports the outcome
     * through transactionResult.
     */
    fun requestAssetsRemoval(assetsType: String, fundId: String) {
        WatchlistServiceManager()
            .followWatchlist(assetsType, fundId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<BaseResponse<Unit>>() {
                override fun onResponseSuccess(response: BaseResponse<Unit>) {
                    transactionResult.value = true
                }

                override fun onResponseError(errorResponse: BaseErrorResponse?, t: Throwable?) {
                    // error code 902 is reported as a successful result
                    transactionResult.value = errorResponse?.errorCode == "902"
                }
            })
    }

    /**
     * Sends the unfollowWatchlist request and reports the outcome through assetsResult, with no
     * special error codes.
     */
    fun requestAssetsAction(assetsType: String, fundId: String) {
        WatchlistServiceManager()
            .unfollowWatchlist(assetsType, fundId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<BaseResponse<Unit>>() {
                override fun onResponseSuccess(response: BaseResponse<Unit>) {
                    assetsResult.value = true
                }

                override fun onResponseError(errorResponse: BaseErrorResponse?, t: Throwable?) {
                    assetsResult.value = false
                }

            })
    }

    /**
     * Loads NAV graph points for one fund and range, publishing them to navGraph or the legacy
     * error to navError.
     */
    fun fetchNavGraphOf(fundId: String, range: String) {
        // In RxJava 1 the subscribeOn closest to the source wins, so this second subscribeOn has
        // no effect on the scheduler already set in fetchNavGraph.
        fetchNavGraph(fundId, range)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriberLegacy<BaseResponse<FundNavGraphData>>() {
                override fun onResponseSuccess(response: BaseResponse<FundNavGraphData>) {
                    // Writes the requested range into the response data so observers know which
                    // range it belongs to; when data is null, navGraph is set to null.
                    navGraph.value = response.data?.apply { navRange = range }
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, t: Throwable?) {
                    navError.value = errorResponse
                }
            })
    }

    /**
     * Asks whether the subject is in the watchlist and publishes the answer to watchlistStatus.
     */
    fun requestWatchlistStatus(assetsType: String, subjectId: String) {
        WatchlistServiceManager()
            .checkWatchlistExists(assetsType, subjectId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<BaseResponse<WatchlistFund>>() {
                override fun onResponseSuccess(response: BaseResponse<WatchlistFund>) {
                    watchlistStatus.value = response.data?.status
                }

                override fun onResponseError(errorResponse: BaseErrorResponse?, t: Throwable?) {
                    watchlistStatus.value = false
                }
            })
    }

    /**
     * Returns exactly three percent rows in a fixed order: 3 months, 6 months and 1 year. The rows
     * are passed true as their third argument, whereas buildFeeRows passes false.
     */
    fun buildPerformanceRows(fundOverall: FundOverallInfoData?): List<AdapterInfoItem> = mutableListOf<AdapterInfoItem>().apply {
        add(
                AdapterInfoItem.PercentItem(
                        context.getString(R.string.txt_fund_performance_3m),
                        fundOverall?.totalReturn3m,
                        true
                )
        )
        add(
                AdapterInfoItem.PercentItem(
                        context.getString(R.string.txt_fund_performance_6m),
                        fundOverall?.totalReturn6m,
                        true
                )
        )
        add(
                AdapterInfoItem.PercentItem(
                        context.getString(R.string.txt_fund_performance_1y),
                        fundOverall?.totalReturn1y,
                        true
                )
        )
    }

    /**
     * Maps a rating keyword to its localized label. The match is exact and case-sensitive, "fair"
     * shows the standard label, and any other value, including an empty one, becomes "-".
     */
    fun getRatingLabel(value: String): String {
        return when (value) {
            "great" -> context.resources.getString(R.string.txt_great)
            "best" -> context.resources.getString(R.string.txt_best)
            "fair" -> context.resources.getString(R.string.txt_standard)
            "good" -> context.resources.getString(R.string.txt_good)
            else -> "-"
        }
    }

    /**
     * Returns two rows, the XD date and the per-unit value, and passes nulls through to the items
     * when item is null.
     */
    fun buildDividendRows(item: DividendItem?): List<AdapterInfoItem> = mutableListOf<AdapterInfoItem>().apply {
        add(AdapterInfoItem.DateItem(context.getString(R.string.txt_fund_dividend_end_date), item?.xdDate))
        add(AdapterInfoItem.BathItem(context.getString(R.string.txt_fund_dividend_price_per_unit), item?.value))
    }

    /**
     * Builds the fund information list in a fixed order: fact sheet button, AMC, category, risk,
     * feeder fund, currency policy, dividend policy, total expense, minimum first buy, inception
     * date and net assets. If any step throws, the exception is logged and the rows added so far
     * are returned, so the list can be shorter than eleven items.
     */
    fun buildFundInfoRows(
            fundInfo: FundOverallInfoData?,
            fundFee: FundFeeData?,
    ): ArrayList<InfoItem> {

        val fundInfoItem = ArrayList<InfoItem>()
        try {
            // The total expense is the fee whose description equals the localized fee string, so
            // the match depends on the device language matching the server text; no match shows
            // "-".
            val totalExpense = fundFee?.fees?.find { f ->
                f?.description == context.resources.getString(R.string.txt_fund_info_fee)
            }


            // "-" marks a missing feeder link, and any other value is treated as a link to open.
            var feederFid: String = dashIfNullOrMatches(fundInfo?.feederFundLink)
            feederFid = when {
                feederFid != "-" && !feederFid.lowercase().startsWith("https://") -> {
                    "https://$feederFid"
                }
                else -> {
                    feederFid
                }
            }

            fundInfoItem.apply {
                add(
                    InfoItem.ButtonItem(
                        R.string.fund_factsheet,
                        buildFactSheetUrl(fundInfo),
                        R.string.watch_fund_factsheet
                    )
                )
                add(InfoItem.TextItem(R.string.amc, dashIfNullOrMatches(fundInfo?.amcNameEn)))
                add(InfoItem.TextItem(R.string.typeFund, dashIfNullOrMatches(fundInfo?.aimcCategoryNameEn)))
                add(InfoItem.TextItem(R.string.risk_rate, dashIfNullOrMatches(fundInfo?.riskSpectrum)))
                // Without a link, the feeder fund is plain text; with one, it becomes an OpenUrl
                // row that shows the fund name and opens the normalized link.
                add(
                    if (feederFid == "-") {
                        InfoItem.TextItem(
                            R.string.Feeder_Fund,
                            fundInfo?.mainFeederFund ?: "-"
                        )
                    } else {
                        InfoItem.OpenUrl(
                            R.string.Feeder_Fund,
                            fundInfo?.mainFeederFund ?: "-",
                            feederFid
                        )
                    }
                )
                add(
                    InfoItem.TextItem(
                        R.string.currency_policy,
                        dashIfNullOrMatches(fundInfo?.exchangeRateRiskSpectrum)
                    )
                )
                add(InfoItem.TextItem(R.string.dividend_policy, dashIfNullOrMatches(fundInfo?.dividendPolicy)))
                add(
                    InfoItem.TextItem(
                        R.string.total_expense,
                        formatPercentPerYear(totalExpense?.actualValue) ?: "-"
                    )
                )
                add(
                    InfoItem.TextItem(
                        R.string.minimum_first_buy,
                        NumberFormatter.formatBaht(fundInfo?.minimumInitial)
                    )
                )
                // The inception date is formatted only when it is present; otherwise "-" is shown.
                add(
                    InfoItem.TextItem(
                        R.string.inception_date,
                        fundInfo?.inceptionDate?.let { inceptionDate -> DateUtils.instance.formatDate(inceptionDate) }
                            ?: "-")
                )
                add(
                    InfoItem.TextItem(
                        R.string.net_assets,
                        NumberFormatter.formatBahtFixed(fundInfo?.netAssets)
                    )
                )
            }
        } catch (e: Exception) {
            HttpLogger.logWithTag("getFundInfoDetails", "$e")
        }
        return fundInfoItem
    }

    /**
     * Re-requests the user status through UserManager. On success userStatus is set to true only
     * when updateStatus is true; otherwise nothing is published, and errors go to userError.
     */
    fun updateUserStatus(updateStatus: Boolean){
        UserManager.getInstance().userStatus2.apply {
            subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<UserStatus>>() {
                        override fun onResponseSuccess(response: BaseResponseLegacy<UserStatus>) {
                            if (updateStatus) userStatus.value = true
                        }

                        override fun onResponseError(errorResponse: BaseErrorResponseLegacy, t: Throwable?) {
                            userError.value = errorResponse
                        }
                    })
        }
    }
    /**
     * Looks up front-end, back-end and management fees by matching their descriptions against
     * localized strings, then emits three percent rows in that order. A missing fee, or an
     * unparsable value, reaches parseDoubleSafe as its input.
     */
    fun buildFeeRows(fundFee: FundFeeData?): List<AdapterInfoItem> = mutableListOf<AdapterInfoItem>().apply {

        val frontEndFee  = fundFee?.fees?.find { f ->
            f?.description == context.resources.getString(R.string.txt_fund_info_front_end_fee)
        }
        val backEndFee = fundFee?.fees?.find { f ->
            f?.description == context.resources.getString(R.string.txt_fund_info_back_end_fee)
        }
        // This uses the same description as the total expense in buildFundInfoRows, so both
        // screens show the same fee entry.
        val managementFee = fundFee?.fees?.find { f ->
            f?.description == context.resources.getString(R.string.txt_fund_info_fee)
        }
        add(AdapterInfoItem.PercentItem(context.getString(R.string.txt_fund_fee_front_end), parseDoubleSafe(frontEndFee?.actualValue), false))
        add(AdapterInfoItem.PercentItem(context.getString(R.string.txt_fund_fee_back_end), parseDoubleSafe(backEndFee?.actualValue), false))
        add(AdapterInfoItem.PercentItem(context.getString(R.string.txt_fund_fee_management), parseDoubleSafe(managementFee?.actualValue), false))
    }
}
