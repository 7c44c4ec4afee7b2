/*
 * Loads the data a plan-type selection screen needs and publishes each result through its own
 * LiveData. Each load method runs its request on the IO scheduler and delivers the result on the
 * main thread, which is where the LiveData values are set. The four loads do not depend on each
 * other. filterPlanTypes is a pure function that a caller applies once planTypes and dashboardData
 * are both available. Failures from the legacy subscribers go to errorResponse, dashboard failures
 * go to error, and a version failure falls back to a default VersionInfoDao.
 */
package com.evnovel.evnovel.ui.createplan.typeselect

import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData
import com.evnovel.evnovel.data.api.response.plan.PlanSelectType
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeResult
import com.evnovel.evnovel.data.api.response.user.UserStatus
import com.evnovel.evnovel.data.api.response.version.VersionInfoDao
import com.evnovel.evnovel.manager.tws.AppServiceManager
import com.evnovel.evnovel.manager.tws.HttpManager
import com.evnovel.evnovel.manager.tws.PortAggregatedManager
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.util.format.isRestrictedAgent
import java.util.Locale
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PlanTypeSelectViewModel : BaseViewModel() {
    var planSelectTypeData: PlanSelectTypeData? = null

    val planTypes = MutableLiveData<List<PlanSelectTypeResult>>()
    val userStatus = MutableLiveData<UserStatus>()
    val dashboardData = MutableLiveData<DashboardData?>()
    val versionInfo = MutableLiveData<VersionInfoDao>()
    val error = MutableLiveData<Throwable?>()
    val errorResponse = MutableLiveData<BaseErrorResponseLegacy>()
    val refreshed = MutableLiveData<Boolean>()

    /**
     * Stays null until loadUserStatus succeeds, and also when the response carries no data.
     */
    val currentUserStatus: UserStatus? get() = userStatus.value
    /**
     * Builds a new default instance on each read until a version has been loaded, so callers never
     * receive null.
     */
    val versionInfoOrDefault: VersionInfoDao get() = versionInfo.value ?: VersionInfoDao()

    fun loadPlanTypes() {
        HttpManager.getInstance().getPlanService()
            .GetPlanListNoCache()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriberLegacy<PlanSelectType>() {
                override fun onResponseSuccess(response: PlanSelectType) {
                    // A null data list is published as an empty list, so observers always get a
                    // list.
                    planTypes.value = response.data ?: emptyList()
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    this@PlanTypeSelectViewModel.errorResponse.value = errorResponse
                }
            })
    }

    fun loadDashboard() {
        PortAggregatedManager().getCustomerDashboard()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<BaseResponse<DashboardData>>() {
                override fun onResponseSuccess(response: BaseResponse<DashboardData>) {
                    dashboardData.value = response.data
                }

                override fun onResponseError(
                    responseObjectError: BaseErrorResponse?,
                    throwable: Throwable?
                ) {
                    // Only the throwable is forwarded and the parsed error body is dropped; the
                    // published value may be null.
                    error.value = throwable
                }
            })
    }

    fun loadUserStatus(fromRefresh: Boolean = false) {
        UserManager.getInstance().userStatus2
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<UserStatus>>() {
                override fun onResponseSuccess(response: BaseResponseLegacy<UserStatus>) {
                    userStatus.value = response.data
                    // The refreshed flag is set only on success of a refresh-triggered load; an
                    // error leaves it unchanged.
                    if (fromRefresh) refreshed.value = true
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    this@PlanTypeSelectViewModel.errorResponse.value = errorResponse
                }
            })
    }

    /**
     * Here observeOn comes before subscribeOn, but RxJava applies subscribeOn to the source
     * wherever it sits, so the call still runs on IO and the result arrives on the main thread.
     */
    fun loadVersionInfo() {
        AppServiceManager()
            .fetchVersionInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseSubscriber<VersionInfoDao>() {
                override fun onResponseSuccess(response: VersionInfoDao) {
                    versionInfo.value = response
                }

                override fun onResponseError(responseObjectError: BaseErrorResponse?, throwable: Throwable?) {
                    // A failure publishes an empty default, so observers of versionInfo still
                    // receive a value.
                    versionInfo.value = VersionInfoDao()
                }
            })
    }

    /**
     * Filters plan types for the customer's dashboard.
     * Restricted agents only see non-TAX plans.
     * Otherwise, in "add" mode only TAX plans are shown unless canCreateNewOmnibusPlan == true;
     * in other modes TAX plans are moved to the end.
     */
    fun filterPlanTypes(
        data: List<PlanSelectTypeResult>,
        customerDashboard: DashboardData?,
        mode: String
    ): List<PlanSelectTypeResult> {
        // Without a dashboard there is nothing to filter by, so the list is returned unchanged.
        if (customerDashboard == null) return data

        return if (customerDashboard.crmData?.agent.isRestrictedAgent()) {
            // Categories are uppercased before comparison, so "tax" and "Tax" both count as TAX; a
            // null category never matches and is kept.
            data.filter { it.category?.uppercase(Locale.getDefault()) != "TAX" }
        } else {
            val listTAX = data.filter { it.category?.uppercase(Locale.getDefault()) == "TAX" }
            if (mode == "add") {
                // In add mode, for example, [A(TAX), B(LOAN)] yields [A] unless the omnibus flag
                // is exactly true, in which case both are returned. A null flag counts as false.
                if (customerDashboard.crmData?.canCreateNewOmnibusPlan == true) data else listTAX
            } else {
                // Filtering keeps the original order, so [A(TAX), B(LOAN), C(null)] becomes [B, C,
                // A], with TAX plans moved to the end.
                data.filter { it.category?.uppercase(Locale.getDefault()) != "TAX" } + listTAX
            }
        }
    }
}
