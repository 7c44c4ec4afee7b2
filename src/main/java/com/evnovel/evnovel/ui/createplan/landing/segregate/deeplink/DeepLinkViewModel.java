/*
 * Holds the state for a deep-link landing screen as LiveData and fills it from asynchronous loads,
 * each subscribed on the IO scheduler and delivered on the Android main thread so every setValue
 * call runs there. Loading user info chains into a user-status refresh, and only that chain posts
 * true to the user-status stream; legacy-format failures from either step go to the legacy error
 * stream. The dashboard load reports failures as a raw Throwable instead, and a version-info
 * failure falls back to a default. The loaded flag is plain state that callers set and read.
 */
package com.evnovel.evnovel.ui.createplan.landing.segregate.deeplink;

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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeepLinkViewModel extends BaseViewModel {

    private final MutableLiveData<DashboardData> dashboard = new MutableLiveData<>();

    private final MutableLiveData<Boolean> userStatus = new MutableLiveData<>();

    private final MutableLiveData<Throwable> error = new MutableLiveData<>();

    private final MutableLiveData<BaseErrorResponseLegacy> errorResponse = new MutableLiveData<>();

    private final MutableLiveData<VersionInfoDao> versionInfo = new MutableLiveData<>();

    /**
     * Starts false and changes only through setLoaded; no load in this class reads or sets it.
     */
    private boolean loaded = false;

    @NotNull
    public final MutableLiveData<DashboardData> getDashboard() {
        return dashboard;
    }

    @NotNull
    public final MutableLiveData<Throwable> getError() {
        return error;
    }

    @NotNull
    public final MutableLiveData<BaseErrorResponseLegacy> getErrorResponse() {
        return errorResponse;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    @NotNull
    public final VersionInfoDao getVersionInfo() {
        // Returns the stored value when there is one; otherwise it builds a fresh default on each
        // call, with an empty first field and every flag false, and does not store it, so the
        // LiveData stays null until fetchVersionInfo posts.
        VersionInfoDao it = versionInfo.getValue();
        if (it == null) {
            it = new VersionInfoDao("", false, false, false, null, false, null, false, null);
        }
        return it;
    }

    @NotNull
    public final MutableLiveData<Boolean> getUserStatus() {
        return userStatus;
    }

    public final void loadUserInfo(@NotNull String accessToken) {
        // retry(1) resubscribes once after an error, so the request can be sent up to two times
        // before onResponseError runs. The fetched detail is not kept here; success only starts
        // the status refresh with notifyLoaded true.
        UserManager.getInstance().loadUserInfo(accessToken).retry(1L)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriberLegacy<UserInfoDetailDao>() {
                    @Override
                    public void onResponseSuccess(@NotNull UserInfoDetailDao response) {
                        refreshUserStatus(true);
                    }

                    @Override
                    public void onResponseError(@NotNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable e) {
                        getErrorResponse().setValue(errorResponse);
                    }
                });
    }

    public final void loadDashboard() {
        new PortAggregatedManager().getCustomerDashboard()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<DashboardData>>() {
                    @Override
                    public void onResponseSuccess(@NotNull BaseResponse<DashboardData> response) {
                        // Only the unwrapped data is posted; the response wrapper is dropped.
                        getDashboard().setValue(response.getData());
                    }

                    @Override
                    public void onResponseError(@Nullable BaseErrorResponse response, @Nullable Throwable e) {
                        // Observers of this stream get the Throwable, which is marked nullable, so
                        // a failure can arrive as a null value; the BaseErrorResponse itself is
                        // not forwarded.
                        getError().setValue(e);
                    }
                });
    }

    /**
     * The status body is never read: with notifyLoaded true a successful call posts true, with
     * false it posts nothing, and a failure posts to the legacy error stream either way. Example:
     * loadUserInfo passes true, so its success ends with userStatus set to true.
     */
    public final void refreshUserStatus(boolean notifyLoaded) {
        UserManager instance = UserManager.getInstance();
        instance.getUserStatus2()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<UserStatus>>() {
                    @Override
                    public void onResponseSuccess(@NotNull BaseResponseLegacy<UserStatus> response) {
                        if (notifyLoaded) {
                            getUserStatus().setValue(true);
                        }
                    }

                    @Override
                    public void onResponseError(@NotNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable e) {
                        getErrorResponse().setValue(errorResponse);
                    }
                });
    }

    /** As the dashboard's landing does: a failed load stores the default, which allows no opening. */
    public final void fetchVersionInfo() {
        new AppServiceManager().fetchVersionInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<VersionInfoDao>() {
                    @Override
                    public void onResponseSuccess(VersionInfoDao response) {
                        versionInfo.setValue(response);
                    }

                    @Override
                    public void onResponseError(@Nullable BaseErrorResponse response, @Nullable Throwable e) {
                        // getVersionInfo reads the current value first, so a failure after an
                        // earlier success reposts that earlier result, and only when nothing was
                        // stored does the all-false default get posted.
                        versionInfo.setValue(getVersionInfo());
                    }
                });
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
