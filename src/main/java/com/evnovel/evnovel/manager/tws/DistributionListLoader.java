/*
 * Loads one page of an account's distribution history from the legacy service. It sends the bearer
 * token derived from the Bundle with the account id and page set at construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.DistributionListDao;
import rx.Observable;
import rx.functions.Func1;

final class DistributionListLoader<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<DistributionListDao>>> {
    final String accountId;
    final int page;

    DistributionListLoader(String accountId, int page) {
        this.accountId = accountId;
        this.page = page;
    }

    @Override
    public Observable<BaseResponseTWS<DistributionListDao>> call(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // Sort settings are fixed here: every request asks for ordering by order_date, descending,
        // and callers cannot change them.
        return legacyService.getDistributionHistoryList(token, accountId, page, "desc", "order_date");
    }
}
