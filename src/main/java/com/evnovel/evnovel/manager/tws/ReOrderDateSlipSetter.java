/*
 * Sends a checkout's re-order date slip through TWSServiceLegacy. call casts to Bundle and calls
 * setReOrderDateSlip. That method builds a token from the Bundle and passes four fields of the
 * stored TWSCheckoutOrderDateSlipBody. The service returns an Observable of plain Object.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutOrderDateSlipBody;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class ReOrderDateSlipSetter<T, R> implements Func1 {
    final TWSCheckoutOrderDateSlipBody checkoutBody;
    /**
     * Body kept by reference; getters run at call time, so a null body fails only then.
     */
    ReOrderDateSlipSetter(TWSCheckoutOrderDateSlipBody checkoutBody){this.checkoutBody = checkoutBody;}

    @Override
    public Object call(Object o) {
        return setReOrderDateSlip((Bundle) o);
    }

    public final Observable<Object> setReOrderDateSlip(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        // Arguments go token, user_id, agent_account_id, checkout_id, pin. With an Object result,
        // any caller needing a concrete type must cast it.
        return service.setReOrderDateSlip(token, checkoutBody.getUser_id(), checkoutBody.getAgent_account_id(), checkoutBody.getCheckout_id(), checkoutBody.getPin());
    }
}
