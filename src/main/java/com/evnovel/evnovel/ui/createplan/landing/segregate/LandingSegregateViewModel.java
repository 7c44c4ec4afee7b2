/*
 * Loads the data a landing screen needs and publishes it through LiveData: the customer dashboard,
 * legacy API errors, app version info and a logged-in signal. Each fetch method subscribes on the
 * io scheduler and delivers on the main thread, where its callback sets one of these LiveData.
 * fetchUserDetail chains into fetchUserStatus(true), so loggedInLiveData turns true only after
 * both the user-info and the status call succeed. Legacy endpoint failures go to
 * legacyErrorLiveData, and dashboard failures go to the inherited error LiveData. A version-info
 * failure publishes an all-false default instead of an error.
 */
package com.evnovel.evnovel.ui.createplan.landing.segregate;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao;
import com.evnovel.evnovel.data.api.response.user.UserStatus;
import com.evnovel.evnovel.data.api.response.version.VersionInfoDao;
import com.evnovel.evnovel.manager.tws.AppServiceManager;
import com.evnovel.evnovel.manager.tws.PortAggregatedManager;
import com.evnovel.evnovel.manager.tws.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LandingSegregateViewModel extends BaseViewModel {

    private final MutableLiveData<DashboardData> dashboardLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseErrorResponseLegacy> legacyErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<VersionInfoDao> versionInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loggedInLiveData = new MutableLiveData<>();

    public LandingSegregateViewModel() {
        // Created and discarded; no field holds it.
        new MutableLiveData<>();
    }

    public final MutableLiveData<DashboardData> getDashboardLiveData() {
        return dashboardLiveData;
    }


    public final MutableLiveData<BaseErrorResponseLegacy> getLegacyErrorLiveData() {
        return legacyErrorLiveData;
    }

    public final MutableLiveData<VersionInfoDao> getVersionInfoLiveData() {
        return versionInfoLiveData;
    }

    /**
     * Never returns null: until a value has been published, each call builds a new default
     * VersionInfoDao with an empty string, false flags and null fields. This is the same default
     * that fetchVersionInfo publishes on failure.
     */
    public final VersionInfoDao getVersionInfo() {
        VersionInfoDao versionInfo = versionInfoLiveData.getValue();
        if (versionInfo == null) {
            versionInfo = new VersionInfoDao("", false, false, false, null, false, null, false, null);
        }
        return versionInfo;
    }

    public final MutableLiveData<Boolean> getLoggedInLiveData() {
        return loggedInLiveData;
    }

    /**
     * Reads account presence straight from the UserManager singleton and does not consult
     * loggedInLiveData.
     */
    public final boolean isLoggedIn() {
        UserManager userManager = UserManager.getInstance();
        return userManager.hasAccount();
    }

    /**
     * retry(1L) resubscribes once after an error, so the user-info load runs at most twice before
     * onResponseError is reached.
     */
    public final void fetchUserDetail(String queryCode) {
        UserManager.getInstance().loadUserInfo(queryCode)
                .retry(1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriberLegacy<UserInfoDetailDao>() {
                    @Override
                    public void onResponseSuccess(UserInfoDetailDao response) {
                        // The loaded user info itself is not used here; success only starts the
                        // status call, with true so that loggedInLiveData is set.
                        fetchUserStatus(true);
                    }

                    @Override
                    public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable er) {
                        // The BaseErrorResponseLegacy is published and the Throwable is dropped,
                        // so observers see only the parsed error body.
                        getLegacyErrorLiveData().setValue(errorResponse);
                    }
                });
    }

    public final void fetchDashboard() {
        PortAggregatedManager portAggregatedManager = new PortAggregatedManager();
        portAggregatedManager.getCustomerDashboard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<DashboardData>>() {
                    @Override
                    public void onResponseSuccess(BaseResponse<DashboardData> response) {
                        // setValue must run on the main thread, which observeOn(mainThread) above
                        // guarantees. Whatever getData() holds is published, null included.
                        getDashboardLiveData().setValue(response.getData());
                    }

                    @Override
                    public void onResponseError(BaseErrorResponse response, Throwable er) {
                        // Unlike the legacy handlers, this publishes the Throwable to the
                        // BaseViewModel error LiveData, not the parsed error response.
                        getErrorLiveData().setValue(er);
                    }
                });
    }

    /**
     * The status body is not inspected. With notifyLoggedIn false a success publishes nothing, and
     * a failure still reaches legacyErrorLiveData.
     */
    public final void fetchUserStatus(final boolean notifyLoggedIn) {
        UserManager userManager = UserManager.getInstance();
        userManager.getUserStatus2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<UserStatus>>() {
                    @Override
                    public void onResponseSuccess(BaseResponseLegacy<UserStatus> response) {
                        if (notifyLoggedIn) {
                            getLoggedInLiveData().setValue(true);
                        }
                    }

                    @Override
                    public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable er) {
                        getLegacyErrorLiveData().setValue(errorResponse);
                    }
                });
    }

    public final void fetchVersionInfo() {
        AppServiceManager appServiceManager = new AppServiceManager();
        // subscribeOn still moves the request to io even though it is placed after observeOn, and
        // results still arrive on the main thread.
        appServiceManager.fetchVersionInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<VersionInfoDao>() {
                    @Override
                    public void onResponseSuccess(VersionInfoDao response) {
                        versionInfoLiveData.setValue(response);
                    }

                    @Override
                    public void onResponseError(BaseErrorResponse response, Throwable er) {
                        // Failure publishes the same all-false default that getVersionInfo
                        // returns, so observers get a value on both outcomes.
                        versionInfoLiveData.setValue(new VersionInfoDao("", false, false, false, null, false, null, false, null));
                    }
                });
    }
}
