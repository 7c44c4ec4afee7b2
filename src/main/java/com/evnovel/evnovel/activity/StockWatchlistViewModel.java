/*
 * Holds two LiveData fields that screens observe for the user-status request: a success sets
 * statusLiveData to true when asked to, and any error sets statusErrorLiveData. The status request
 * runs on the io scheduler and delivers on the main thread, where setValue must be called.
 * addStock sends a follow request and returns nothing; its errors are swallowed, so callers get no
 * signal either way.
 */
package com.evnovel.evnovel.activity;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.user.UserStatus;
import com.evnovel.evnovel.manager.tws.UserManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stock-only counterpart of WatchlistViewModel, reporting errors through statusErrorLiveData.
 */
public final class StockWatchlistViewModel extends BaseViewModel {
    /**
     * Both fields are created once in the constructor and the getters return the same instances,
     * so observers attached early keep receiving later values.
     */
    private final MutableLiveData<Boolean> statusLiveData;
    private final MutableLiveData<BaseErrorResponseLegacy> statusErrorLiveData;

    public final MutableLiveData<BaseErrorResponseLegacy> getStatusErrorLiveData() {
        return this.statusErrorLiveData;
    }

    public final MutableLiveData<Boolean> getStatusLiveData() {
        return this.statusLiveData;
    }

    /**
     * With notifyStatus false a success is silently ignored, while an error always goes to
     * statusErrorLiveData.
     */
    public final void fetchUserStatus(final boolean notifyStatus) {
        UserManager userManager = UserManager.getInstance();
        // The subscription is not stored, so the request keeps running even if the view model is
        // cleared before it answers.
        userManager.getUserStatus2().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<UserStatus>>() {
            @Override
            public void onResponseSuccess(BaseResponseLegacy<UserStatus> response) {
                if (notifyStatus) {
                    // setValue(true) is called on every notified success, and observers are
                    // notified each time even though the value does not change.
                    getStatusLiveData().setValue(true);
                }

            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable e) {
                getStatusErrorLiveData().setValue(errorResponse);
            }
        });
    }

    public final void addStock(String stockId) {
        // onErrorResumeNext(Observable.empty()) turns any error into a plain completion.
        // subscribe() with no callbacks then drops the result, so a failed follow is not reported.
        UserManager.getInstance().followStock(stockId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).onErrorResumeNext(Observable.empty()).subscribe();
    }

    public StockWatchlistViewModel() {
        this.statusLiveData = new MutableLiveData<Boolean>();
        this.statusErrorLiveData = new MutableLiveData<BaseErrorResponseLegacy>();
    }
}
