/*
 * Submits the edited version of a TWS order: call takes the bearer token from the auth Bundle and
 * passes the order id plus the amount, unit, date and bank details of the captured edit body to
 * saveEditTWSOrder on TWSNterService.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrderBody;
import rx.functions.Func1;
import rx.Observable;

final class SaveEditOrderFunc<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<String>>> {
    private final TWSEditOrderBody body;

    SaveEditOrderFunc(TWSEditOrderBody body) {
        this.body = body;
    }

    @Override
    public final Observable<BaseResponseTWS<String>> call(Bundle t) {
        TWSNterService service = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(t);
        // Twelve arguments, token included, go by position, so their order must match
        // saveEditTWSOrder's parameters; unlike order creation, no fund fields or order type are
        // sent.
        return service.saveEditTWSOrder(
                token,
                body.getOrder_id(),
                body.getUser_id(),
                body.getAgent_account_id(),
                body.getAgent(),
                body.getAmount(),
                body.getUnit(),
                body.getUnit_type(),
                body.getOrder_date(),
                body.getCreated_type(),
                body.getBank_account_no(),
                body.getBank_name()
        );

    }

}
