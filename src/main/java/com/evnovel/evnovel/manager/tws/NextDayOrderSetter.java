/*
 * Moves an order to the next day through TWSServiceLegacy. call casts its argument to Bundle and
 * calls setOrderNextDay. That method builds a token from the Bundle and unpacks the stored
 * TWSOrderNextDayBody into separate arguments. The reply is a bare TWSOrderNextDay.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderNextDay;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderNextDayBody;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class NextDayOrderSetter<T, R> implements Func1 {
    final TWSOrderNextDayBody orderNextDayBody;
    /**
     * Only the reference is kept; its getters are read when call runs, not here, so later edits to
     * the body are picked up.
     */
    NextDayOrderSetter(TWSOrderNextDayBody orderNextDayBody){this.orderNextDayBody = orderNextDayBody;}

    @Override
    public Object call(Object o) {
        return setOrderNextDay((Bundle) o);
    }

    public final Observable<TWSOrderNextDay> setOrderNextDay(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        // A null body passes the constructor and fails here with NullPointerException. Arguments
        // go token, orderId, userId, agentAccountId, agent.
        return service.setOrderNextDay(token, orderNextDayBody.getOrderId(), orderNextDayBody.getUserId(), orderNextDayBody.getAgentAccountId(), orderNextDayBody.getAgent());
    }
}
