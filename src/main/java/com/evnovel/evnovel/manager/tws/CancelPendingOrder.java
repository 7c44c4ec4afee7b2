/*
 * Cancels one pending order through the legacy service. call gets a bearer token for the Bundle
 * and sends it with the order id and account id fixed at construction, returning the service's
 * Observable of untyped Object.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import rx.Observable;
import rx.functions.Func1;

final class CancelPendingOrder<T, R> implements Func1<Bundle, Observable<Object>> {
    final String orderId;
    final String accountId;

    CancelPendingOrder(String orderId, String accountId) {
        this.orderId = orderId;
        this.accountId = accountId;
    }

    @Override
    public Observable<Object> call(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return legacyService.cancelPendingOrder(token, orderId, accountId);
    }
}
