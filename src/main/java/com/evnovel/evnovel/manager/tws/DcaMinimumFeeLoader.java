package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaBaseMinimumFeeDao;
import p.d_2;
import p.n.e_2;

final class DcaMinimumFeeLoader<T, R> implements e_2<Bundle, d_2<TwsDcaBaseMinimumFeeDao>> {
    /**
     * Holds no state, so one shared instance is enough. The fee request needs only the token from
     * each call's bundle.
     */
    public static final DcaMinimumFeeLoader instance = new DcaMinimumFeeLoader();

    @Override
    public d_2<TwsDcaBaseMinimumFeeDao> a(Bundle bundle) {
        TWSNterService twsNterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return twsNterService.getDcaBaseMinimumFee(token);
    }
}
