/*
 * Exposes TWS fund list and combo order requests as Observables that wait for the user's auth
 * Bundle before calling the service. Each fetch method subscribes to UserManager's auth Bundle
 * stream on the io scheduler, logs that stream's errors, and concatMaps each Bundle through a new
 * Func that adds the bearer token and makes the request.
 */
package com.evnovel.evnovel.manager.tws;

import android.util.Log;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.tws.TSFComboBatchOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSFundData;

import java.util.List;

import kotlin.Unit;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.Observable;

public final class TWSServiceManager {
    private final String tag;
    private final Action1<Throwable> errorHandler;

    public TWSServiceManager() {
        // Set to the simple class name, so logs are tagged "TWSServiceManager".
        tag = TWSServiceManager.class.getSimpleName();
        errorHandler = new Action1<Throwable>() {
            @Override
            public final void call(Throwable t) {
                // If the error has no message, this logs "onAuthError : null".
                Log.e(TWSServiceManager.this.getTag(), "onAuthError : " + t.getMessage());
            }
        };
    }

    public final String getTag() {
        return tag;
    }

    public final Observable<BaseResponse<List<TWSFundData>>> fetchFundListByAccount(
        String agentAccountId,
        String orderType,
        String extra
    ) {
        // doOnError sits before concatMap, so only failures of the auth Bundle stream are logged;
        // a failed request reaches the subscriber without this log. Nothing here switches results
        // to the main thread.
        return UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new FundListByAccountFunc<>(agentAccountId, orderType, extra));
    }

    // Same as above with no extra value
    public final Observable<BaseResponse<List<TWSFundData>>> fetchFundListByAccount(
        String agentAccountId,
        String orderType
    ) {
        return fetchFundListByAccount(agentAccountId, orderType, null);
    }

    public final Observable<BaseResponse<List<TWSFundData>>> fetchSegregateFundList(String orderType) {
        return UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new SegregateFundListFunc<>(orderType));
    }

    public final Observable<BaseResponse<Unit>> fetchComboBatchOrder(TSFComboBatchOrder comboBatchOrder) {
        return UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new ComboBatchOrderFunc<>(comboBatchOrder));
    }
}
