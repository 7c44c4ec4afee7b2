/*
 * Combines the two values zipped in loadFundInvest, the dashboard payload and the tradable flag,
 * into one FundInvestData. It passes null as the constructor's third argument.
 */
package com.evnovel.evnovel.ui.main.fund.detail;

import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundInvestData;

import rx.functions.Func2;

final class FundInvestCombiner <T1, T2, R> implements Func2 {

    public static final FundInvestCombiner INSTANCE = new FundInvestCombiner();

    public final FundInvestData combine(DashboardData dashboard, Boolean isFundTradable) {

        // On the loadFundInvest path the Boolean comes from BooleanMessageMapper, which never
        // emits null, so the unboxing gets a value.
        return new FundInvestData(dashboard, isFundTradable.booleanValue(), null);
    }

    @Override
    public Object call(Object dashboard, Object isFundTradable) {
        return this.combine((DashboardData)dashboard, (Boolean)isFundTradable);
    }
}
