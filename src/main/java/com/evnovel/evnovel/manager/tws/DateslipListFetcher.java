package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSDateslip;

import java.util.List;

import k.h0.d.l_2;
import p.d_2;

/**
 * Binds a PRA code when built; the Bundle that supplies the token arrives only when a() runs.
 */
final class DateslipListFetcher<T, R> implements p.n.e_2 {
    final String praCode;
    DateslipListFetcher(String praCode){this.praCode = praCode;}

    @Override
    public Object a(Object o) {
        // Any argument other than a Bundle throws ClassCastException here; null passes the cast.
        return fetchDateslipList((Bundle) o);
    }

    public final d_2<BaseResponseTWS<List<TWSDateslip>>> fetchDateslipList(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        // The token is read from the Bundle on each call, not at construction.
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String praCode = this.praCode;
        return service.requestDateslipPRA(token,praCode);
    }
}
