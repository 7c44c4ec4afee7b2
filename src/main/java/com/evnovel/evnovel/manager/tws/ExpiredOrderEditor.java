package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSExpiredOrderMain;

import k.h0.d.l_2;
import p.d_2;

/**
 * Takes the same payload type as ExpiredOrderDeleter; it differs only in calling
 * requestEditOrders.
 */
final class ExpiredOrderEditor<T, R> implements p.n.e_2 {
    final TWSExpiredOrderMain expiredOrders;
    ExpiredOrderEditor(TWSExpiredOrderMain expiredOrders){this.expiredOrders = expiredOrders;}

    @Override
    public Object a(Object o) {
        // A non-Bundle argument throws ClassCastException.
        return editExpiredOrders((Bundle) o);
    }

    public final d_2<BaseResponseTWS<String>> editExpiredOrders(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        // The token is resolved from the Bundle on each call.
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        TWSExpiredOrderMain expiredOrders = this.expiredOrders;
        return service.requestEditOrders(token,expiredOrders);
    }
}
