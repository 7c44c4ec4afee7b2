/*
 * Sends a set of expired orders for deletion. call casts its argument to Bundle and runs
 * deleteExpiredOrders. That method obtains TWSNterService and a token derived from the Bundle. It
 * then submits the TWSExpiredOrderMain held by this instance via requestDeleteOrders. The result
 * is an Observable of BaseResponseTWS with a String payload.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSExpiredOrderMain;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class ExpiredOrderDeleter<T, R> implements Func1 {
    final TWSExpiredOrderMain expiredOrders;
    /**
     * Stores the reference, not a copy, so changes the caller makes to the object before call runs
     * are what get sent.
     */
    ExpiredOrderDeleter(TWSExpiredOrderMain expiredOrders){this.expiredOrders = expiredOrders;}

    @Override
    public Object call(Object o) {
        return deleteExpiredOrders((Bundle) o);
    }

    public final Observable<BaseResponseTWS<String>> deleteExpiredOrders(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        TWSExpiredOrderMain expiredOrders = this.expiredOrders;
        // The whole TWSExpiredOrderMain object is handed over as is; no fields are unpacked here.
        return service.requestDeleteOrders(token,expiredOrders);
    }
}
