package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSFundResult;
import p.d_2;
import p.n.e_2;

final class FundLoader<T, R> implements e_2<Bundle, d_2<TWSFundResult>> {
    /**
     * Holds no state, so one shared instance serves every caller. The fund request needs only the
     * bearer token read from each call's bundle.
     */
    public static final FundLoader instance = new FundLoader();

    @Override
    public d_2<TWSFundResult> a(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return legacyService.getTWSFund(token);
    }
}
