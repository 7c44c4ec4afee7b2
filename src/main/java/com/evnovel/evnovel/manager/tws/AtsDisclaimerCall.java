/*
 * Turns an auth Bundle into the paperless-service request for the disclaimer of type "ats". The
 * bearer token for that request is read from the same Bundle, and the service's Observable is
 * returned unchanged.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessDisclaimerDao;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class AtsDisclaimerCall<T, R> implements Func1 {
    /**
     * A single shared instance is enough because the class holds no state;
     * PaperlessLegacyManager.getDisclaimer hands it straight to concatMap.
     */
    public static final AtsDisclaimerCall INSTANCE = new AtsDisclaimerCall();

    @Override
    public Object call(Object item) {
        // Func1 is used raw, so nothing checks the type at compile time; an upstream item that is
        // not a Bundle fails here with ClassCastException.
        Bundle bundle = (Bundle) item;
        return fetchAtsDisclaimer(bundle);
    }

    public final Observable<BaseResponseLegacy<PaperlessDisclaimerDao>> fetchAtsDisclaimer(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        // This Kotlin check throws IllegalStateException if the HTTP singleton is null, so the
        // error surfaces before any request is built.
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        return paperlessService.getPaperlessDisclaimer(bearerTokenString, "ats");
    }
}
