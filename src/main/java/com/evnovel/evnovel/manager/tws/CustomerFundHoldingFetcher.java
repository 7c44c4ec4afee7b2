package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHolding;

import k.h0.d.l_2;
import p.d_2;

/**
 * Legacy version of the holding lookup. CustomerFundHoldingDataFetcher calls a method of the same
 * name on the Nter service and gets a BaseResponseTWS wrapper instead.
 */
final class CustomerFundHoldingFetcher<T, R> implements p.n.e_2 {
    final String customerId;
    final String fundUid;
    CustomerFundHoldingFetcher(String customerId, String fundUid){
        this.customerId = customerId;
        this.fundUid = fundUid;
    }

    @Override
    public Object a(Object o) {
        return getCustomerFundHolding((Bundle) o);
    }

    public final d_2<TWSCustomerFundHolding> getCustomerFundHolding(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        String fundUid = this.fundUid;
        // The order is customer ID then fund UID. Both are Strings, so the compiler won't catch a
        // swap.
        return service.getTWSCustomerFundHolding(token,customerId, fundUid);
    }
}
