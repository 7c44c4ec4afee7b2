/*
 * Requests a customer's suitability data through TWSNterService. call casts its input to Bundle
 * and delegates to requestSuitability. That method obtains a token from UserManager for that
 * Bundle and sends it with the stored customerId. The reply is an Observable of BaseResponse
 * wrapping SuitabilityResponseDAO.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.tws.SuitabilityResponseDAO;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class SuitabilityFetcher<T, R> implements Func1 {
    final String customerId;
    /**
     * Each instance targets one customer; the Bundle supplies only the token.
     */
    SuitabilityFetcher(String customerId){this.customerId = customerId;}

    @Override
    public Object call(Object o) {
        return requestSuitability((Bundle) o);
    }

    public final Observable<BaseResponse<SuitabilityResponseDAO>> requestSuitability(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String customerId = this.customerId;
        // The wrapper here is BaseResponse, not the BaseResponseTWS used by most TWSNterService
        // calls in this package, so handlers for those cannot be reused as they are.
        return service.requestTWSSuitability(token,customerId);
    }
}
