package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutOrderDateSlipBody;

import k.h0.d.l_2;
import p.d_2;

/**
 * Carries a checkout body that includes a PIN. Its fields are read only when the request is built.
 */
final class ReOrderDateSlipSetter<T, R> implements p.n.e_2 {
    final TWSCheckoutOrderDateSlipBody checkoutBody;
    ReOrderDateSlipSetter(TWSCheckoutOrderDateSlipBody checkoutBody){this.checkoutBody = checkoutBody;}

    @Override
    public Object a(Object o) {
        return setReOrderDateSlip((Bundle) o);
    }

    public final d_2<Object> setReOrderDateSlip(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        // The PIN goes as a plain argument after the user, agent account and checkout IDs, and the
        // order must match the service signature. The response type is Object.
        return service.setReOrderDateSlip(token, checkoutBody.getUser_id(), checkoutBody.getAgent_account_id(), checkoutBody.getCheckout_id(), checkoutBody.getPin());
    }
}
