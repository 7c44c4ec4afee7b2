/*
 * Sends a set of expired orders to be edited. call casts its input to Bundle and calls
 * editExpiredOrders. That method fetches TWSNterService and builds a token from the Bundle. It
 * then passes the stored TWSExpiredOrderMain to requestEditOrders. It mirrors ExpiredOrderDeleter
 * in every step except the service method it ends in, and it returns BaseResponseTWS of String.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSExpiredOrderMain;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class ExpiredOrderEditor<T, R> implements Func1 {
    final TWSExpiredOrderMain expiredOrders;
    /**
     * Keeps the caller's object by reference; later changes to it show up in the request when call
     * runs.
     */
    ExpiredOrderEditor(TWSExpiredOrderMain expiredOrders){this.expiredOrders = expiredOrders;}

    @Override
    public Object call(Object o) {
        return editExpiredOrders((Bundle) o);
    }

    public final Observable<BaseResponseTWS<String>> editExpiredOrders(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        TWSExpiredOrderMain expiredOrders = this.expiredOrders;
        // requestEditOrders here, where ExpiredOrderDeleter calls requestDeleteOrders with the
        // same arguments.
        return service.requestEditOrders(token,expiredOrders);
    }
}
