/*
 * Holds a plan's detail as LiveData and supplies its outstanding dividend lists and their total.
 * loadPlanDetail runs on the main dispatcher and parses MemoryCard's plan detail JSON with Gson on
 * Dispatchers.Default. It then sets the result into the LiveData. Until that finishes, or if
 * parsing yields null, the list getters return empty lists and the total is formatted from 0.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.gifdividend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.data.api.response.plan.OutstandingDivListDAO
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.util.AppHelper
import com.google.gson.Gson
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class GifDividendViewModel : ViewModel(), CoroutineScope {
    private val planDetail = MutableLiveData<PlanDetailDAO?>()
    /**
     * Registered under CoroutineExceptionHandler's key so that coroutines in this scope use it as
     * their handler.
     */
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and its uncaught failures
     * go to exceptionHandler, which only logs them.
     */
    private val coroutineScopeContext: CoroutineContext = Dispatchers.Main + SupervisorJob() + exceptionHandler
    override val coroutineContext: CoroutineContext = coroutineScopeContext

    fun getDivList(): List<OutstandingDivListDAO> {
        return planDetail.value?.outstandingDiv?.divList.orEmpty()
    }

    fun getMmList(): List<OutstandingDivListDAO> {
        return planDetail.value?.outstandingDiv?.mmList.orEmpty()
    }

    fun getPlanDetailLiveData(): MutableLiveData<PlanDetailDAO?> {
        return planDetail
    }

    fun loadPlanDetail() {
        launch {
            planDetail.value = coroutineScope {
                val job = readPlanDetailFromMemorycard()
                job.await()
            }
        }
    }

    fun getTotalDividendText(): String {
        // Missing sums count as 0, and the total is summed as a Double: 10.5 and 2.25 give 12.75
        // before formatting.
        val totalDividend = (planDetail.value?.outstandingDiv?.divSum ?: 0f).toDouble() + (planDetail.value?.outstandingDiv?.mmSum ?: 0f)
        return AppHelper.getInstance().formatAmount(totalDividend, true, 2)
    }

    /**
     * coroutineScope waits for its async child, so the returned Deferred is already complete, and
     * a parse error is thrown out of this call.
     */
    suspend fun readPlanDetailFromMemorycard(): Deferred<PlanDetailDAO?> = coroutineScope {
        async(Dispatchers.Default) {
            val planDetailJson = MemoryCard.INSTANCE.planDetailObject
            Gson().fromJson(planDetailJson, PlanDetailDAO::class.java)
        }
    }
}
