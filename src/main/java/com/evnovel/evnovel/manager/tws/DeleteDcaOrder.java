/*
 * Deletes a DCA order on the Nter service. call derives the bearer token from the Bundle and sends
 * it with the order id and account id held since construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.internal.postbody.TwsPinDao;
import rx.Observable;
import rx.functions.Func1;

final class DeleteDcaOrder<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<String>>> {
    final String orderId, accountId, pin;

    DeleteDcaOrder(String orderId, String accountId, String pin) {
        this.orderId = orderId;
        this.accountId = accountId;
        this.pin = pin;
    }

    @Override
    public Observable<BaseResponseTWS<String>> call(Bundle bundle) {
        TWSNterService nterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // The pin is wrapped in a fresh TwsPinDao on each call, while the two ids go as plain
        // strings.
        return nterService.deleteDcaOrder(token, orderId, accountId, new TwsPinDao(pin));
    }
}
