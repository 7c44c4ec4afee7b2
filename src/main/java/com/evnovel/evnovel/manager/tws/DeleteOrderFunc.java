/*
 * Maps an auth Bundle to a delete order request on the legacy TWS service, sending the bearer
 * token from the Bundle and the order, user, agent account and agent values of the body given at
 * construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrderBody;
import rx.functions.Func1;
import rx.Observable;

final class DeleteOrderFunc<T, R> implements Func1<Bundle, Observable<TWSDeleteOrder>> {
    private final TWSDeleteOrderBody body;

    DeleteOrderFunc(TWSDeleteOrderBody body) {
        this.body = body;
    }

    @Override
    public final Observable<TWSDeleteOrder> call(Bundle t) {
        TWSServiceLegacy service = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(t);
        // The arguments are positional, so their order here must match deleteTWSOrder's
        // parameters.
        return service.deleteTWSOrder(
            token,
            body.getOrderId(),
            body.getUserId(),
            body.getAgentAccountId(),
                body.getAgent()
        );
    }

}
