/*
 * Requests redemption data for one customer and one bank. call casts the input to Bundle and
 * forwards it to getCustomerBankRedemption. That method obtains TWSNterService and a token derived
 * from the Bundle. It then sends both ids stored at construction. The reply is an Observable of
 * BaseResponseTWS holding a TWSCustomerBankRedemptionList.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankRedemptionList;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class CustomerBankRedemptionFetcher<T, R> implements Func1 {
    final String customerId;
    final String bankId;
    /**
     * Both ids are Strings, so passing them in swapped order still compiles and would query the
     * wrong pair.
     */
    CustomerBankRedemptionFetcher(String customerId, String bankId){
        this.customerId = customerId;
        this.bankId = bankId;
    }

    @Override
    public Object call(Object o) {
        return getCustomerBankRedemption((Bundle) o);
    }

    public final Observable<BaseResponseTWS<TWSCustomerBankRedemptionList>> getCustomerBankRedemption(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        String bankId = this.bankId;
        // Argument order is token, customerId, bankId, matching the order the constructor takes
        // the ids.
        return service.getTWSCustomerBankRedemption(token,customerId, bankId);
    }
}
