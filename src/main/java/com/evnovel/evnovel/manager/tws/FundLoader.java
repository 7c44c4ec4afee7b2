/*
 * Fetches the fund result from the legacy service using only the bearer token derived from the
 * Bundle.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSFundResult;
import rx.Observable;
import rx.functions.Func1;

final class FundLoader<T, R> implements Func1<Bundle, Observable<TWSFundResult>> {
    /**
     * Stateless, so one instance serves all callers instead of new objects.
     */
    public static final FundLoader INSTANCE = new FundLoader();

    @Override
    public Observable<TWSFundResult> call(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return legacyService.getTWSFund(token);
    }
}
