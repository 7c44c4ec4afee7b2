/*
 * Maps an auth Bundle to the request for a bank's registration URL. It uses the bank name captured
 * when the object is created and the token taken from the Bundle.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.BankRegisterUrlResponse;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class BankRegisterUrlCall<T, R> implements Func1 {
    /**
     * Sent as the second argument of getBankAtsOddUrl; the manager creates a new instance for each
     * getBankRegisterUrl call.
     */
    final String bankName;

    @Override
    public Object call(Object item) {
        // A non-Bundle item throws ClassCastException before any service lookup.
        Bundle bundle = (Bundle) item;
        return fetchBankRegisterUrl(bundle);
    }

    BankRegisterUrlCall(String bankName) {
        this.bankName = bankName;
    }

    public final Observable<BaseResponseLegacy<BankRegisterUrlResponse>> fetchBankRegisterUrl(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // A null token string throws IllegalStateException here instead of reaching the service.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        return paperlessService.getBankAtsOddUrl(bearerTokenString, this.bankName);
    }
}
