/*
 * Maps an auth Bundle to the submission of the optional open-account data captured at
 * construction. It returns the same PaperlessCreateAccountResponse type as OpenAccountCall, but
 * through a different service method.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessCreateAccountResponse;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountOptionalDao;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class OpenAccountOptionalCall<T, R> implements Func1 {
    /**
     * Held by reference for the life of this object and sent unchanged with each request.
     */
    final PaperlessOpenAccountOptionalDao paperlessOpenAccountOptionalData;

    @Override
    public Object call(Object item) {
        // ClassCastException if anything but a Bundle arrives from upstream.
        Bundle bundle = (Bundle) item;
        return fetchOpenAccountOptional(bundle);
    }

    /**
     * PaperlessLegacyManager.createPaperlessAccountOptional checks the argument for null before
     * calling this constructor.
     */
    OpenAccountOptionalCall(PaperlessOpenAccountOptionalDao paperlessOpenAccountOptionalData) {
        this.paperlessOpenAccountOptionalData = paperlessOpenAccountOptionalData;
    }

    public final Observable<BaseResponseLegacy<PaperlessCreateAccountResponse>> fetchOpenAccountOptional(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Token first, then the optional data; no scheduling or error handling is added at this
        // level.
        return paperlessService.setPaperlessOptional(bearerTokenString, this.paperlessOpenAccountOptionalData);
    }
}
