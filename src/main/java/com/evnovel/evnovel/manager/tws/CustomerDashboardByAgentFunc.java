/*
 * Turns an auth bundle into the dashboard request for one agent account. PortAggregatedManager
 * passes an instance to flatMap, and each emitted Bundle yields a bearer token that is sent with
 * the stored agentAccountId to the aggregated port service.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PortAggregatedService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;

import rx.Observable;
import rx.functions.Func1;

final class CustomerDashboardByAgentFunc<T, R> implements Func1 {
    /**
     * Fixed at construction, so every bundle this instance handles queries the same account.
     */
    final String agentAccountId;

    public final Observable<BaseResponse<DashboardData>> fetchCustomerDashboardByAgentAccountId(Bundle it) {
        PortAggregatedService service = HttpManager.getInstance().getPortAggregatedService();
        String token = UserManager.getInstance().getBearerTokenString(it);
        Observable<BaseResponse<DashboardData>> dashboardByAgent = service.getCustomerPortByAgentAccountId(token, this.agentAccountId);

        return dashboardByAgent;
    }

    @Override
    public Object call(Object bundle) {
        return this.fetchCustomerDashboardByAgentAccountId((Bundle) bundle);
    }

    CustomerDashboardByAgentFunc(String agentAccountId) {
        this.agentAccountId = agentAccountId;
    }
}
