/*
 * Loads the detail of one switching order from the legacy service. The order is identified by
 * order id, account id and switch id fixed at construction, with the bearer token derived from the
 * Bundle per call.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSSwitchingDetail;
import rx.Observable;
import rx.functions.Func1;

final class SwitchingDetailLoader<T, R> implements Func1<Bundle, Observable<TWSSwitchingDetail>> {
    final String orderId;
    final String accountId;
    final String switchId;

    SwitchingDetailLoader(String orderId, String accountId, String switchId) {
        this.orderId = orderId;
        this.accountId = accountId;
        this.switchId = switchId;
    }

    @Override
    public Observable<TWSSwitchingDetail> call(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // The ids keep constructor order: order, account, then switch.
        return legacyService.getTWSSwitchingOrderDetail(token, orderId, accountId, switchId);
    }
}
