/*
 * Maps an auth Bundle to the ATS email send for the address fixed at construction. It passes a
 * constant key string between the token and the email.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.AtsSendEmailResponse;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class SendAtsEmailCall<T, R> implements Func1 {
    /**
     * Captured once and sent with every request from this instance.
     */
    final String email;

    @Override
    public Object call(Object item) {
        // A non-Bundle item throws ClassCastException.
        Bundle bundle = (Bundle) item;
        return fetchSendAtsEmail(bundle);
    }

    SendAtsEmailCall(String email) {
        this.email = email;
    }

    public final Observable<BaseResponseLegacy<AtsSendEmailResponse>> fetchSendAtsEmail(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // A null token throws IllegalStateException before the service call.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // The argument order is token, key string, email; the key is the same literal on every
        // call.
        return paperlessService.sendAtsEmail(bearerTokenString, "YOUR_ATS_API_KEY", this.email);
    }
}
