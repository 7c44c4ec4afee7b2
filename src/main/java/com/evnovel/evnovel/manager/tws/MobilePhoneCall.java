/*
 * Stateless mapper from an auth Bundle to the request for MobilePhoneDataSegregate data. The
 * result is typed with BaseResponse rather than BaseResponseLegacy.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.dashboard.MobilePhoneDataSegregate;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class MobilePhoneCall<T, R> implements Func1 {
    /**
     * One instance serves every subscription made through getMobilePhoneData.
     */
    public static final MobilePhoneCall INSTANCE = new MobilePhoneCall();

    @Override
    public Object call(Object item) {
        // The input must be a Bundle; the raw Func1 gives no compile-time check.
        Bundle bundle = (Bundle) item;
        return fetchMobilePhoneData(bundle);
    }

    public final Observable<BaseResponse<MobilePhoneDataSegregate>> fetchMobilePhoneData(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        // The token is read from the same Bundle that triggered this call, so each emitted Bundle
        // may carry its own credentials.
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Only the bearer token is sent.
        return paperlessService.getMobilePhone(bearerTokenString);
    }
}
