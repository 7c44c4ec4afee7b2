/*
 * Fetches holding data for one customer and fund through TWSNterService. call casts its argument
 * to Bundle and calls getCustomerFundHoldingData. That method takes the service from HttpManager
 * and a token from UserManager for that Bundle. It then passes the customerId and fundUid fixed at
 * construction. Results come wrapped in BaseResponseTWS as TWSCustomerFundHoldingData.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHoldingData;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class CustomerFundHoldingDataFetcher<T, R> implements Func1 {
    final String customerId;
    final String fundUid;
    CustomerFundHoldingDataFetcher(String customerId, String fundUid){
        this.customerId = customerId;
        this.fundUid = fundUid;
    }

    @Override
    public Object call(Object o) {
        return getCustomerFundHoldingData((Bundle) o);
    }

    public final Observable<BaseResponseTWS<TWSCustomerFundHoldingData>> getCustomerFundHoldingData(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        // Uses the TWSNterService instance, so the response type here carries the BaseResponseTWS
        // wrapper.
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        String fundUid = this.fundUid;
        // Token first, then customerId, then fundUid; both ids come from the instance, not the
        // Bundle.
        return service.getTWSCustomerFundHolding(token,customerId, fundUid);
    }
}
