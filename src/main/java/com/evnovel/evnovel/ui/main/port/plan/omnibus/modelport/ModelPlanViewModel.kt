/*
 * Holds the data for a model plan screen as LiveData: a blog list for the plan type, the GAR asset
 * option strings, pie-chart asset items and label/value summary rows. Each public method computes
 * or requests one piece and publishes it to its own LiveData. Callers observe a field and then
 * call the matching method, and the methods can run in any order. The blog request runs on an Rx
 * IO thread and posts its result on the main thread. The asset list is built in a coroutine on the
 * main dispatcher.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.modelport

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ModelPlanViewModel : BaseViewModel() {
    private val TAG = ModelPlanViewModel::class.java.simpleName

    val fundAssetList: MutableLiveData<List<AssetItem>> = MutableLiveData()
    val planSummaryItems: MutableLiveData<List<Pair<String, String>>> = MutableLiveData()

    val blogList: MutableLiveData<BlogListDAO> = MutableLiveData()
    val garAssetOptions: MutableLiveData<Array<String>> = MutableLiveData()
    val blogError: MutableLiveData<BaseErrorResponseLegacy> = MutableLiveData()

    /**
     * Each known plan type maps to a fixed author id string. Any other type, including an empty
     * string, falls to "0", so the starting value is always overwritten. The request asks for page
     * 1 with a null first argument. Success wraps the response in a new BlogListDAO each time,
     * which replaces the previous value of blogList. Failures go to blogError and leave blogList
     * unchanged.
     */
    fun fetchBlogList(planType: String) {
        var authorId = "1570"
        when (planType) {
            "theme-immunity-set" -> authorId = "1600"
            "bic-healthcare" -> authorId = "1570"
            "theme-immunity-world" -> authorId = "1601"
            "bic-asia-ex-jap" -> authorId = "1570"
            "gar" -> authorId = "1023"
            "gcp" -> authorId = "1555"
            "gif" -> authorId = "1257"
            "top-5" -> authorId = "1527"
            "bic-tech" -> authorId = "1570"
            "bic-property" -> authorId = "1570"
            "bic-thai-eq" -> authorId = "1570"
            else -> {
                authorId = "0"
            }
        }
        HttpManager.getInstance().getBlogService().getBlogList(
                null,
                1,
                authorId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriberLegacy<List<BlogDAO>>() {

                    override fun onResponseSuccess(response: List<BlogDAO>) {
                        blogList.value = BlogListDAO().also {
                            it.appendBlogList(response)
                        }
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                        blogError.value = errorResponse
                    }
                })
    }

    fun loadGarAssetOptions() {
        // Any failure while reading the resource publishes an empty array, so observers always
        // receive a value.
        garAssetOptions.value = try {
            Contextor.getInstance().context.resources.getStringArray(R.array.gar_asset_option)
        } catch (e: Exception) {
            emptyArray()
        }
    }

    /**
     * Returns a Deferred from async inside coroutineScope. It inherits the caller's Main
     * dispatcher, so the mapping runs on the main thread. dao must be non-null or the !! throws.
     * Each asset's colour is the second value of the first pair whose name equals its category, or
     * 0 when none matches. For example, category "bond" with no "bond" pair gets colour 0.
     */
    private suspend fun getFundAssetList(dao: PortDataDAO?, accId: Long?, pieChartColorList: List<Pair<String, Int>>) = coroutineScope {

        async {

            val fundAssetList = mutableListOf<AssetItem>()

            dao!!.assets.forEach { portAsset ->

                val map = pieChartColorList.find { it.first == portAsset.category }?.second?: 0

                val fundAssetItem = AssetItem(
                        map,
                        portAsset.getCodeValuePair(accId),
                        portAsset.isWarn
                )

                fundAssetList.add(fundAssetItem)
            }

            fundAssetList
        }
    }

    fun getFundAssetListItems(dao: PortDataDAO?, accId: Long?, pieChartColorList: List<Pair<String, Int>>) {
        // Launched on Dispatchers.Main, so assigning LiveData.value happens on the main thread, as
        // setValue requires.
        GlobalScope.launch(Dispatchers.Main) {
            fundAssetList.value = getFundAssetList(dao, accId, pieChartColorList).await()
        }
    }

    /**
     * Returns false only for "top-5" and "gcp". Every other type, unknown ones included, returns
     * true.
     */
    fun isGcpOrTop5Plan(planType: String): Boolean {
        return when (planType) {
            "top-5" -> false
            "gcp" -> false
            else  -> true
        }
    }

    /**
     * Rows are published in a fixed order: minimum initial, then minimum contribution, then risk
     * level, then risk profile. The contribution row appears only for "1stm" and "goal-based"
     * plans. Both arguments must be non-null or the !! calls throw.
     */
    fun buildPlanSummary(dao: PortRiskDataDAO?, portData: PortDataDAO?) {
        val planSummary = mutableListOf<Pair<String, String>>()

        // A threshold above 1 shows the server's display text. A threshold of 1 or less, for
        // example 0, shows the generic plan minimum string instead.
        val minInit = if (dao!!.initialMinimumThreshold > 1) {
            Pair.create(Contextor.getInstance().context.getString(R.string.goal_min_initial_title), dao.initialMinimumThresholdDisplay)
        } else {
            Pair.create(Contextor.getInstance().context.getString(R.string.goal_min_initial_title),  Contextor.getInstance().context.getString(R.string.plan_min_initial_value))
        }
        planSummary.add(minInit)

        if (dao.planType == "1stm" || dao.planType == "goal-based") {
            val minUpdate = Pair.create(Contextor.getInstance().context.getString(R.string.goal_min_contribution_title), dao.contributionMinimumThresholdDisplay)
            planSummary.add(minUpdate)
        }

        // This row is skipped only when the level is exactly the empty string.
        if (portData!!.highestAimcRiskLevel != "") {
            val riskLevel = Pair.create(Contextor.getInstance().context.getString(R.string.risk_level), portData.highestAimcRiskLevel)
            planSummary.add(riskLevel)
        }

        // The label here comes from the data itself rather than from a string resource. The row
        // needs a profile that is neither null nor empty.
        if (portData.riskProfile != null && portData.riskProfile != "") {
            val riskProfile = Pair.create(portData.riskProfileLabel, portData.riskProfile)
            planSummary.add(riskProfile)
        }

        planSummaryItems.value = planSummary
    }
}
