/*
 * Fetches a customer's holding in one fund through TWSServiceLegacy. call casts the incoming
 * object to Bundle and calls getCustomerFundHolding. That method builds a token from the Bundle
 * and sends it with the customerId and fundUid stored in final fields. The legacy service returns
 * TWSCustomerFundHolding directly, with no BaseResponseTWS wrapper around it.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHolding;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class CustomerFundHoldingFetcher<T, R> implements Func1 {
    final String customerId;
    final String fundUid;
    CustomerFundHoldingFetcher(String customerId, String fundUid){
        this.customerId = customerId;
        this.fundUid = fundUid;
    }

    @Override
    public Object call(Object o) {
        return getCustomerFundHolding((Bundle) o);
    }

    public final Observable<TWSCustomerFundHolding> getCustomerFundHolding(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        // The legacy service is chosen here, so the Observable's element type is the bare
        // TWSCustomerFundHolding.
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // A null token is rejected with IllegalStateException before any request is made.
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        String fundUid = this.fundUid;
        return service.getTWSCustomerFundHolding(token,customerId, fundUid);
    }
}
