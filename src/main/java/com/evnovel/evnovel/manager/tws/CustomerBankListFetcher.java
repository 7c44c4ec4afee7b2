/*
 * Requests a customer's list of banks. call casts the input to Bundle and delegates to
 * getCustomerBankList. That method resolves TWSNterService from the HttpManager singleton and asks
 * UserManager for a token built from the Bundle. It then requests the banks for the customerId
 * captured at construction. The caller gets an Observable of BaseResponseTWS wrapping a List of
 * TWSCustomerBankData.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class CustomerBankListFetcher<T, R> implements Func1 {
    /**
     * Set once in the constructor, so every call on the same instance asks for the same customer,
     * whatever Bundle it receives.
     */
    final String customerId;
    CustomerBankListFetcher(String customerId){this.customerId = customerId;}

    @Override
    public Object call(Object o) {
        return getCustomerBankList((Bundle) o);
    }

    public final Observable<BaseResponseTWS<List<TWSCustomerBankData>>> getCustomerBankList(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // A null token stops here with IllegalStateException naming the expression, before the
        // service is reached.
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        return service.requestTwsCustomerBank(token,customerId);
    }
}
