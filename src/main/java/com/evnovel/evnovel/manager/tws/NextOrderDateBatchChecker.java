package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;

import k.h0.d.l_2;
import p.d_2;

/**
 * Sends the bound PRA code to the Nter service; the answer is a Boolean wrapped in
 * BaseResponseTWS.
 */
final class NextOrderDateBatchChecker<T, R> implements p.n.e_2 {
    final String praCode;
    NextOrderDateBatchChecker(String praCode){this.praCode = praCode;}

    @Override
    public Object a(Object o) {
        // Anything other than a Bundle or null throws ClassCastException.
        return checkNextOrderDateBatch((Bundle) o);
    }

    public final d_2<BaseResponseTWS<Boolean>> checkNextOrderDateBatch(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String praCode = this.praCode;
        return service.requestNextOrderDateBatchOrderPRA(token,praCode);
    }
}
