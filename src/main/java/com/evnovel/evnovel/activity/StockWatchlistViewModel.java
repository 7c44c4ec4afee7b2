package com.evnovel.evnovel.activity;

import androidx.lifecycle.s;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.user.UserStatus;
import com.evnovel.evnovel.manager.tws.UserManager;

import p.d_2;
import p.l.b.AndroidSchedulers;
import p.s.Schedulers;

/**
 * Stock-only counterpart of WatchlistViewModel, reporting errors through errorLiveData3.
 */
public final class StockWatchlistViewModel extends BaseViewModel {
    private final s<Boolean> statusLiveData;
    private final s<BaseErrorResponseLegacy> errorLiveData3;

    public final s<BaseErrorResponseLegacy> getErrorLiveData3() {
        return this.errorLiveData3;
    }

    public final s<Boolean> getStatusLiveData() {
        return this.statusLiveData;
    }

    /**
     * With notifyStatus false a success is silently ignored, while an error always goes to
     * errorLiveData3.
     */
    public final void fetchUserStatus(final boolean notifyStatus) {
        UserManager userManager = UserManager.getInstance();
        userManager.getUserStatus2().G(Schedulers.b()).r(AndroidSchedulers.b()).B(new BaseSubscriberLegacy<BaseResponseLegacy<UserStatus>>() {
            @Override
            public void onResponseSuccess(BaseResponseLegacy<UserStatus> response) {
                if (notifyStatus) {
                    getStatusLiveData().l(true);
                }

            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable e) {
                getErrorLiveData3().l(errorResponse);
            }
        });
    }

    /**
     * The follow result reaches neither live data, so callers get no success or failure signal.
     */
    public final void addStock(String stockId) {
        UserManager.getInstance().followStock(stockId).r(AndroidSchedulers.b()).G(Schedulers.b()).v(d_2.j()).z();
    }

    /**
     * Both holders are created once here and returned by the getters, so observers keep the same
     * instances.
     */
    public StockWatchlistViewModel() {
        this.statusLiveData = new s<Boolean>();
        this.errorLiveData3 = new s<BaseErrorResponseLegacy>();
    }
}
