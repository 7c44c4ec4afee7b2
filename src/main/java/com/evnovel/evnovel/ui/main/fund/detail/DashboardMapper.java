/*
 * Pulls the data payload out of each BaseResponse<DashboardData>. fetchDashboard maps the customer
 * dashboard stream through the shared INSTANCE, so loadFundInvest zips bare DashboardData values.
 */
package com.evnovel.evnovel.ui.main.fund.detail;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;

import rx.functions.Func1;

final class DashboardMapper <T, R> implements Func1 {

    public static final DashboardMapper INSTANCE = new DashboardMapper();

    @Override
    public Object call(Object response) {
        return extractData((BaseResponse) response);
    }

    public final DashboardData extractData(BaseResponse<DashboardData> response) {

        return response.getData();
    }
}
