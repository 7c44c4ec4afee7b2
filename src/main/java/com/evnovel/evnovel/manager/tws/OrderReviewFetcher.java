package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutDAO;

import k.h0.d.l_2;
import p.d_2;

/**
 * Fetches the checkout review for one order ID from the Nter service. The result is a bare
 * TWSCheckoutDAO with no BaseResponseTWS wrapper.
 */
final class OrderReviewFetcher<T, R> implements p.n.e_2 {
    final String orderId;
    OrderReviewFetcher(String orderId){this.orderId = orderId;}

    @Override
    public Object a(Object o) {
        // Any argument that is not a Bundle or null throws ClassCastException.
        return fetchOrderReview((Bundle) o);
    }

    public final d_2<TWSCheckoutDAO> fetchOrderReview(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String orderId = this.orderId;
        return service.requestTWSOrderReview(token,orderId);
    }
}
