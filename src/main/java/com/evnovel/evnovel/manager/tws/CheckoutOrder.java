package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutOrderBody;
import p.d_2;
import p.n.e_2;

final class CheckoutOrder<T, R> implements e_2<Bundle, d_2<Object>> {
    final TWSCheckoutOrderBody body;

    CheckoutOrder(TWSCheckoutOrderBody body) {
        this.body = body;
    }

    @Override
    public d_2<Object> a(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);

        // The body is unpacked into four separate arguments. So body must be non-null, and any new
        // body field has to be added here by hand.
        return legacyService.getCheckout(token, body.getUser_id(), body.getAgent_account_id(), body.getAgent(), body.getPin());
    }
}
