/*
 * Stateless mapper from an auth Bundle to the second OA status endpoint, getOAStatusV2. It returns
 * OAStatusV2 wrapped in BaseResponse, not the legacy wrapper used by OaStatusCall.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusV2;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class OaStatusV2Call<T, R> implements Func1 {
    /**
     * Shared instance used by getOaStatusV2.
     */
    public static final OaStatusV2Call INSTANCE = new OaStatusV2Call();

    @Override
    public Object call(Object item) {
        // ClassCastException if the upstream item is not a Bundle.
        Bundle bundle = (Bundle) item;
        return fetchOaStatusV2(bundle);
    }

    public final Observable<BaseResponse<OAStatusV2>> fetchOaStatusV2(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // A null token string throws IllegalStateException before the request is built.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Only the token is passed.
        return paperlessService.getOAStatusV2(bearerTokenString);
    }
}
