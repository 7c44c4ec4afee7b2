/*
 * Gives the port dashboard, unit-holder and top-up requests one pipeline. The UserManager auth
 * bundle is subscribed on the RxJava io scheduler, upstream errors are logged, and each emitted
 * bundle is flatMapped into a Func from this package that adds the bearer token and calls the
 * aggregated port service. The public methods differ only in the Func and the key it captures,
 * such as a goal slot, agent account id or plan id. No observeOn is applied, so callers choose the
 * thread for results.
 */
package com.evnovel.evnovel.manager.tws;

import android.util.Log;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.plan.UnitHolderDetailDao;
import com.evnovel.evnovel.data.api.response.port.TopUpData;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Port aggregated service
 */
public final class PortAggregatedManager {
    private final String TAG = PortAggregatedManager.class.getSimpleName();

    /**
     * Sits before flatMap, so only getAuthBundle failures are logged; errors from the port
     * requests pass by it. In both cases the error still reaches the subscriber.
     */
    private final Action1<Throwable> authErrorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable t) {
            Log.e(TAG, "onAuthError : " + t.getMessage());
        }
    };

    public final Observable<BaseResponse<DashboardData>> getCustomerDashboard() {
        final Observable customerDashboard = UserManager.getInstance()
                .getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(CustomerDashboardFunc.INSTANCE);
        return customerDashboard;
    }

    public final Observable<BaseResponse<DashboardData>> getCustomerDashboardByGoalSlot(int goalSlot) {
        final Observable dashboardByGoalSlot = UserManager.getInstance()
                .getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(new CustomerDashboardByGoalSlotFunc(goalSlot));
        return dashboardByGoalSlot;
    }

    public final Observable<BaseResponse<DashboardData>> getCustomerDashboardByAgentAccountId(String agentAccountId) {
        final Observable dashboardByAgent = UserManager.getInstance()
                .getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(new CustomerDashboardByAgentFunc(agentAccountId));
        return dashboardByAgent;
    }

    public final Observable<BaseResponse<DashboardData>> getCustomerDashboardByPlanId(String planId) {
        final Observable dashboardByPlan = UserManager.getInstance()
                .getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(new CustomerDashboardByPlanFunc(planId));
        return dashboardByPlan;
    }

    public final Observable<BaseResponse<List<UnitHolderDetailDao>>> getCustomerUnitHolders(String agentAccountId) {
        final Observable unitHolders = UserManager.getInstance()
                .getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(new CustomerUnitHolderFunc(agentAccountId));
        return unitHolders;
    }

    /**
     * Routes through TopUpDataFunc to the service's top-up call, returning TopUpData instead of
     * dashboard data.
     */
    public final Observable<BaseResponse<TopUpData>> getTopUpData(String agentAccountId) {
        final Observable topUpData = UserManager.getInstance()
                .getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(new TopUpDataFunc(agentAccountId));
        return topUpData;
    }
}
