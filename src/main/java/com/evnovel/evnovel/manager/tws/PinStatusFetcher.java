/*
 * Looks up a customer's PIN status. call casts to Bundle and runs getPinStatus. That method
 * fetches TWSNterService, builds a token from the Bundle and calls requestTWSPINStatus with the
 * customerId captured at construction. The response is a bare TWSPINStatus.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.tws.TWSPINStatus;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class PinStatusFetcher<T, R> implements Func1 {
    final String customerId;
    /**
     * One customer per instance; only the token changes with each Bundle.
     */
    PinStatusFetcher(String customerId){this.customerId = customerId;}

    @Override
    public Object call(Object o) {
        return getPinStatus((Bundle) o);
    }

    public final Observable<TWSPINStatus> getPinStatus(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        // The result type has no BaseResponseTWS wrapper, unlike most TWSNterService calls nearby.
        return service.requestTWSPINStatus(token,customerId);
    }
}
