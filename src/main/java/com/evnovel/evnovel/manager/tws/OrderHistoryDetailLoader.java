/*
 * Loads the detail of one past order from the legacy service. The order is keyed by the order id
 * and account id captured at construction, with a bearer token derived from the Bundle whenever
 * call runs.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDetailDataDAO;
import rx.Observable;
import rx.functions.Func1;

final class OrderHistoryDetailLoader<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<TWSOrderHistoryDetailDataDAO>>> {
    final String orderId;
    final String accountId;

    OrderHistoryDetailLoader(String orderId, String accountId) {
        this.orderId = orderId;
        this.accountId = accountId;
    }

    @Override
    public Observable<BaseResponseTWS<TWSOrderHistoryDetailDataDAO>> call(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // Takes the same parameters as OrderToEditLoader, but reads history on the legacy service
        // rather than edit data on the Nter one.
        return legacyService.getTWSOrderHistoryDetail(token, orderId, accountId);
    }
}
