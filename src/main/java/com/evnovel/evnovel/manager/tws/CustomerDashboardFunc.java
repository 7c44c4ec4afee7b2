/*
 * Builds the unfiltered customer dashboard request from an auth Bundle, sending only the bearer
 * token and no agent, plan or goal-slot key.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PortAggregatedService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;

import rx.Observable;
import rx.functions.Func1;

final class CustomerDashboardFunc<T, R> implements Func1 {
    /**
     * Holds no fields, so one shared instance serves every flatMap in
     * PortAggregatedManager.getCustomerDashboard.
     */
    public static final CustomerDashboardFunc INSTANCE = new CustomerDashboardFunc();

    public final Observable<BaseResponse<DashboardData>> fetchCustomerDashboard(Bundle it) {
        PortAggregatedService service = HttpManager.getInstance().getPortAggregatedService();
        String token = UserManager.getInstance().getBearerTokenString(it);

        Observable<BaseResponse<DashboardData>> customerDashboard = service.getCustomerDashboard(token);

        return customerDashboard;
    }

    @Override
    public Object call(Object bundle) {
        // The argument arrives as Object and must be a Bundle, or the cast throws.
        return this.fetchCustomerDashboard((Bundle) bundle);
    }
}
