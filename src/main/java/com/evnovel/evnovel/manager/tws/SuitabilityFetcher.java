package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.tws.SuitabilityResponseDAO;

import k.h0.d.l_2;
import p.d_2;

/**
 * Unlike the other Nter calls here, the result is wrapped in BaseResponse rather than
 * BaseResponseTWS.
 */
final class SuitabilityFetcher<T, R> implements p.n.e_2 {
    final String customerId;
    SuitabilityFetcher(String customerId){this.customerId = customerId;}

    @Override
    public Object a(Object o) {
        return requestSuitability((Bundle) o);
    }

    public final d_2<BaseResponse<SuitabilityResponseDAO>> requestSuitability(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        // The token is read from the Bundle each time a() runs, so one instance can serve repeated
        // calls.
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        return service.requestTWSSuitability(token,customerId);
    }
}
