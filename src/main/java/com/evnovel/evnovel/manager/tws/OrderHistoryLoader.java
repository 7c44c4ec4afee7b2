/*
 * Loads one page of an account's order history from the legacy service. It sends the bearer token
 * derived from the Bundle with the account id and page fixed at construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDAO;
import rx.Observable;
import rx.functions.Func1;

final class OrderHistoryLoader<T, R> implements Func1<Bundle, Observable<TWSOrderHistoryDAO>> {
    final String accountId;
    final int page;

    OrderHistoryLoader(String accountId, int page) {
        this.accountId = accountId;
        this.page = page;
    }

    @Override
    public Observable<TWSOrderHistoryDAO> call(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // Unlike DistributionListLoader, no sort arguments are sent.
        return legacyService.getTWSOrderHistory(token, accountId, page);
    }
}
