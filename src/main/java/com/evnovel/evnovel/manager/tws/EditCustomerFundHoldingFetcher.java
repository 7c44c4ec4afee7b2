/*
 * Requests the editable holding for a customer and fund through TWSServiceLegacy. call casts to
 * Bundle and delegates to getEditCustomerFundHolding, which derives a token from the Bundle. That
 * method then calls getTWSEditCustomerFundHolding with the stored customerId and fundUid.
 * FundHoldingDataEditor calls a method of the same name on TWSNterService instead. Here the result
 * is a bare TWSCustomerFundHolding rather than a wrapped response.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHolding;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class EditCustomerFundHoldingFetcher<T, R> implements Func1 {
    final String customerId;
    final String fundUid;
    EditCustomerFundHoldingFetcher(String customerId, String fundUid){
        this.customerId = customerId;
        this.fundUid = fundUid;
    }

    @Override
    public Object call(Object o) {
        return getEditCustomerFundHolding((Bundle) o);
    }

    public final Observable<TWSCustomerFundHolding> getEditCustomerFundHolding(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        // Taking the legacy service is what separates this class from FundHoldingDataEditor, which
        // sends the same arguments to TWSNterService.
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        String fundUid = this.fundUid;
        // Arguments go token, customerId, fundUid, with both ids read from the final fields.
        return service.getTWSEditCustomerFundHolding(token,customerId, fundUid);
    }
}
