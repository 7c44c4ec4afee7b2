/*
 * Pages through an account's distribution history from TWSServiceLegacyManager. Loading page 1
 * replaces the stored DistributionListDao. A later page has its items appended to the current
 * value, and pageLiveData records the last page loaded. totalCount gives the server total for
 * paging checks. The class is also a CoroutineScope on the Default dispatcher whose handler drops
 * uncaught exceptions.
 */
package com.evnovel.evnovel.ui.main.trade.tws.history.dividend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.tws.DistributionListDao
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class TwsDividendHistoryViewModel : ViewModel(), CoroutineScope {

    private val distributionList = MutableLiveData<DistributionListDao>()
    val pageLiveData = MutableLiveData<Int>()
    val errorLiveData = MutableLiveData<BaseErrorResponseLegacy>()

    /**
     * Any uncaught exception from a coroutine in this scope is discarded here, so such a failure
     * is neither logged nor shown.
     */
    private val exceptionHandler = object :AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Exceptions are ignored
        }
    }

    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling its siblings.
     */
    private val scopeContext = Dispatchers.Default + SupervisorJob() + exceptionHandler
    override val coroutineContext: CoroutineContext
        get() = scopeContext

    val dividendListLiveData: MutableLiveData<DistributionListDao>
        get() = distributionList

    /**
     * This is 0 until a response with a total has been stored.
     */
    val totalCount: Int
        get() = distributionList.value?.total ?: 0

    fun loadDividends(accountCode: String, page: Int = 1) {
        // The request still runs on the IO scheduler and the callbacks run on the main thread,
        // because subscribeOn acts the same wherever it appears in the chain.
        TWSServiceLegacyManager().fetchDistributionList(accountCode, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseSubscriberLegacy<BaseResponseTWS<DistributionListDao>>() {
                override fun onResponseSuccess(response: BaseResponseTWS<DistributionListDao>) {
                    // The page is published before the list, so a pageLiveData observer runs while
                    // the list still holds the previous value.
                    pageLiveData.value = page
                    distributionList.value = if (page == 1) {
                        response.message
                    } else {
                        // If page 1 held 20 items and page 2 returns 20, the stored data grows to
                        // 40. If nothing was loaded yet, the value becomes null.
                        val dao = distributionList.value?.copy()
                        dao?.data?.addAll(response.message?.data.orEmpty())
                        dao
                    }
                }

                // On error, the stored list and pageLiveData keep their previous values.
                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                    errorLiveData.value = errorResponse
                }
            })
    }
}
