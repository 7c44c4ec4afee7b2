package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrder;

/**
 * Fetches an order for editing. The order id and agent account id are fixed at construction; the
 * token is read on each call.
 */
final class EditOrderFunc<T, R> implements p.n.e_2<Bundle, p.d_2<TWSEditOrder>> {
    private final String orderId;
    private final String agentAccountId;

    EditOrderFunc(String orderId, String agentAccountId) {
        this.orderId = orderId;
        this.agentAccountId = agentAccountId;
    }

    @Override
    public final p.d_2<TWSEditOrder> a(Bundle t) {
        TWSServiceLegacy service = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(t);
        return service.getTWSEditOrder(token, orderId, agentAccountId);
    }
}
