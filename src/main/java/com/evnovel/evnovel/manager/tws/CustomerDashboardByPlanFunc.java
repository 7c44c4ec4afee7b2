/*
 * Builds a customer dashboard request filtered by one plan from each auth Bundle: the bearer token
 * comes from the bundle and the plan id from construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PortAggregatedService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;

import rx.Observable;
import rx.functions.Func1;

final class CustomerDashboardByPlanFunc<T, R> implements Func1 {
    final String planId;

    public final Observable<BaseResponse<DashboardData>> fetchCustomerDashboardByPlanId(Bundle it) {
        PortAggregatedService service = HttpManager.getInstance().getPortAggregatedService();
        String token = UserManager.getInstance().getBearerTokenString(it);

        // planId goes to the service exactly as stored; a null or empty id is not rejected here.
        Observable<BaseResponse<DashboardData>> dashboardByPlan = service.getCustomerPortByPlanId(token, this.planId);

        return dashboardByPlan;
    }

    @Override
    public Object call(Object bundle) {
        return this.fetchCustomerDashboardByPlanId((Bundle) bundle);
    }

    CustomerDashboardByPlanFunc(String planId) {
        this.planId = planId;
    }
}
