/*
 * Acts as the flatMap step after a plan switch, turning each switch response into a fresh customer
 * dashboard request from a new PortAggregatedManager, so the caller always receives the reloaded
 * dashboard.
 */
package com.evnovel.evnovel.ui.main.trade.invest.fund;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.manager.tws.PortAggregatedManager;

import rx.Observable;
import rx.functions.Func1;

final class DashboardMapper implements Func1<BaseResponseLegacy<Boolean>, Observable<BaseResponse<DashboardData>>> {
    /**
     * Holds no state, so this one shared instance serves every chain that uses it.
     */
    public static final DashboardMapper INSTANCE = new DashboardMapper();

    // Ignores the switch result and loads the customer dashboard
    @Override
    public final Observable<BaseResponse<DashboardData>> call(BaseResponseLegacy<Boolean> response) {
        return new PortAggregatedManager().getCustomerDashboard();
    }
}
