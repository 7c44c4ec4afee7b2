/*
 * Fetches fund periods, fund categories and filtered fund lists from the Nter fund service through
 * the shared HttpManager. It returns each Observable exactly as the Retrofit proxy builds it.
 */
package com.evnovel.evnovel.manager.tws;

import com.evnovel.evnovel.data.api.response.fund.filter.FundFilter;
import com.evnovel.evnovel.data.api.response.fund.period.FundPeriod;
import com.evnovel.evnovel.data.api.response.fundFinder.FundCategories;

import java.util.List;

import rx.Observable;

public final class FundNterServiceManager {
    private final String tag;

    public FundNterServiceManager() { this.tag = FundNterServiceManager.class.getSimpleName();}

    public final Observable<FundPeriod> fetchFundPeriod() {
        return HttpManager.getInstance().getFundNterService().requestFundPeriod();
    }

    public final Observable<List<FundCategories>> fetchFundCategories() {
        return HttpManager.getInstance().getFundNterService().requestFundCategories();
    }

    /**
     * campId, perPage and period are passed straight to the service; perPage is not range-checked
     * here.
     */
    public final Observable<FundFilter> fetchFundFilter(String campId, int perPage, String period) {
        return HttpManager.getInstance().getFundNterService().requestFundFilter(campId, perPage, period);
    }

}
