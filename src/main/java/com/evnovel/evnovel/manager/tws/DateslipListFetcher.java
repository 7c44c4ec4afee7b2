/*
 * Requests the date slip list for a praCode. call casts its argument to Bundle and passes it to
 * fetchDateslipList. That method pulls TWSNterService from HttpManager and a token from
 * UserManager for that Bundle. It then calls requestDateslipPRA with the praCode captured at
 * construction. The reply is an Observable of BaseResponseTWS wrapping a List of TWSDateslip.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSDateslip;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class DateslipListFetcher<T, R> implements Func1 {
    final String praCode;
    /**
     * praCode is final, so each instance serves one code; a different code needs a new instance.
     */
    DateslipListFetcher(String praCode){this.praCode = praCode;}

    @Override
    public Object call(Object o) {
        return fetchDateslipList((Bundle) o);
    }

    public final Observable<BaseResponseTWS<List<TWSDateslip>>> fetchDateslipList(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String praCode = this.praCode;
        // Only the token and praCode are sent; nothing else from the Bundle is passed on.
        return service.requestDateslipPRA(token,praCode);
    }
}
