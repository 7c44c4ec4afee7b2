/*
 * Holds the state of the save-plan flow for an activity and runs its server calls through
 * UserManager, publishing results to LiveData for the UI to observe. loadIntentExtras is meant to
 * run first: it fills the private plan fields and turns the mode into "add" or "edit", which
 * savePlan, saveNewPlan and the getters then read. Every call subscribes on the io scheduler and
 * delivers on the main thread, so the LiveData values are set there. Successes and failures are
 * mostly posted to separate LiveData fields, one set each for validation, the query code, user
 * status and saving.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.saveplan

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.plan.QueueData
import com.evnovel.evnovel.data.api.response.plan.SavePlanDAO
import com.evnovel.evnovel.data.api.response.plan.ValidatePlanDAO
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO
import com.evnovel.evnovel.data.api.response.user.UserStatus
import com.evnovel.evnovel.interfaces.PlanOptionInterface
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.util.format.isNomura
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SavePlanViewModel : BaseViewModel() {

    private val tag = SavePlanViewModel::class.java.simpleName

    
    /**
     * Risk data from the intent; it is sent by saveEditedPlan and is the fallback source of the
     * plan type.
     */
    private val riskData = MutableLiveData<PortRiskDataDAO?>()

    
    /**
     * Derived in loadIntentExtras, either from the mode string or from the plan option's name.
     */
    private val planName = MutableLiveData<String>()

    
    private val planType = MutableLiveData<String>()

    
    private val goalSlot = MutableLiveData<Int>()

    
    /**
     * Read with !! by saveNewPlan, so it has to be set first; loadIntentExtras defaults it to 0.
     */
    private val riskLevel = MutableLiveData<Int>()

    
    val planOptionLiveData = MutableLiveData<PlanOptionInterface?>()

    
    /**
     * Before loadIntentExtras it holds the raw intent mode; afterwards it holds "add" or "edit".
     */
    val modeLiveData = MutableLiveData<String>()

    
    val validatePlanLiveData = MutableLiveData<ValidatePlanDAO>()

    
    val validateErrorLiveData = MutableLiveData<Throwable>()

    
    val queueDataLiveData = MutableLiveData<QueueData>()

    
    val errorResponseLiveData = MutableLiveData<BaseErrorResponseLegacy>()

    
    val savePlanResultLiveData = MutableLiveData<SavePlanDAO>()

    
    val saveErrorLiveData = MutableLiveData<Throwable>()

    
    val queryCodeSuccessLiveData = MutableLiveData<Boolean>()

    
    val queryCodeErrorLiveData = MutableLiveData<Throwable>()

    
    val planEditable = MutableLiveData<Boolean>()

    
    val planLimitWarningLiveData = MutableLiveData<Boolean>()

    
    val queryCodeVerifiedLiveData = MutableLiveData<Boolean>()

    
    val canProceedLiveData = MutableLiveData<Boolean>()

    
    val nomuraAccountLiveData = MutableLiveData<Boolean>()

    
    val userStatusErrorLiveData = MutableLiveData<BaseErrorResponseLegacy>()

    // Posted with the permission result: true goes on to the account-opening landing.
    val queueSuccessFlowLiveData = MutableLiveData<Boolean>()

    /**
     * Saves with the risk level and plan type rather than risk data; goalSlot and planOption are
     * passed on even when null.
     */
    private fun saveNewPlan(bundle: Bundle?) {
        val goalSlot = this.goalSlot.value
        val planOption = planOptionLiveData.value
        val riskLevel = this.riskLevel.value!!
        UserManager.getInstance().savePlanDiy(goalSlot, planOption, riskLevel, planType.value, bundle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    savePlanResultLiveData.value = it
                }, {
                    saveErrorLiveData.value = it
                })
    }

    /**
     * Saves with the stored risk data; its result and error go to the same LiveData fields as
     * saveNewPlan.
     */
    private fun saveEditedPlan(bundle: Bundle?) {
        UserManager.getInstance().savePlan(goalSlot.value, planOptionLiveData.value, riskData.value, bundle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ savePlanDAO: SavePlanDAO? ->
                    savePlanResultLiveData.value = savePlanDAO
                }) { throwable: Throwable ->
                    saveErrorLiveData.value = throwable
                }
    }

    /**
     * Drops the first five characters of the raw mode; for example "abcdeMy plan" gives "My plan".
     * A null mode gives null, and a mode shorter than five characters makes substring throw.
     */
    private fun getPlanNameSuffix(): String? {
        return modeLiveData.value?.substring(5)
    }

    
    /**
     * Posts the result of the agent check on the returned user status; server errors go to
     * userStatusErrorLiveData.
     */
    fun fetchAgentStatus() {
        UserManager.getInstance().userStatus2
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<UserStatus?>>() {
                    override fun onResponseSuccess(response: BaseResponseLegacy<UserStatus?>) {
                        nomuraAccountLiveData.value = response.data?.agent.isNomura()
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                        userStatusErrorLiveData.value = errorResponse
                    }
                })
    }

    
    fun fetchUserPermission() {
        UserManager.getInstance().userStatus2
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<UserStatus?>>() {
                    // Example: an agent account with userStatus 2 proceeds, with 3 it does not,
                    // and with no status it counts as 0 and proceeds; any other account proceeds.
                    override fun onResponseSuccess(response: BaseResponseLegacy<UserStatus?>) {
                        val isNomuraAccount = response.data?.agent.isNomura()
                        if (isNomuraAccount) {
                            if ((response.data?.userStatus ?: 0) <= 2) {
                                canProceedLiveData.value = true
                            } else {
                                canProceedLiveData.value = false
                            }
                        } else {
                            canProceedLiveData.value = true
                        }
                        // Copies the value just set, so both fields always carry the same result.
                        queueSuccessFlowLiveData.value = canProceedLiveData.value
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                        userStatusErrorLiveData.value = errorResponse
                    }
                })
    }

    
    /**
     * False until fetchAgentStatus has posted a result.
     */
    fun isNomuraAccount(): Boolean {
        return nomuraAccountLiveData.value ?: false
    }

    
    /**
     * A missing goal slot counts as 1, so it is single-goal.
     */
    fun isMultiGoal(): Boolean {
        return getGoalSlotValue() > 1
    }

    
    /**
     * True only when the last validation reports an existing plan and the goal slot is exactly 1;
     * before any validation it is false.
     */
    fun isSinglePlanExists(): Boolean {
        return if (validatePlanLiveData.value != null) {
            validatePlanLiveData.value!!.isHavePlan && goalSlot.value != null && goalSlot.value == 1
        } else false
    }

    
    /**
     * False until validatePlan has posted a result.
     */
    fun hasQueue(): Boolean {
        return validatePlanLiveData.value != null && validatePlanLiveData.value!!.isHaveQueue
    }

    
    fun isUserVerified(): Boolean {
        return authManager.hasAccount()
    }

    
    /**
     * Each access returns the UserManager singleton; nothing is cached in the ViewModel.
     */
    private val authManager: UserManager
        private get() = UserManager.getInstance()

    
    fun verifyQueryCode(queryCode: String) {
        // Success shows the disclaimer; its accept sets queryCodeVerifiedLiveData. A failure
        // posts the error instead.
        authManager.loadUserInfo(queryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    queryCodeSuccessLiveData.value = true
                }) { throwable: Throwable ->
                    queryCodeErrorLiveData.value = throwable
                }
    }

    
    /**
     * Validates against the current goal slot, which may still be null if loadIntentExtras has not
     * run.
     */
    fun validatePlan() {
        authManager.validatePlan(goalSlot.value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    validatePlanLiveData.value = it
                }) {
                    validateErrorLiveData.value = it
                }
    }

    
    /**
     * Only success reaches LiveData; an error response is logged and no observer is told.
     */
    fun validateQueue() {
        authManager.queueData
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<QueueData?>>() {
                    override fun onResponseSuccess(response: BaseResponseLegacy<QueueData?>) {
                        queueDataLiveData.value = response.data
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                        Log.e(tag, "validateQueue : ${errorResponse.message!!}")
                    }
                })
    }

    
    /**
     * Example: mode "add", goal slot 2 and a non-agent account posts the plan limit warning and
     * saves nothing; with goal slot 1, type "plus" calls saveNewPlan and any other type calls
     * saveEditedPlan. Any mode other than "add" or "edit" does nothing.
     */
    fun savePlan(bundle: Bundle?) {
        when (modeLiveData.value) {
            "add" -> {
                if (goalSlot.value == 1 || isNomuraAccount()) {
                    if (planType.value == "space" || planType.value == "plus") {
                        saveNewPlan(bundle)
                    } else {
                        saveEditedPlan(bundle)
                    }
                } else {
                    planLimitWarningLiveData.value = true
                }
            }
            "edit" -> {
                if (planType.value == "space" || planType.value == "plus") {
                    saveNewPlan(bundle)
                } else {
                    saveEditedPlan(bundle)
                }
            }
        }
    }

    
    /**
     * A null intent leaves every field unchanged.
     */
    fun loadIntentExtras(data: Intent?) {
        if (data != null) {
            planOptionLiveData.value = data.getParcelableExtra<PlanOptionInterface>("planOption")
            riskData.value = data.getParcelableExtra<PortRiskDataDAO>("riskData")
            // Missing extras default to goal slot 1 and risk level 0.
            goalSlot.value = data.getIntExtra("goalSlot", 1)
            modeLiveData.value = data.getStringExtra("mode")
            riskLevel.value = data.getIntExtra("riskLevel", 0)
            // An explicit plantype extra wins, even if its value is null; only when it is absent
            // does the risk data supply the type.
            if (data.hasExtra("plantype")) {
                planType.value = data.getStringExtra("plantype")
            } else {
                planType.value = riskData.value?.planType
            }
            // The name is read from the raw mode before it is replaced by "edit"; swapping these
            // two steps would derive the name from "edit".
            if (modeLiveData.value != "add") {
                planName.value = getPlanNameSuffix()
                modeLiveData.value = "edit"
            } else {
                planName.value = planOptionLiveData.value?.name
            }
        }
    }

    
    fun getMode(): String? = modeLiveData.value

    
    /**
     * Falls back to 1 when no goal slot was loaded.
     */
    fun getGoalSlotValue(): Int = goalSlot.value?: 1

    
    /**
     * Returns 0 when no plan option is loaded.
     */
    fun getInitialValue(): Long {
        val optionLiveData = planOptionLiveData.value
        return optionLiveData?.initial ?: 0
    }

    
    /**
     * Returns an empty string when no name was derived, for example when the mode was null.
     */
    fun getPlanName(): String = planName.value ?: ""

    
    fun getPlanOption(): PlanOptionInterface? {
        return planOptionLiveData.value
    }

    
    fun getPlanType(): String? {
        return planType.value
    }

    
    fun getRiskData(): PortRiskDataDAO? {
        return riskData.value
    }

    
    /**
     * Falls back to 0 when no risk level was loaded.
     */
    fun getRiskLevelValue(): Int {
        return riskLevel.value?: 0
    }
}
