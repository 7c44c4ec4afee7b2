/*
 * Fetches the result of one order through TWSServiceLegacy. call casts its argument to Bundle and
 * calls fetchOrderResult. That method gets a token from UserManager for that Bundle and sends it
 * with the orderId fixed at construction. The reply is a TWSOrderResultDAO with no response
 * wrapper.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderResultDAO;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class OrderResultFetcher<T, R> implements Func1 {
    final String orderId;
    OrderResultFetcher(String orderId){this.orderId = orderId;}

    @Override
    public Object call(Object o) {
        return fetchOrderResult((Bundle) o);
    }

    public final Observable<TWSOrderResultDAO> fetchOrderResult(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        // Legacy service, hence the unwrapped TWSOrderResultDAO result.
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String orderId = this.orderId;
        // Only token and orderId go out; the Bundle is used for nothing but the token.
        return service.getTWSOrderResult(token,orderId);
    }
}
