/*
 * Turns a Bundle into a cart validation request. call casts its argument to Bundle and passes it
 * to validateCartV2. That method derives a token from the Bundle and sends it, with the cart id
 * fixed at construction, through TWSNterService. The class has the Func1 shape that RxJava
 * operators such as flatMap take, mapping a Bundle to an Observable.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class CartValidator<T, R> implements Func1 {
    final String cartId;
    CartValidator(String cartId){this.cartId = cartId;}

    @Override
    public Object call(Object o) {
        // Func1 is used raw here, so any object can arrive: a non-Bundle argument fails with
        // ClassCastException, while null passes the cast and goes on to getBearerTokenString.
        return validateCartV2((Bundle) o);
    }

    public final Observable<BaseResponseTWS<String>> validateCartV2(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        // Kotlin's Intrinsics check throws IllegalStateException with the quoted expression text
        // if getInstance returned null, so no request is built in that case.
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        String cartId = this.cartId;
        return service.requestValidateCartV2(token,cartId);
    }
}
