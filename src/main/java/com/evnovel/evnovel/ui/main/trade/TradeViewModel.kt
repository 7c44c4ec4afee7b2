/*
 * Loads the data a trading screen needs and publishes each result through LiveData: a version
 * record from the plan service, a disclaimer from the local Room database, and a trading
 * transaction completed from the plan list and the user's status. Each load works off the main
 * thread and sets its LiveData on the main thread, so callers observe the LiveData rather than a
 * return value. Failures publish null, or an error response for the transaction.
 * isTransactionComplete is a separate pure check callers can apply to a transaction.
 */
package com.evnovel.evnovel.ui.main.trade

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.VersionDAO
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao
import com.evnovel.evnovel.data.api.response.tws.TWSDisclaimer
import com.evnovel.evnovel.data.api.response.user.UserStatus
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.manager.tws.HttpManager
import com.evnovel.evnovel.manager.tws.PortServiceManager
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.util.format.classifyFundType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.schedulers.Schedulers

class TradeViewModel : BaseViewModel() {

    private val versionData = MutableLiveData<VersionDAO>()
    /**
     * The public property is the same MutableLiveData instance as the private field, so observers
     * can also write to it; the same holds for each pair below.
     */
    val versionLiveData: MutableLiveData<VersionDAO> = versionData

    private val altVersionData = MutableLiveData<VersionDAO>()
    val altVersionLiveData: MutableLiveData<VersionDAO> = altVersionData

    private val tradeDisclaimerData = MutableLiveData<TWSDisclaimer>()
    val tradeDisclaimerLiveData : MutableLiveData<TWSDisclaimer> = tradeDisclaimerData

    private val transactionData = MutableLiveData<TradingTransactionDao>()
    val transactionLiveData: MutableLiveData<TradingTransactionDao> = transactionData

    private val twsErrorData = MutableLiveData<BaseErrorResponseLegacy>()
    val twsErrorLiveData: MutableLiveData<BaseErrorResponseLegacy> = twsErrorData

    fun fetchVersion() {
        // A failed request publishes null, which the screen treats as trading being off.
        HttpManager.getInstance().planService.GetVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ versionLiveData.value = it }, { versionLiveData.value = null })
    }

    /**
     * The result is set inside withContext(Dispatchers.Main) because LiveData.value may only be
     * set on the main thread.
     */
    fun checkDisclaimerTWS(context: Context, lifecycleOwner: LifecycleOwner){
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val tmp = readRoomData(context, lifecycleOwner).await()
                withContext(Dispatchers.Main){
                    tradeDisclaimerLiveData.value = tmp
                }
            } catch (e: Exception) {
                // Any failure while reading or publishing clears the disclaimer
                withContext(Dispatchers.Main){
                    tradeDisclaimerLiveData.value = null
                }
            }
        }
    }

    /**
     * coroutineScope returns only after its child async finishes, so the Deferred is already
     * complete when awaited; its value is null when the database instance or its order DAO is
     * null.
     */
    private suspend fun readRoomData(context: Context, lifecycleOwner: LifecycleOwner)  = coroutineScope {
        async(Dispatchers.IO) {
            val tmp = AppDatabase.getInstance(context)?.getOrderDao()?.getDisclaimer()
            tmp
        }
    }

    /**
     * True only when the transaction is non-null, goalSlot is set and all eight text fields are
     * non-null and non-empty; the safe call makes a null transaction fail the first check, and a
     * filled transaction with an empty agent gives false.
     */
    fun isTransactionComplete(transactionDao: TradingTransactionDao?): Boolean{
        return !(transactionDao?.goalSlot == null ||
                transactionDao.agentAccountID.isNullOrEmpty() ||
                transactionDao.planID.isNullOrEmpty() ||
                transactionDao.planName.isNullOrEmpty() ||
                transactionDao.planType.isNullOrEmpty() ||
                transactionDao.planRiskLevel.isNullOrEmpty() ||
                transactionDao.userId.isNullOrEmpty() ||
                transactionDao.agent.isNullOrEmpty() ||
                transactionDao.accountType.isNullOrEmpty())
    }

    /**
     * zip waits for one response from each request and combines that pair; if either request
     * fails, the combiner is skipped and the error path runs. The combiner runs on the main thread
     * because both sources are observed there.
     */
    fun fetchTradingTransaction(tradingTransactionObject: TradingTransactionDao?){
        Observable.zip<BaseResponseLegacy<List<PlanDataDao>>, BaseResponseLegacy<UserStatus>, TradingTransactionDao>(fetchPlanData(), fetchUserStatus(),
            Func2<BaseResponseLegacy<List<PlanDataDao>>, BaseResponseLegacy<UserStatus>, TradingTransactionDao> {
                    planResponse: BaseResponseLegacy<List<PlanDataDao>>?, userStatusResponse: BaseResponseLegacy<UserStatus>? ->
                if(!tradingTransactionObject?.agentAccountID.isNullOrEmpty()) {
                    val apiTransaction =
                        planResponse?.data?.lastOrNull { it.agentAccountId == tradingTransactionObject?.agentAccountID }
                    val filledTransactionObject = tradingTransactionObject?.let {
                        // copy gets positional arguments, so their order must follow
                        // TradingTransactionDao's parameters. Plan fields replace the stored ones,
                        // the agent comes from the user status, and the fund type is classified
                        // from the plan type, staying null when that type is null.
                        it.copy(
                            apiTransaction?.goalSlot,
                            apiTransaction?.agentAccountId,
                            apiTransaction?.goalUserId,
                            apiTransaction?.name,
                            apiTransaction?.type,
                            apiTransaction?.riskLevel.toString(),
                            it.fundTradingTransaction,
                            it.fundOrderList,
                            it.transactionType,
                            apiTransaction?.userId,
                            userStatusResponse?.data?.agent,
                            apiTransaction?.type?.let { type -> classifyFundType(type) },
                            it.amount
                        )
                    }
                    filledTransactionObject
                }else{
                    null
                }

            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseSubscriberLegacy<TradingTransactionDao>(){
                override fun onResponseSuccess(item: TradingTransactionDao) {
                        transactionLiveData.value = item
                }

                // A failure from either request arrives here and goes to twsErrorLiveData, leaving
                // transactionLiveData as it was.
                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, cause: Throwable?) {
                    twsErrorLiveData.value = errorResponse
                }

            })

    }

    /**
     * The subscribeOn closest to the source decides where the request runs, so the later
     * subscribeOn in fetchTradingTransaction does not move these requests.
     */
    private fun fetchPlanData(): Observable<BaseResponseLegacy<List<PlanDataDao>>> {
        return PortServiceManager().getPlanList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    private fun fetchUserStatus(): Observable<BaseResponseLegacy<UserStatus>> {
        return UserManager.getInstance().userStatus2
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
