/*
 * Prepares the data a plan preview screen shows and publishes each piece through its own LiveData,
 * which the matching getter returns. The blog list comes from a network call that turns the plan
 * type into a search value, and its result or error lands on the main thread. The asset list is
 * built on a background coroutine and posted. The summary rows and the asset options are set at
 * once on the calling thread. Each load method is separate, so the caller picks which ones to run
 * and when.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.blog.BlogDAO
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO
import com.evnovel.evnovel.data.api.response.port.PortDataDAO
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO
import com.evnovel.evnovel.goal.AssetItem
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.HttpManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SamplePortViewModel : BaseViewModel() {
    private val items = MutableLiveData<List<AssetItem>>()
    private val summaryPairs = MutableLiveData<List<Pair<String, String>>>()
    private val blogList = MutableLiveData<BlogListDAO>()
    private val assetOptions = MutableLiveData<Array<String>>()
    /**
     * Nullable, and filled only by the error callback of loadBlogList.
     */
    private val errorResponse = MutableLiveData<BaseErrorResponseLegacy?>()

    fun getItems(): MutableLiveData<List<AssetItem>> = items

    fun getBlogList(): MutableLiveData<BlogListDAO> = blogList
    fun loadBlogList(planType: String) {
        // Several "bic-*" types share one search value, and any unlisted type, including a
        // mistyped one, falls through to "0".
        val searchParam = when (planType) {
            "gif" -> "1257"
            "bic-property" -> "1570"
            "bic-asia-ex-jap" -> "1570"
            "bic-tech" -> "1570"
            "bic-healthcare" -> "1570"
            "bic-thai-eq" -> "1570"
            "top-5" -> "1527"
            "gcp" -> "1555"
            "gar" -> "1023"
            "theme-immunity-set" -> "1600"
            "theme-immunity-world" -> "1601"
            else -> "0"
        }
        val iBlogService = HttpManager.getInstance().blogService
        // Asks for page 1 with a null first argument. The request runs on the IO scheduler, and
        // callbacks come on the main thread, so setting value directly in them is allowed.
        iBlogService.getBlogList(null, 1, searchParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriberLegacy<List<BlogDAO>>() {
                    override fun onResponseSuccess(response: List<BlogDAO>) {
                        // Each success puts in a new BlogListDAO, replacing earlier results rather
                        // than adding to them.
                        blogList.value = BlogListDAO().apply { appendBlogList(response) }
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                        // Goes through getErrorResponse, which returns the same errorResponse
                        // LiveData.
                        getErrorResponse().value = errorResponse
                    }
                })
    }

    fun getAssetOptions(): MutableLiveData<Array<String>> = assetOptions
    fun loadAssetOptions() {
        // If the resource array can't be read, observers get an empty array instead of an
        // exception.
        assetOptions.value = try {
            Contextor.getInstance().context.resources.getStringArray(R.array.gar_asset_option)
        } catch (e: Exception) {
            arrayOf()
        }
    }

    private suspend fun getFundAssetList(
        dao: PortDataDAO?,
        productId: Long?,
        pieChartColorList: List<Pair<String, Int>>
    ): Deferred<List<AssetItem>> =
            coroutineScope {
                async {
                    val temp = arrayListOf<AssetItem>()
                    // Keeps the order of dao.assets. The color is the second value of the first
                    // pair whose first matches the asset's category, or 0 with no match: with
                    // colors [("Equity", red)], a "Bond" asset gets 0.
                    dao!!.assets.forEach { asset ->
                        val color = pieChartColorList.firstOrNull { it.first == asset.category }?.second ?: 0
                        val product = asset.getCodeValuePair(productId)
                        val isRisk = asset.isWarn
                        temp.add(AssetItem(color, product, isRisk))
                    }
                    return@async temp
                }
            }

    fun getFundAssetListItems(dao: PortDataDAO?, productId: Long?, pieChartColorList: List<Pair<String, Int>>) {
        // The work runs on the Default dispatcher, off the main thread, so the result must go
        // through postValue rather than value.
        GlobalScope.launch(Dispatchers.Default) {
            val deferred = getFundAssetList(dao, productId, pieChartColorList)
            val result = deferred.await()
            items.postValue(result)
        }
    }

    /**
     * False only for "gcp" and "top-5": "gar" gives true.
     */
    fun isNeitherGcpNorTop5(planType: String): Boolean {
        return when (planType) {
            "gcp", "top-5" -> false
            else -> true
        }
    }

    fun getSummaryPairs(): MutableLiveData<List<Pair<String, String>>> = summaryPairs
    /**
     * Rows are added in a fixed order: minimum initial, minimum contribution, risk level, risk
     * profile. Only the first row is always present, so the list holds one to four entries.
     */
    fun buildSummaryPairs(portRiskDataDAO: PortRiskDataDAO?, portDataDAO: PortDataDAO?) {
        val pairs = arrayListOf<Pair<String, String>>()

        // Minimum Initial
        if (portRiskDataDAO!!.initialMinimumThreshold > 1) {
            pairs.add(Pair.create(
                Contextor.getInstance().context.getString(R.string.goal_min_initial_title),
                portRiskDataDAO.initialMinimumThresholdDisplay
            ))
        } else {
            pairs.add(Pair.create(
                Contextor.getInstance().context.getString(R.string.goal_min_initial_title),
                Contextor.getInstance().context.getString(R.string.plan_min_initial_value)
            ))
        }

        // Minimum Contribution
        if (portRiskDataDAO.planType == "1stm" ||
                portRiskDataDAO.planType == "goal-based") {
            pairs.add(Pair.create(
                Contextor.getInstance().context.getString(R.string.goal_min_contribution_title),
                portRiskDataDAO.contributionMinimumThresholdDisplay
            ))
        }

        // Risk Level
        if (portDataDAO!!.highestAimcRiskLevel != "") {
            pairs.add(Pair.create(
                Contextor.getInstance().context.getString(R.string.risk_level),
                portDataDAO.highestAimcRiskLevel
            ))
        }

        // Risk Profile
        if (portDataDAO.riskProfile != null && portDataDAO.riskProfile != "") {
            // The title comes from the DAO's own label, not from a string resource like the other
            // rows.
            pairs.add(Pair.create(
                portDataDAO.riskProfileLabel,
                portDataDAO.riskProfile
            ))
        }

        // Uses value, not postValue, so this method must be called on the main thread.
        summaryPairs.value = pairs
    }

    fun getErrorResponse(): MutableLiveData<BaseErrorResponseLegacy?> = errorResponse
}
