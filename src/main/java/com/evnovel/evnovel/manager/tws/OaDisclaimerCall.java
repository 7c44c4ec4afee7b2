/*
 * Maps an auth Bundle to the disclaimer request of type "oa". It differs from AtsDisclaimerCall
 * only in that literal, and both return PaperlessDisclaimerDao inside BaseResponseLegacy.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessDisclaimerDao;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class OaDisclaimerCall<T, R> implements Func1 {
    /**
     * Shared instance; there is no per-call state.
     */
    public static final OaDisclaimerCall INSTANCE = new OaDisclaimerCall();

    @Override
    public Object call(Object item) {
        // Fails with ClassCastException on a non-Bundle item.
        Bundle bundle = (Bundle) item;
        return fetchOaDisclaimer(bundle);
    }

    public final Observable<BaseResponseLegacy<PaperlessDisclaimerDao>> fetchOaDisclaimer(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // The "oa" literal selects which disclaimer the service returns; changing it changes what
        // getOaDisclaimer yields.
        return paperlessService.getPaperlessDisclaimer(bearerTokenString, "oa");
    }
}
