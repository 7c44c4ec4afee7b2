/*
 * Submits a checkout on the legacy service using fields of a TWSCheckoutOrderBody held from
 * construction, with the bearer token derived from the Bundle on each call.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutOrderBody;
import rx.Observable;
import rx.functions.Func1;

final class CheckoutOrder<T, R> implements Func1<Bundle, Observable<Object>> {
    final TWSCheckoutOrderBody body;

    CheckoutOrder(TWSCheckoutOrderBody body) {
        this.body = body;
    }

    @Override
    public Observable<Object> call(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);

        // The body object itself is not passed; only its user id, agent account id, agent and pin
        // are unpacked into separate arguments.
        return legacyService.getCheckout(token, body.getUser_id(), body.getAgent_account_id(), body.getAgent(), body.getPin());
    }
}
