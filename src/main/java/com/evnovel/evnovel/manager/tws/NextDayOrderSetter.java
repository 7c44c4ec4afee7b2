package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderNextDay;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderNextDayBody;

import k.h0.d.l_2;
import p.d_2;

/**
 * Uses the legacy service and unpacks the body into separate arguments instead of sending it
 * whole.
 */
final class NextDayOrderSetter<T, R> implements p.n.e_2 {
    final TWSOrderNextDayBody orderNextDayBody;
    NextDayOrderSetter(TWSOrderNextDayBody orderNextDayBody){this.orderNextDayBody = orderNextDayBody;}

    @Override
    public Object a(Object o) {
        return setOrderNextDay((Bundle) o);
    }

    public final d_2<TWSOrderNextDay> setOrderNextDay(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        // The getters run at call time, so the body's current values are sent. Arguments are
        // positional, so their order must match the service method's parameters.
        return service.setOrderNextDay(token, orderNextDayBody.getOrderId(), orderNextDayBody.getUserId(), orderNextDayBody.getAgentAccountId(), orderNextDayBody.getAgent());
    }
}
