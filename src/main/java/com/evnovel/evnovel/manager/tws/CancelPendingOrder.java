package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import p.d_2;
import p.n.e_2;

/**
 * Cancels one pending order using the order and account ids fixed at construction. Each call takes
 * the bearer token from the bundle it is given.
 */
final class CancelPendingOrder<T, R> implements e_2<Bundle, d_2<Object>> {
    final String orderId;
    final String accountId;

    CancelPendingOrder(String orderId, String accountId) {
        this.orderId = orderId;
        this.accountId = accountId;
    }

    @Override
    public d_2<Object> a(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return legacyService.cancelPendingOrder(token, orderId, accountId);
    }
}
