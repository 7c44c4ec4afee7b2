/*
 * Loads trade data for a model-port screen and publishes each result into a LiveData field that
 * the screen observes. Network calls are RxJava chains that run on io() and deliver on the main
 * thread, and most of their failures go to errorLiveData. getButtonVisibility reads the cached
 * values of userPlanStatusLiveData and oaStatusLiveData, so it can only return VISIBLE after
 * checkUserStatus has delivered and with agentStatus 4. The plan type name comes from a database
 * lookup run in a coroutine, and falls back to mapFundName when the lookup is blank or fails.
 */
package com.evnovel.evnovel.ui.main.trade.tws.modelport

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.paperless.OAStatusResponse
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao
import com.evnovel.evnovel.data.api.response.port.OrderTransaction
import com.evnovel.evnovel.data.api.response.user.UserPlanStatus
import com.evnovel.evnovel.data.api.response.user.UserStatus
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager
import com.evnovel.evnovel.manager.tws.PortServiceManager
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.format.isNomura
import com.evnovel.evnovel.util.format.mapFundName
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers.io
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModelPortViewModel: ViewModel(), CoroutineScope {

    private val tag = ModelPortViewModel::class.java.simpleName

    private val exceptionHandler = SilentExceptionHandler()

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, and the handler below
     * swallows whatever escapes. The coroutine in getPlanTypeName runs in GlobalScope, not in this
     * context.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob() + exceptionHandler

    /**
     * With this handler installed, an uncaught exception in a coroutine launched from this scope
     * produces no crash and no signal.
     */
    private class SilentExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Uncaught coroutine exceptions are ignored.
        }
    }

    val transactionsLiveData = MutableLiveData<List<OrderTransaction>>()

    val userPlanStatusLiveData = MutableLiveData<UserPlanStatus>()

    val oaStatusLiveData = MutableLiveData<OAStatusResponse>()

    val planTypeNameLiveData = MutableLiveData<String>()

    /**
     * Holds the plan found by loadPlanByGoalUserId. getSelectedPlanData reads it back.
     */
    val planDataLiveData = MutableLiveData<PlanDataDao?>()

    val errorLiveData = MutableLiveData<BaseErrorResponseLegacy>()

    /**
     * Set only when the plan list loads but has no matching goalUserId. Transport and server
     * errors go to errorLiveData.
     */
    val planErrorLiveData = MutableLiveData<BaseErrorResponseLegacy?>()



    /**
     * If paperlessBegin is not true, including when OA status has not loaded yet, only a non-empty
     * agentAccountId is needed. Otherwise atsStatus and offStatus must both be true, and
     * befundAccountStatus must be 1 or 8. For example, with paperlessBegin true and
     * befundAccountStatus 2, the result is false.
     */
    fun isAccountEligible(item: PlanDataDao?): Boolean {
        if (item?.agent.isNomura()) return false

        return if (oaStatusLiveData.value?.paperlessBegin == true) {
            (!item?.agentAccountId.isNullOrEmpty() &&
                    oaStatusLiveData.value?.atsStatus == true &&
                    oaStatusLiveData.value?.offStatus == true &&
                    (oaStatusLiveData.value?.befundAccountStatus == 1 || oaStatusLiveData.value?.befundAccountStatus == 8)
                    )
        } else {
            !item?.agentAccountId.isNullOrEmpty()
        }
    }


    fun loadTransactions(page: Int, size: Int, from: Long, to: Long) {
        // toInt keeps only the low 32 bits of each Long bound, so a from or to value outside the
        // Int range wraps.
        PortServiceManager().getOrderTransactions(page, size, from.toInt(), to.toInt())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io())
            .subscribe(object : BaseSubscriberLegacy<List<OrderTransaction>>() {
                override fun onResponseSuccess(response: List<OrderTransaction>) {
                    // Each successful load replaces the whole list. Pages are not appended.
                    transactionsLiveData.value = response
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    errorLiveData.value = errorResponse
                }
            })
    }

    fun loadOAStatus() {
        PaperlessLegacyManager().getOaStatus()
            .subscribeOn(io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: BaseSubscriberLegacy<BaseResponseLegacy<OAStatusResponse>>() {
                override fun onResponseSuccess(response: BaseResponseLegacy<OAStatusResponse>) {
                    oaStatusLiveData.value = response.data
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    errorLiveData.value = errorResponse
                }
            })
    }

    /**
     * Stays null until checkUserStatus has matched exactly one account, and it is also null after
     * an ambiguous match.
     */
    fun getAgentStatus(): Int? {
        return userPlanStatusLiveData.value?.agentStatus
    }

    fun checkUserStatus(agentAccountId: String) {
        UserManager.getInstance()
            .userStatus2
            .subscribeOn(io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: BaseSubscriberLegacy<BaseResponseLegacy<UserStatus>>() {
                override fun onResponseSuccess(response: BaseResponseLegacy<UserStatus>) {
                    // singleOrNull needs exactly one account with this agentAccountId; zero or several
                    // matches set null. Null data or accounts sets null.
                    userPlanStatusLiveData.value = response.data?.accounts?.singleOrNull { it.agentAccountId == agentAccountId }
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    // The error is logged under this class's simple name before it is published.
                    HttpLogger
                        .logDebugWithTag(tag, "checkUserStatus : " + errorResponse.message!!
                        )

                    errorLiveData.value = errorResponse
                }
            })
    }

    /**
     * Checks run in order: existing transactions always hide the button, then agentStatus must
     * equal 4, then isAccountEligible must pass. For example, no transactions, agentStatus 4 and
     * an eligible account give VISIBLE, while agentStatus 3 gives GONE.
     */
    fun getButtonVisibility(item: PlanDataDao?, hasTransactions: Boolean): Int {
        return if (hasTransactions) {
            View.GONE
        } else {
            if (getAgentStatus() == 4) {
                if (isAccountEligible(item)) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        }
    }

    /**
     * coroutineScope waits for its async child, so the Deferred it returns is already complete.
     * The later await only unwraps the value or rethrows its failure.
     */
    private suspend fun readPlanTypeName(context: Context, planType: String) =
        coroutineScope {
            async(Dispatchers.IO) {
                AppDatabase.getInstance(context)?.getAccountDao()?.findPlanType(planType, "")
            }
        }

    fun getPlanTypeName(context: Context?, planType: String) {
        // With a null context nothing is posted, and planTypeNameLiveData keeps its previous
        // value.
        GlobalScope.launch(Dispatchers.IO) {
            if (context == null) return@launch

            try {
                val planSelectTypeData = readPlanTypeName(context, planType).await()
                withContext(Dispatchers.Main) {
                    // A null lookup result, a null name or an empty name all fall back to
                    // mapFundName(planType).
                    planTypeNameLiveData.value = if (!planSelectTypeData?.name.isNullOrEmpty()) {
                        planSelectTypeData?.name
                    } else {
                        mapFundName(planType)
                    }
                }
            } catch (e: Exception) {
                // Any failure from the database read falls back to the mapped name. postValue is
                // used because this code may still be on an IO thread.
                planTypeNameLiveData.postValue(mapFundName(planType))
            }
        }
    }

    fun loadPlanByGoalUserId(planId: String) {
        PortServiceManager()
            .planList
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io())
            .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<List<PlanDataDao>>>() {
                override fun onResponseSuccess(response: BaseResponseLegacy<List<PlanDataDao>>) {
                    // When several plans share the goalUserId, the last one in the list wins.
                    val dao = response.data?.lastOrNull { item -> item.goalUserId == planId }
                    if(dao != null) {
                        planDataLiveData.setValue(dao)
                        return
                    }

                    // Code 900 is built locally, and its message is read from resources through
                    // the Contextor singleton.
                    planErrorLiveData.value = BaseErrorResponseLegacy(success = false, code = 900, message = Contextor.getInstance().context.getString(R.string.error_service_not_found))
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    errorLiveData.setValue(errorResponse)
                }
            })
    }

    /**
     * Returns null until a plan has been found.
     */
    fun getSelectedPlanData(): PlanDataDao? = planDataLiveData.value

}
