/*
 * Fetches the base minimum fee for DCA orders from the Nter service; it needs nothing beyond the
 * bearer token derived from the Bundle.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaBaseMinimumFeeDao;
import rx.Observable;
import rx.functions.Func1;

final class DcaMinimumFeeLoader<T, R> implements Func1<Bundle, Observable<TwsDcaBaseMinimumFeeDao>> {
    /**
     * Holds no state, so this single instance can serve every caller.
     */
    public static final DcaMinimumFeeLoader INSTANCE = new DcaMinimumFeeLoader();

    @Override
    public Observable<TwsDcaBaseMinimumFeeDao> call(Bundle bundle) {
        TWSNterService twsNterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return twsNterService.getDcaBaseMinimumFee(token);
    }
}
