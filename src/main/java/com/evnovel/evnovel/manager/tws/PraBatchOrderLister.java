package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;

import k.h0.d.l_2;
import p.d_2;

/**
 * Sends the bound PRA code to requestPraBatchOrderList. The reply is typed as a Boolean inside
 * BaseResponseTWS, not a list.
 */
final class PraBatchOrderLister<T, R> implements p.n.e_2 {
    final String praCode;
    PraBatchOrderLister(String praCode){this.praCode = praCode;}

    @Override
    public Object a(Object o) {
        // A non-Bundle argument throws ClassCastException.
        return listPraBatchOrders((Bundle) o);
    }

    public final d_2<BaseResponseTWS<Boolean>> listPraBatchOrders(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String praCode = this.praCode;
        return service.requestPraBatchOrderList(token,praCode);
    }
}
