package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHoldingData;

import k.h0.d.l_2;
import p.d_2;

/**
 * Nter counterpart of EditCustomerFundHoldingFetcher. It uses the same service method name, but
 * the reply is BaseResponseTWS<TWSCustomerFundHoldingData>.
 */
final class FundHoldingDataEditor<T, R> implements p.n.e_2 {
    final String customerId;
    final String fundUid;
    FundHoldingDataEditor(String customerId, String fundUid){
        this.customerId = customerId;
        this.fundUid = fundUid;
    }

    @Override
    public Object a(Object o) {
        return editCustomerFundHoldingData((Bundle) o);
    }

    public final d_2<BaseResponseTWS<TWSCustomerFundHoldingData>> editCustomerFundHoldingData(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        String fundUid = this.fundUid;
        // customerId must come before fundUid. Both are Strings, so a swap would still compile.
        return service.getTWSEditCustomerFundHolding(token,customerId, fundUid);
    }
}
