/*
 * Holds the data for the plan rebalance screen in LiveData: a blog list fetched over the network
 * with RxJava, and a plan detail decoded from JSON kept in MemoryCard. fetchBlogList posts either
 * its result to blogList or its failure to error, both on the main thread. fetchPlanDetail runs a
 * coroutine on Main that decodes on IO and then sets planDetail. The goal, Nomura and PRA getters
 * read planDetail's current value, so they return null, empty or zero defaults until
 * fetchPlanDetail has set it.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.rebalance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.data.api.response.blog.BlogDAO
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO
import com.evnovel.evnovel.data.api.response.plan.PlanDetailPRAItemDAO
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.tws.HttpManager
import com.google.gson.Gson
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class PlanRebalanceViewModel : ViewModel(), CoroutineScope {
    /**
     * Registered under the CoroutineExceptionHandler key in coroutineContext, so it receives
     * uncaught failures from coroutines launched in this scope in place of the default handler.
     */
    private class RebalanceExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Exceptions are ignored
        }
    }

    private val exceptionHandler = RebalanceExceptionHandler(CoroutineExceptionHandler)
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so a later fetchPlanDetail
     * can still launch; the Main dispatcher lets launch bodies assign LiveData.value directly.
     */
    override val coroutineContext = Dispatchers.Main  + SupervisorJob() + exceptionHandler

    private val planDetail = MutableLiveData<PlanDetailDAO?>()
    private val blogList = MutableLiveData<BlogListDAO>().apply { BlogListDAO() }
    private val error = MutableLiveData<Throwable>()

    /**
     * The request runs on the IO scheduler and both callbacks are observed on the Android main
     * thread, which the value setter of MutableLiveData requires.
     */
    fun fetchBlogList() {
        HttpManager.getInstance().blogService
                .getBlogList(null, 1, "321")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<MutableList<BlogDAO>> { response ->
                    val userBlogList = BlogListDAO()
                    // Each successful response builds a fresh BlogListDAO and replaces blogList
                    // with it, so repeated calls do not add to the previous list.
                    userBlogList.appendBlogList(response)
                    blogList.value = userBlogList
                }, Action1<Throwable> {
                    error.value = it
                })
    }

    fun getBlogList(): MutableLiveData<BlogListDAO> {
        return blogList
    }

    fun getError(): MutableLiveData<Throwable> {
        return error
    }

    fun getPlanDetailLiveData() : MutableLiveData<PlanDetailDAO?>{
        return planDetail

    }
    fun getGoalName()  : String? {
        return planDetail.value?.goalData?.name
    }

    /**
     * A null plan detail or goal data yields an empty string here, whereas getGoalName passes null
     * through.
     */
    fun getGoalUserId()  : String {
        return planDetail.value?.goalData?.goalUserID ?:""
    }

    /**
     * Falls back to 0 when no plan detail has been loaded yet.
     */
    fun getRiskLevel()  : Int {
        return planDetail.value?.goalData?.riskLevel ?:0
    }

    fun getNomuraId() : String {
        return planDetail.value?.nomuraData?.id ?: ""
    }

    fun getPlanType() : String? {
        return planDetail.value?.goalData?.planType
    }

    fun getPra() : List<PlanDetailPRAItemDAO?>? {
        return planDetail.value?.pra

    }
    fun getUserId() :String? {
        return planDetail.value?.goalData?.userID
    }

    fun getGoalSlot() : Int? {
        return planDetail.value?.goalData?.goalslot
    }

    /**
     * If decoding throws, the exception passes through await and coroutineScope, so planDetail
     * keeps its previous value and the scope's handler receives the failure.
     */
    fun fetchPlanDetail() {
        launch {
            planDetail.value = coroutineScope {
                val planDetailDeferred = readPlanDetailFromMemorycard()
                planDetailDeferred.await()
            }
        }
    }

    /**
     * coroutineScope waits for its async child, so this returns only after the read has finished
     * on IO. The await in fetchPlanDetail then does not suspend further.
     */
    suspend fun readPlanDetailFromMemorycard(): Deferred<PlanDetailDAO?> = coroutineScope {
        async (Dispatchers.IO) {
                // Gson returns null for a null JSON string, which is why the result type is
                // nullable.
                Gson().fromJson(MemoryCard.INSTANCE.planDetailObject, PlanDetailDAO::class.java)
        }
    }
}
