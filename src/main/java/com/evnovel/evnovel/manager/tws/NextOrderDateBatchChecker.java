/*
 * Checks a batch order date for a praCode. call casts to Bundle and delegates to
 * checkNextOrderDateBatch. That method obtains TWSNterService and a token from UserManager for the
 * Bundle. It then calls requestNextOrderDateBatchOrderPRA with the stored praCode. The result is
 * BaseResponseTWS wrapping a Boolean.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class NextOrderDateBatchChecker<T, R> implements Func1 {
    final String praCode;
    /**
     * Each instance is tied to one praCode for its lifetime.
     */
    NextOrderDateBatchChecker(String praCode){this.praCode = praCode;}

    @Override
    public Object call(Object o) {
        return checkNextOrderDateBatch((Bundle) o);
    }

    public final Observable<BaseResponseTWS<Boolean>> checkNextOrderDateBatch(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String praCode = this.praCode;
        // Only token and praCode are sent; the Boolean outcome must be read from inside the
        // wrapper.
        return service.requestNextOrderDateBatchOrderPRA(token,praCode);
    }
}
