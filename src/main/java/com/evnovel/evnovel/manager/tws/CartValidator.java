package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;

import k.h0.d.l_2;
import p.d_2;

/**
 * Validates one cart by ID through the V2 endpoint. The result is a String inside BaseResponseTWS.
 */
final class CartValidator<T, R> implements p.n.e_2 {
    final String cartId;
    CartValidator(String cartId){this.cartId = cartId;}

    @Override
    public Object a(Object o) {
        // Any argument other than a Bundle or null throws ClassCastException.
        return validateCartV2((Bundle) o);
    }

    public final d_2<BaseResponseTWS<String>> validateCartV2(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String cartId = this.cartId;
        return service.requestValidateCartV2(token,cartId);
    }
}
