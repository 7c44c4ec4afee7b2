/*
 * Creates an order through TWSServiceLegacy. call casts the input to Bundle and invokes
 * createTWSOrder. That method derives a token from the Bundle and spreads the stored
 * TWSCreatOrderPostBody into fifteen separate arguments after the token. The service answers with
 * a bare TWSCreatOrder.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrderPostBody;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class OrderCreator<T, R> implements Func1 {
    final TWSCreatOrderPostBody orderBody;
    /**
     * The body is stored by reference and read only when call runs, so its values at that moment
     * are the ones sent.
     */
    OrderCreator(TWSCreatOrderPostBody orderBody){this.orderBody = orderBody;}

    @Override
    public Object call(Object o) {
        return createTWSOrder((Bundle) o);
    }

    public final Observable<TWSCreatOrder> createTWSOrder(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        // Sixteen positional arguments: token, then user, agent account, agent, fund uid and name,
        // unit, amount, unit type, order date, order type, created type, bank account number, bank
        // name, and the switch-in fund uid and name. Neighbouring getters share types, so
        // reordering them may still compile but would send fields into the wrong slots.
        return service.createTWSOrder(token, orderBody.getUser_id(), orderBody.getAgent_account_id(), orderBody.getAgent(), orderBody.getFund_uid(), orderBody.getFund_name(), orderBody.getUnit(), orderBody.getAmount(), orderBody.getUnit_type(), orderBody.getOrder_date(), orderBody.getOrder_type(), orderBody.getCreated_type(), orderBody.getBank_account_no(), orderBody.getBank_name(), orderBody.getSw_in_fund_uid(), orderBody.getSw_in_fund_name());
    }
}
