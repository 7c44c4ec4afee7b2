/*
 * Saves an edited order on the legacy service by unpacking a TWSEditOrderBody held since
 * construction into separate arguments, sent with the bearer token derived from the Bundle.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrderBody;
import rx.Observable;
import rx.functions.Func1;

final class SaveEditOrder<T, R> implements Func1<Bundle, Observable<Object>> {
    final TWSEditOrderBody body;

    SaveEditOrder(TWSEditOrderBody body) {
        this.body = body;
    }

    @Override
    public Observable<Object> call(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);

        // Eleven body fields follow the token by position, so this list must match
        // saveEditTWSOrder's parameter order exactly.
        return legacyService.saveEditTWSOrder(token, body.getOrder_id(), body.getUser_id(), body.getAgent_account_id(),
                body.getAgent(), body.getAmount(), body.getUnit(), body.getUnit_type(), body.getOrder_date(), body.getCreated_type(),
                body.getBank_account_no(), body.getBank_name());
    }
}
