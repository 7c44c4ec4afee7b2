/*
 * Turns an auth Bundle into a combo batch order request: call reads the bearer token from the
 * Bundle through UserManager and sends the order captured at construction to the TWS service.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.tws.TSFComboBatchOrder;

import kotlin.Unit;
import rx.functions.Func1;
import rx.Observable;

final class ComboBatchOrderFunc<T, R> implements Func1<Bundle, Observable<BaseResponse<Unit>>> {
    /**
     * Kept as given and sent unchanged on every call; TWSServiceManager.fetchComboBatchOrder
     * builds a new instance for each order.
     */
    private final TSFComboBatchOrder order;

    ComboBatchOrderFunc(TSFComboBatchOrder order) {
        this.order = order;
    }

    @Override
    public final Observable<BaseResponse<Unit>> call(Bundle t) {
        TWSService twsService = HttpManager.getInstance().getTwsService();
        String token = UserManager.getInstance().getBearerTokenString(t);
        return twsService.requestComboBatchOrder(token, order);
    }

}
