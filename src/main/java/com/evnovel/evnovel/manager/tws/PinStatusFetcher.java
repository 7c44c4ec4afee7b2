package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.tws.TWSPINStatus;

import k.h0.d.l_2;
import p.d_2;

/**
 * Requests the PIN status for one customer from the Nter service. The response type has no
 * BaseResponseTWS wrapper.
 */
final class PinStatusFetcher<T, R> implements p.n.e_2 {
    final String customerId;
    PinStatusFetcher(String customerId){this.customerId = customerId;}

    @Override
    public Object a(Object o) {
        return getPinStatus((Bundle) o);
    }

    public final d_2<TWSPINStatus> getPinStatus(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        // The token comes from the Bundle passed on each call.
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        return service.requestTWSPINStatus(token,customerId);
    }
}
