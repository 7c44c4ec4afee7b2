/*
 * Deletes a user's orders through TWSServiceLegacy. call casts to Bundle and runs
 * deleteAllTwsOrders. That method builds a token from the Bundle and passes it with three fields
 * taken from the stored TWSDeleteOrderBody. The reply is a bare TWSDeleteOrder.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrderBody;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class OrderDeleter<T, R> implements Func1 {
    final TWSDeleteOrderBody deleteBody;
    /**
     * Body kept by reference; a null body only fails once call runs and its getters are invoked.
     */
    OrderDeleter(TWSDeleteOrderBody deleteBody){this.deleteBody = deleteBody;}

    @Override
    public Object call(Object o) {
        return deleteAllTwsOrders((Bundle) o);
    }

    public final Observable<TWSDeleteOrder> deleteAllTwsOrders(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(token, "UserManager.getInstance().getBearerTokenString(t)");
        // Sends userId, agentAccountId and agent after the token; no order id is passed.
        return service.deleteAllTWSOrder(token, deleteBody.getUserId(), deleteBody.getAgentAccountId(), deleteBody.getAgent());
    }
}
