package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrderBody;

import k.h0.d.l_2;
import p.d_2;

/**
 * Sends only userId, agentAccountId and agent from the body; deleteAllTWSOrder receives no order
 * ID.
 */
final class OrderDeleter<T, R> implements p.n.e_2 {
    final TWSDeleteOrderBody deleteBody;
    OrderDeleter(TWSDeleteOrderBody deleteBody){this.deleteBody = deleteBody;}

    @Override
    public Object a(Object o) {
        // A non-Bundle argument throws ClassCastException.
        return deleteAllTwsOrders((Bundle) o);
    }

    public final d_2<TWSDeleteOrder> deleteAllTwsOrders(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        return service.deleteAllTWSOrder(token, deleteBody.getUserId(), deleteBody.getAgentAccountId(), deleteBody.getAgent());
    }
}
