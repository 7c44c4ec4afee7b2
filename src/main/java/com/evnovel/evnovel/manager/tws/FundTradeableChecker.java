/*
 * Asks whether one fund can be traded. call casts the input to Bundle and runs checkFundTradeable.
 * That method gets TWSNterService, derives a token from the Bundle and sends the fundUid captured
 * at construction to getIsFundTradeAble. The answer arrives as BaseResponseTWS wrapping a Boolean.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class FundTradeableChecker<T, R> implements Func1 {
    final String fundUid;
    /**
     * One fund per instance; the Bundle only supplies the token.
     */
    FundTradeableChecker(String fundUid){this.fundUid = fundUid;}

    @Override
    public Object call(Object o) {
        return checkFundTradeable((Bundle) o);
    }

    public final Observable<BaseResponseTWS<Boolean>> checkFundTradeable(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String fundUid = this.fundUid;
        // The Boolean sits inside the BaseResponseTWS wrapper, so callers unwrap it before using
        // it.
        return service.getIsFundTradeAble(token,fundUid);
    }
}
