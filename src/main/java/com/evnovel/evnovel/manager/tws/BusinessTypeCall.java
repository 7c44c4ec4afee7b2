/*
 * Stateless mapper from an auth Bundle to the request that lists business types, sent with the
 * bearer token derived from that Bundle.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.BusinessTypeResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class BusinessTypeCall<T, R> implements Func1 {
    /**
     * Reused across subscriptions, since there is no per-call data to hold.
     */
    public static final BusinessTypeCall INSTANCE = new BusinessTypeCall();

    @Override
    public Object call(Object item) {
        // The raw Func1 signature makes this cast necessary; a non-Bundle item throws
        // ClassCastException.
        Bundle bundle = (Bundle) item;
        return fetchBusinessTypes(bundle);
    }

    public final Observable<BaseResponseLegacy<List<BusinessTypeResponse>>> fetchBusinessTypes(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // The response wraps a List of BusinessTypeResponse in BaseResponseLegacy.
        return paperlessService.getBusinessType(bearerTokenString);
    }
}
