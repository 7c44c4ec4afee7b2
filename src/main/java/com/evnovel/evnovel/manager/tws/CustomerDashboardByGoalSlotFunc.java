/*
 * For each auth Bundle that reaches PortAggregatedManager's flatMap, builds a customer dashboard
 * request scoped to one goal slot, using the bearer token read from that bundle.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PortAggregatedService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;

import rx.Observable;
import rx.functions.Func1;

final class CustomerDashboardByGoalSlotFunc<T, R> implements Func1 {
    /**
     * A primitive int, so a slot is always present, and it is sent unchanged with no range check
     * here.
     */
    final int goalSlot;

    public final Observable<BaseResponse<DashboardData>> fetchCustomerDashboardByGoalSlot(Bundle it) {
        PortAggregatedService service = HttpManager.getInstance().getPortAggregatedService();
        String token = UserManager.getInstance().getBearerTokenString(it);

        Observable<BaseResponse<DashboardData>> dashboardByGoalSlot = service.getCustomerPortByGoalSlot(token, this.goalSlot);

        return dashboardByGoalSlot;
    }

    @Override
    public Object call(Object bundle) {
        // The cast throws ClassCastException if the upstream emits anything other than a Bundle.
        return this.fetchCustomerDashboardByGoalSlot((Bundle) bundle);
    }

    CustomerDashboardByGoalSlotFunc(int goalSlot) {
        this.goalSlot = goalSlot;
    }
}
