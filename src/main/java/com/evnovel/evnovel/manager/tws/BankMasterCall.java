/*
 * Holds no state and maps an auth Bundle to the bank-master request, pairing the paperless service
 * with the Bundle's bearer token.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.BankMasterResponse;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class BankMasterCall<T, R> implements Func1 {
    /**
     * Shared instance used by PaperlessLegacyManager.getBankMaster for every subscription.
     */
    public static final BankMasterCall INSTANCE = new BankMasterCall();

    @Override
    public Object call(Object item) {
        Bundle bundle = (Bundle) item;
        return fetchBankMaster(bundle);
    }

    public final Observable<BaseResponseLegacy<BankMasterResponse>> fetchBankMaster(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        // The Kotlin check throws IllegalStateException if HttpManager.getInstance() returned
        // null, before any request is built.
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Only the token is sent with this request; there is no other argument.
        return paperlessService.getBank(bearerTokenString);
    }
}
