/*
 * Loads an existing TWS order for editing: call reads the bearer token from the auth Bundle and
 * asks the legacy service for the order with the id and agent account id fixed at construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrder;
import rx.functions.Func1;
import rx.Observable;

final class EditOrderFunc<T, R> implements Func1<Bundle, Observable<TWSEditOrder>> {
    private final String orderId;
    private final String agentAccountId;

    /**
     * Both ids are stored as given; neither is checked here.
     */
    EditOrderFunc(String orderId, String agentAccountId) {
        this.orderId = orderId;
        this.agentAccountId = agentAccountId;
    }

    @Override
    public final Observable<TWSEditOrder> call(Bundle t) {
        TWSServiceLegacy service = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(t);
        return service.getTWSEditOrder(token, orderId, agentAccountId);
    }
}
