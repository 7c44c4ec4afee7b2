package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankRedemptionList;

import k.h0.d.l_2;
import p.d_2;

/**
 * Binds both a customer ID and a bank ID at construction; both are sent together on every call.
 */
final class CustomerBankRedemptionFetcher<T, R> implements p.n.e_2 {
    final String customerId;
    final String bankId;
    CustomerBankRedemptionFetcher(String customerId, String bankId){
        this.customerId = customerId;
        this.bankId = bankId;
    }

    @Override
    public Object a(Object o) {
        return getCustomerBankRedemption((Bundle) o);
    }

    public final d_2<BaseResponseTWS<TWSCustomerBankRedemptionList>> getCustomerBankRedemption(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        String bankId = this.bankId;
        // Keep customerId before bankId. Both are Strings, so swapping them still compiles but
        // puts each ID in the other's slot.
        return service.getTWSCustomerBankRedemption(token,customerId, bankId);
    }
}
