package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankData;

import java.util.List;

import k.h0.d.l_2;
import p.d_2;

/**
 * Lists a customer's bank data from the Nter service; the list arrives inside BaseResponseTWS.
 */
final class CustomerBankListFetcher<T, R> implements p.n.e_2 {
    final String customerId;
    CustomerBankListFetcher(String customerId){this.customerId = customerId;}

    @Override
    public Object a(Object o) {
        // A non-Bundle argument throws ClassCastException, while a null Bundle goes on to
        // getBearerTokenString.
        return getCustomerBankList((Bundle) o);
    }

    public final d_2<BaseResponseTWS<List<TWSCustomerBankData>>> getCustomerBankList(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        return service.requestTwsCustomerBank(token,customerId);
    }
}
