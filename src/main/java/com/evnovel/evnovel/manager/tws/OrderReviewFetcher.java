/*
 * Fetches the review of one order through TWSNterService. call casts to Bundle and forwards to
 * fetchOrderReview. That method builds a token from the Bundle and requests the review for the
 * stored orderId. The reply is a bare TWSCheckoutDAO, even though this service is used.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutDAO;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class OrderReviewFetcher<T, R> implements Func1 {
    final String orderId;
    OrderReviewFetcher(String orderId){this.orderId = orderId;}

    @Override
    public Object call(Object o) {
        return fetchOrderReview((Bundle) o);
    }

    public final Observable<TWSCheckoutDAO> fetchOrderReview(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        // This TWSNterService call returns TWSCheckoutDAO directly, with no BaseResponseTWS around
        // it.
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String orderId = this.orderId;
        // Token then orderId; the id comes from the instance, not the Bundle.
        return service.requestTWSOrderReview(token,orderId);
    }
}
