/*
 * Maps an auth Bundle to a consent request on the legacy TWS service, sending the bearer token
 * read from the Bundle with the order id and agent account id taken from the body given at
 * construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderConsent;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderConsentBody;
import rx.functions.Func1;
import rx.Observable;

final class ConsentOrderFunc<T, R> implements Func1<Bundle, Observable<TWSOrderConsent>> {
    private final TWSOrderConsentBody body;

    ConsentOrderFunc(TWSOrderConsentBody body) {
        this.body = body;
    }

    @Override
    public final Observable<TWSOrderConsent> call(Bundle t) {
        TWSServiceLegacy service = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(t);
        // Only two fields of the body are sent, and they are read when call runs, not when the
        // function is built.
        return service.consentOrder(
            token,
            body.getOrder_id(),
            body.getAgent_account_id()
        );
    }

}
