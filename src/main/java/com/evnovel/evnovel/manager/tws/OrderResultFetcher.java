package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderResultDAO;

import k.h0.d.l_2;
import p.d_2;

/**
 * Fetches one order's result by ID through the legacy service, which returns the DAO with no
 * BaseResponseTWS wrapper.
 */
final class OrderResultFetcher<T, R> implements p.n.e_2 {
    final String orderId;
    OrderResultFetcher(String orderId){this.orderId = orderId;}

    @Override
    public Object a(Object o) {
        return fetchOrderResult((Bundle) o);
    }

    public final d_2<TWSOrderResultDAO> fetchOrderResult(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        // The token comes from the Bundle given to a(), so it belongs to that call.
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String orderId = this.orderId;
        return service.getTWSOrderResult(token,orderId);
    }
}
