/*
 * Calls the batch order endpoint for a praCode. call casts its argument to Bundle and invokes
 * listPraBatchOrders. That method gets TWSNterService and a token derived from the Bundle. It then
 * sends the stored praCode to requestPraBatchOrderList. The declared result is BaseResponseTWS
 * wrapping a Boolean.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class PraBatchOrderLister<T, R> implements Func1 {
    final String praCode;
    /**
     * praCode is fixed per instance and reused on every call.
     */
    PraBatchOrderLister(String praCode){this.praCode = praCode;}

    @Override
    public Object call(Object o) {
        return listPraBatchOrders((Bundle) o);
    }

    public final Observable<BaseResponseTWS<Boolean>> listPraBatchOrders(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String praCode = this.praCode;
        // The service signature yields a Boolean payload, so callers read a flag, not a
        // collection.
        return service.requestPraBatchOrderList(token,praCode);
    }
}
