/*
 * Stateless mapper from an auth Bundle to the segregate step-menu request, returning
 * SegregateStepShowMenuDAO inside BaseResponse.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.paperless.SegregateStepShowMenuDAO;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class SegregateStepMenuCall<T, R> implements Func1 {
    /**
     * Shared by every getSegregateStepMenu subscription because nothing varies per call.
     */
    public static final SegregateStepMenuCall INSTANCE = new SegregateStepMenuCall();

    @Override
    public Object call(Object item) {
        // ClassCastException if the upstream emits anything but a Bundle.
        Bundle bundle = (Bundle) item;
        return fetchSegregateStepMenu(bundle);
    }

    public final Observable<BaseResponse<SegregateStepShowMenuDAO>> fetchSegregateStepMenu(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // Throws IllegalStateException when the token is null.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Only the token is passed.
        return paperlessService.getMenuSegregateStep(bearerTokenString);
    }
}
