/*
 * Builds authenticated port-service requests as Rx Observables. Most methods share one chain: the
 * UserManager auth Bundle is subscribed on the io scheduler, failures in obtaining it are logged,
 * and concatMap hands each Bundle to a Func1 that holds the request parameters and issues the HTTP
 * call with a bearer token. getAmcInfo is the exception and calls the service directly. The
 * manager keeps no request state of its own; its only fields are the log tag and the shared error
 * logger.
 */
package com.evnovel.evnovel.manager.tws;

import android.util.Log;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.AmcInfo;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;
import com.evnovel.evnovel.data.api.response.plan.pra.PraDataDao;
import com.evnovel.evnovel.data.api.response.plan.pra.PraInvestmentView;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;

import java.util.List;

import kotlin.Unit;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

public final class PortServiceManager {

    /**
     * Simple class name, used as the Android log tag by the error logger.
     */
    private final String tag = PortServiceManager.class.getSimpleName();

    public final Observable<List<OrderTransaction>> getOrderTransactions(final int indexId, final int offset, final int state, final int roleUserInvestment) {
        UserManager userManager = UserManager.getInstance();
        // subscribeOn moves subscription to the auth source onto an io thread. doOnError sits
        // before concatMap, so it logs only failures in getting the Bundle, not HTTP errors, and
        // the error still flows on to the subscriber. concatMap runs one request per emitted
        // Bundle, strictly in order.
        Observable<List<OrderTransaction>> obs = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorAction)
                .concatMap(new OrderTransactionsFunc<>(indexId, offset, state, roleUserInvestment));

        return obs;
    }

    public final Observable<BaseResponseLegacy<List<PlanDataDao>>> getPlanList() {
        UserManager userManager = UserManager.getInstance();
        Observable<BaseResponseLegacy<List<PlanDataDao>>> obs = userManager.getAuthBundle().subscribeOn(Schedulers.io())
                .doOnError(this.authErrorAction)
                .concatMap(PlanListFunc.INSTANCE);

        return obs;
    }

    public final Observable<BaseResponseLegacy<PraInvestmentView>> getPraInvestmentView(final int via, final int lowMinimum) {
        UserManager userManager = UserManager.getInstance();
        Observable<BaseResponseLegacy<PraInvestmentView>> obs = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorAction)
                .concatMap(new PraInvestmentViewFunc<>(via, lowMinimum));

        return obs;
    }

    public final Observable<BaseResponseLegacy<List<PraDataDao>>> getPraList(final String planId) {
        UserManager userManager = UserManager.getInstance();
        Observable<BaseResponseLegacy<List<PraDataDao>>> obs = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorAction)
                .concatMap(new PraListFunc<>(planId));

        return obs;
    }

    public final Observable<List<String>> getRiskLevelList() {
        UserManager userManager = UserManager.getInstance();
        Observable<List<String>> obs = userManager.getAuthBundle().subscribeOn(Schedulers.io())
                .doOnError(this.authErrorAction)
                .concatMap(RiskLevelListFunc.INSTANCE);

        return obs;
    }

    public final Observable<BaseResponse<List<AmcInfo>>> getAmcInfo() {
        // No auth Bundle, bearer token, io scheduler or error logging here: the service call is
        // returned as is, so threading is left to the caller.
        Observable<BaseResponse<List<AmcInfo>>> obs = HttpManager.getInstance().getPortService().requestAmcInfo();
        return obs;
    }

    /**
     * TopUpOrderFunc wraps the amount in a TopUpAmount object before sending it.
     */
    public final Observable<BaseResponse<Unit>> requestTopUpBatchOrder(final String planId, final int amount) {
        UserManager userManager = UserManager.getInstance();
        Observable<BaseResponse<Unit>> obs = userManager.getAuthBundle().subscribeOn(Schedulers.io())
                .doOnError(this.authErrorAction)
                .concatMap(new TopUpOrderFunc<>(planId, amount));

        return obs;
    }

    public final Observable<BaseResponseLegacy<Boolean>> switchTempPlanToDiy(final int goalSlot) {
        UserManager userManager = UserManager.getInstance();
        Observable<BaseResponseLegacy<Boolean>> obs = userManager.getAuthBundle().subscribeOn(Schedulers.io())
                .doOnError(this.authErrorAction)
                .concatMap(new SwitchDiyFunc<>(goalSlot));

        return obs;
    }

    /**
     * Logs the message with the class tag; as a doOnError side effect it does not swallow the
     * error.
     */
    private final Action1<Throwable> authErrorAction = new Action1<Throwable>() {
        @Override
        public final void call(Throwable t) {
            Log.e(PortServiceManager.this.tag, "onAuthError : " + t.getMessage());
        }
    };


}
