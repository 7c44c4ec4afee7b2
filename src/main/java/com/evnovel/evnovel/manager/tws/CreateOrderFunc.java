/*
 * Builds a TWS order creation request from an auth Bundle: call gets the service from HttpManager,
 * derives the bearer token from the Bundle, and passes each field of the captured post body as its
 * own argument to createTWSOrder.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrderPostBody;
import rx.functions.Func1;
import rx.Observable;

final class CreateOrderFunc<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<String>>> {
    private final TWSCreatOrderPostBody body;

    CreateOrderFunc(TWSCreatOrderPostBody body) {
        this.body = body;
    }

    @Override
    public final Observable<BaseResponseTWS<String>> call(Bundle t) {
        TWSNterService api = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(t);
        // These sixteen arguments, token included, go by position, so this order must match
        // createTWSOrder's parameter list; two fields of the same type placed in each other's
        // slots would still compile.
        return api.createTWSOrder(
                token,
                body.getUser_id(),
                body.getAgent_account_id(),
                body.getAgent(),
                body.getFund_uid(),
                body.getFund_name(),
                body.getUnit(),
                body.getAmount(),
                body.getUnit_type(),
                body.getOrder_date(),
                body.getOrder_type(),
                body.getCreated_type(),
                body.getBank_account_no(),
                body.getBank_name(),
                body.getSw_in_fund_uid(),
                body.getSw_in_fund_name()
        );
    }
}
