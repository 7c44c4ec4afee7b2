/*
 * Maps an auth Bundle to a form-email request for the address fixed at construction. It calls a
 * different service method from RequestFormEmailCall and types the body as Object.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class RequestNomuraEmailCall<T, R> implements Func1 {
    /**
     * Captured by the constructor and reused for each emitted Bundle.
     */
    final String email;

    @Override
    public Object call(Object item) {
        // ClassCastException on any upstream item that is not a Bundle.
        Bundle bundle = (Bundle) item;
        return fetchRequestNomuraEmail(bundle);
    }

    RequestNomuraEmailCall(String email) {
        this.email = email;
    }

    public final Observable<BaseResponse<Object>> fetchRequestNomuraEmail(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // A null token throws IllegalStateException before the request.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // The email follows the token as the second argument.
        return paperlessService.requestFormNomuraEmail(bearerTokenString, this.email);
    }
}
