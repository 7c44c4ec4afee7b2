/*
 * Fetches editable holding data for one customer and fund through TWSNterService. call casts to
 * Bundle and forwards to editCustomerFundHoldingData. That method takes a token from UserManager
 * for that Bundle and calls getTWSEditCustomerFundHolding with the stored ids. The response is
 * BaseResponseTWS wrapping TWSCustomerFundHoldingData. EditCustomerFundHoldingFetcher calls the
 * same-named method on the legacy service instead.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHoldingData;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class FundHoldingDataEditor<T, R> implements Func1 {
    final String customerId;
    final String fundUid;
    FundHoldingDataEditor(String customerId, String fundUid){
        this.customerId = customerId;
        this.fundUid = fundUid;
    }

    @Override
    public Object call(Object o) {
        return editCustomerFundHoldingData((Bundle) o);
    }

    public final Observable<BaseResponseTWS<TWSCustomerFundHoldingData>> editCustomerFundHoldingData(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        // TWSNterService is chosen here, which gives the wrapped response type, unlike the legacy
        // service.
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        String fundUid = this.fundUid;
        // Despite the editing name, only the token and the two ids are sent; there is no edited
        // content in the call.
        return service.getTWSEditCustomerFundHolding(token,customerId, fundUid);
    }
}
