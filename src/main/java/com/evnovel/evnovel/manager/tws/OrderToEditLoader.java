/*
 * Fetches the edit data for one order from the Nter service. The order is keyed by the order id
 * and account id held since construction, with a bearer token derived from the Bundle on each
 * call.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrderData;
import rx.Observable;
import rx.functions.Func1;

final class OrderToEditLoader<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<TWSEditOrderData>>> {
    final String orderId;
    final String accountId;

    OrderToEditLoader(String orderId, String accountId) {
        this.orderId = orderId;
        this.accountId = accountId;
    }

    @Override
    public Observable<BaseResponseTWS<TWSEditOrderData>> call(Bundle bundle) {
        TWSNterService twsNterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // Its result type, TWSEditOrderData, is not the TWSEditOrderBody that SaveEditOrder takes.
        return twsNterService.getTWSOrderToEdit(token, orderId, accountId);
    }
}
