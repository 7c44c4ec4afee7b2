package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHolding;

import k.h0.d.l_2;
import p.d_2;

/**
 * Legacy-service counterpart of FundHoldingDataEditor. It calls the same
 * getTWSEditCustomerFundHolding name but gets a bare TWSCustomerFundHolding back.
 */
final class EditCustomerFundHoldingFetcher<T, R> implements p.n.e_2 {
    final String customerId;
    final String fundUid;
    EditCustomerFundHoldingFetcher(String customerId, String fundUid){
        this.customerId = customerId;
        this.fundUid = fundUid;
    }

    @Override
    public Object a(Object o) {
        return getEditCustomerFundHolding((Bundle) o);
    }

    public final d_2<TWSCustomerFundHolding> getEditCustomerFundHolding(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        String fundUid = this.fundUid;
        // customerId and fundUid are both Strings, so swapping them still compiles but sends each
        // in the other's place.
        return service.getTWSEditCustomerFundHolding(token,customerId, fundUid);
    }
}
