/*
 * Loads the segregation steps a user must complete and turns them into an ordered menu.
 * loadSegregateInfo fetches the step flags from the paperless service into segregateSuccessData,
 * and getSegregateInfoData reads the locally stored answers from the Room database into
 * segregateInfo. The build methods pick steps from the flags in a fixed order, numbered 1 (income
 * and/or children), 2 (FATCA), 3 (suitability) and 4 (selfie). The status variants also check each
 * step against the stored answers and publish the list to listDataResetState, which getMenuList
 * reads. Status is only meaningful once both LiveData hold values, so callers need both loads
 * finished before building with status.
 */
package com.evnovel.evnovel.ui.paperless.segregate

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.evnovel.evnovel.R
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber
import com.evnovel.evnovel.data.api.response.paperless.SegregateStepMenuDAO
import com.evnovel.evnovel.data.api.response.paperless.SegregateStepShowMenuDAO
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo
import com.evnovel.evnovel.data.database.entity.PaperlessRiskAssessmentDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.PaperlessServiceManager
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.format.isCardPhotoComplete
import com.evnovel.evnovel.util.format.isIncomeSourceValid
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import com.evnovel.evnovel.util.format.isRiskInfoComplete
import com.evnovel.evnovel.util.format.toRiskInfo

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SegregateViewModel : BaseViewModel() {
    private val tag = SegregateViewModel::class.java.simpleName
    /**
     * Holds the last successful server response; a failed load leaves the previous value in place.
     */
    private var segregateSuccessData = MutableLiveData<SegregateStepShowMenuDAO>()
    private var errorState = MutableLiveData<Boolean>()
    /**
     * Holds the last list published by buildMenuStepsWithStatus or buildMenuStepsFromContext;
     * buildMenuSteps never writes here.
     */
    private var listDataResetState = MutableLiveData<List<SegregateStepMenuDAO>>()
    private var refreshState = MutableLiveData<Boolean>()
    private var segregateInfo = MutableLiveData<SegregateRequiredInfo>()

    /**
     * The returned stream already runs the request on the io scheduler and delivers on the Android
     * main thread, so subscribers may set LiveData values directly.
     */
    private fun fetchSegregateInfo(): Observable<BaseResponse<SegregateStepShowMenuDAO>> {
        return PaperlessServiceManager().getSegregateStepMenu()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }

    /**
     * Builds the menu from the flags alone, with no status value and without publishing. If
     * neither the income flag nor the children flag is set, no step 1 is added, so the list can
     * start at a higher number. For example, with only needFatcaInfo and needEkycInfo true, the
     * result is FATCA (2) then selfie (4).
     */
    fun buildMenuSteps(segregateObject: SegregateStepShowMenuDAO): List<SegregateStepMenuDAO> {
        val menuList: MutableList<SegregateStepMenuDAO> = mutableListOf()
        val context = Contextor.getInstance().context
        // The three branches exclude each other, so at most one step-1 label is added.
        if (segregateObject.needCountrySourceIncomeInfo && !segregateObject.needChildrenInfo) {
            menuList.add(
                    SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_income), 1)
            )
        } else if (!segregateObject.needCountrySourceIncomeInfo && segregateObject.needChildrenInfo) {
            menuList.add(
                    SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_child), 1)
            )
        } else if (segregateObject.needCountrySourceIncomeInfo && segregateObject.needChildrenInfo) {
            menuList.add(
                    SegregateStepMenuDAO(
                            context.getString(R.string.txt_segregate_step_menu_income_and_child),
                            1
                    )
            )
        }
        if (segregateObject.needFatcaInfo) {
            menuList.add(
                    SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_fatca), 2)
            )
        }
        if (segregateObject.needSuitabilityTestInfo) {
            menuList.add(
                    SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_suit), 3)
            )
        }
        // needEkycInfo is nullable, and comparing it with true treats null the same as false.
        if (segregateObject.needEkycInfo == true) {
            menuList.add(
                    SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_selfie), 4)
            )
        }
        return menuList
    }

    fun loadSegregateInfo(isRefreshing: Boolean) {
        fetchSegregateInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<BaseResponse<SegregateStepShowMenuDAO>>() {
                    override fun onResponseSuccess(response: BaseResponse<SegregateStepShowMenuDAO>) {
                        // refreshState is set before the data because LiveData.setValue notifies
                        // active observers synchronously. A data observer can therefore read
                        // getRefreshState().value to tell a refresh from a first load.
                        getRefreshState().value = isRefreshing
                        getSegregateData().value = response.data
                    }

                    override fun onResponseError(error: BaseErrorResponse?, e: Throwable?) {
                        // Only the error flag is set here, and nothing in this class sets it back
                        // to false.
                        getErrorState().value = true
                    }
                })
    }

    fun getSegregateDataOrDefault(): SegregateStepShowMenuDAO {
        // Before any successful load this returns a new default-constructed object, so the flags
        // come from that class's defaults.
        return segregateSuccessData.value ?: SegregateStepShowMenuDAO()
    }

    fun getRefreshState(): MutableLiveData<Boolean> {
        return refreshState
    }

    fun getMenuList(): List<SegregateStepMenuDAO> {
        // Returns a new empty list until one of the status builders has published a menu.
        return listDataResetState.value ?: arrayListOf()
    }

    fun getErrorState(): MutableLiveData<Boolean> {
        return errorState
    }

    fun getSegregateData(): MutableLiveData<SegregateStepShowMenuDAO> {
        return segregateSuccessData
    }

    fun isEkycRequired(): Boolean? {
        // Null both when no response has arrived yet and when the server left the flag null.
        return segregateSuccessData.value?.needEkycInfo
    }

    fun getSegregateInfoValue(): SegregateRequiredInfo? {
        return segregateInfo.value
    }



    fun getSegregateInfoLiveData(): MutableLiveData<SegregateRequiredInfo> {
        return this.segregateInfo
    }

    /**
     * Reads the stored required info off the main thread and posts it to segregateInfo. The job
     * runs in GlobalScope, so it is not tied to this ViewModel. It is cancelled only when the
     * given lifecycle owner reaches ON_DESTROY.
     */
    fun getSegregateInfoData(context: Context, lifecycleOwner: LifecycleOwner) {
        val job = GlobalScope.launch(Dispatchers.Default) {
            try {
                val result = readRoomData(context, lifecycleOwner)
                // If the database instance or its cartDao is null, the result is null and null is
                // posted.
                val data = result.await()
                // LiveData.value may only be set on the main thread, hence the switch before
                // assigning.
                withContext(Dispatchers.Main) {
                    getSegregateInfoLiveData().value = data
                    HttpLogger.logWithTag(tag, "getSegregateInfoData : ${segregateInfo.value}")
                }
            } catch (e: Exception) {
                // The catch also receives the CancellationException thrown when the job is
                // cancelled during the read, so a destroy only logs here.
                HttpLogger.logDebugWithTag(tag, "getSegregateInfoData : ${e.message}")
            }
        }
        // The observer stays registered on the owner's lifecycle. It cancels the job only on
        // ON_DESTROY, and other events are ignored.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    job.cancel()
                }
            }
        })
    }

    /**
     * coroutineScope waits for its async child, so the query has finished by the time this
     * returns. The caller's await then completes without suspending again.
     */
    private suspend fun readRoomData(context: Context, lifecycleOwner: LifecycleOwner): Deferred<SegregateRequiredInfo?> = coroutineScope {
        async(Dispatchers.Default) {
            AppDatabase.getInstance(context)?.cartDao?.getRequiredInfo()
        }
    }

    /**
     * Chooses the same steps as buildMenuSteps and gives each a third value: 1 when the stored
     * answers satisfy the step, otherwise 0. It uses the caller's context for the labels and
     * publishes the list before returning it. A null requiredInfo gives the FATCA step 0, while
     * the other checks pass null to their helper functions.
     */
    fun buildMenuStepsWithStatus(dataRequiredMenu: SegregateStepShowMenuDAO, requiredInfo: SegregateRequiredInfo?, myContext: Context): List<SegregateStepMenuDAO> {
        val menuList: MutableList<SegregateStepMenuDAO> = mutableListOf()
        if (dataRequiredMenu.needCountrySourceIncomeInfo && !dataRequiredMenu.needChildrenInfo) {
            // isNotNullOrEmpty is called on the possibly null value itself, not through a safe
            // call, so the helper decides the null case.
            val data: SegregateStepMenuDAO = if (requiredInfo?.countrySourceIncome.isNotNullOrEmpty()) {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_income), 1, 1)
            } else {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_income), 1, 0)
            }
            menuList.add(data)
        } else if (!dataRequiredMenu.needCountrySourceIncomeInfo && dataRequiredMenu.needChildrenInfo) {
            // This check reads the flags from dataRequiredMenu, the same as the branch condition
            // above.
            val data: SegregateStepMenuDAO = if (requiredInfo.isIncomeSourceValid(dataRequiredMenu.needCountrySourceIncomeInfo, dataRequiredMenu.needChildrenInfo)) {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_child), 1, 1)
            } else {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_child), 1, 0)
            }
            menuList.add(data)
        } else if (dataRequiredMenu.needCountrySourceIncomeInfo && dataRequiredMenu.needChildrenInfo) {
            // The combined step counts as done only when the children check and the income check
            // both pass.
            val data: SegregateStepMenuDAO = if (requiredInfo.isIncomeSourceValid(dataRequiredMenu.needCountrySourceIncomeInfo, dataRequiredMenu.needChildrenInfo) && requiredInfo?.countrySourceIncome.isNotNullOrEmpty()) {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_income_and_child), 1, 1)
            } else {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_income_and_child), 1, 0)
            }
            menuList.add(data)
        }
        if (dataRequiredMenu.needFatcaInfo) {
            // Any non-null fatca object counts as complete, and its contents are not inspected.
            val data: SegregateStepMenuDAO = if (requiredInfo?.fatca != null) {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_fatca), 2, 1)
            } else {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_fatca), 2, 0)
            }
            menuList.add(data)
        }
        if (dataRequiredMenu.needSuitabilityTestInfo) {
            // The stored suitability answers go through a fresh PaperlessRiskAssessmentDao before
            // the completeness check. This is stricter than buildMenuStepsFromContext, which only
            // tests suitabilityTest for null.
            val riskData = PaperlessRiskAssessmentDao()
            // The return value of toRiskInfo is not used, so isRiskInfoComplete sees riskData as
            // toRiskInfo leaves it.
            riskData.toRiskInfo(requiredInfo?.suitabilityTest)
            val data: SegregateStepMenuDAO = if (isRiskInfoComplete(riskData)) {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_suit), 3, 1)
            } else {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_suit), 3, 0)
            }
            menuList.add(data)
        }
        if (dataRequiredMenu.needEkycInfo == true) {
            val data: SegregateStepMenuDAO = if (isCardPhotoComplete(requiredInfo?.ekyc)) {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_selfie), 4, 1)
            } else {
                SegregateStepMenuDAO( myContext.getString(R.string.txt_segregate_step_menu_selfie), 4, 0)
            }
            menuList.add(data)
        }
        // Publishing uses setValue, so this method must be called on the main thread. getMenuList
        // then returns this same list.
        listDataResetState.value = menuList
        return menuList
    }

    /**
     * Works like buildMenuStepsWithStatus, except that labels come from the Contextor context and
     * unmet steps get 2 instead of 0. For example, with FATCA and suitability required, fatca
     * stored and suitabilityTest null, the result is FATCA (2, 1) then suitability (3, 2).
     */
    fun buildMenuStepsFromContext(dataRequiredMenu: SegregateStepShowMenuDAO, requiredInfo: SegregateRequiredInfo?): List<SegregateStepMenuDAO> {
        val menuList: MutableList<SegregateStepMenuDAO> = mutableListOf()
        val context = Contextor.getInstance().context
        if (dataRequiredMenu.needCountrySourceIncomeInfo && !dataRequiredMenu.needChildrenInfo) {
            val data: SegregateStepMenuDAO = if (requiredInfo?.countrySourceIncome.isNotNullOrEmpty()) {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_income), 1, 1)
            } else {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_income), 1, 2)
            }
            menuList.add(data)
        } else if (!dataRequiredMenu.needCountrySourceIncomeInfo && dataRequiredMenu.needChildrenInfo) {
            val data: SegregateStepMenuDAO = if (requiredInfo.isIncomeSourceValid(dataRequiredMenu.needCountrySourceIncomeInfo, dataRequiredMenu.needChildrenInfo)) {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_child), 1, 1)
            } else {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_child), 1, 2)
            }
            menuList.add(data)
        } else if (dataRequiredMenu.needCountrySourceIncomeInfo && dataRequiredMenu.needChildrenInfo) {
            val data: SegregateStepMenuDAO = if (requiredInfo.isIncomeSourceValid(dataRequiredMenu.needCountrySourceIncomeInfo, dataRequiredMenu.needChildrenInfo) && requiredInfo?.countrySourceIncome.isNotNullOrEmpty()) {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_income_and_child), 1, 1)
            } else {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_income_and_child), 1, 2)
            }
            menuList.add(data)
        }
        if (dataRequiredMenu.needFatcaInfo) {
            val data: SegregateStepMenuDAO = if (requiredInfo?.fatca != null) {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_fatca), 2, 1)
            } else {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_fatca), 2, 2)
            }
            menuList.add(data)
        }
        if (dataRequiredMenu.needSuitabilityTestInfo) {
            // Any non-null suitability record counts as complete here, whatever its contents.
            val data: SegregateStepMenuDAO = if (requiredInfo?.suitabilityTest != null) {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_suit), 3, 1)
            } else {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_suit), 3, 2)
            }
            menuList.add(data)
        }
        if (dataRequiredMenu.needEkycInfo == true) {
            // The selfie step uses the same isCardPhotoComplete check as buildMenuStepsWithStatus,
            // so only its unmet value differs.
            val data: SegregateStepMenuDAO = if (isCardPhotoComplete(requiredInfo?.ekyc)) {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_selfie), 4, 1)
            } else {
                SegregateStepMenuDAO(context.getString(R.string.txt_segregate_step_menu_selfie), 4, 2)
            }
            menuList.add(data)
        }
        // Replaces any list published earlier by either status builder; it is set on the main
        // thread like the other builder.
        listDataResetState.value = menuList
        return menuList
    }

}
