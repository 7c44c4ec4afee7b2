package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSDisclaimer;

final class DisclaimerFunc<T, R> implements p.n.e_2<Bundle, p.d_2<TWSDisclaimer>> {
    /**
     * Holds no state, so this one shared instance serves every caller; only the token from the
     * Bundle differs.
     */
    public static final DisclaimerFunc INSTANCE = new DisclaimerFunc<>();

    @Override
    public final p.d_2<TWSDisclaimer> a(Bundle t) {
        TWSServiceLegacy service = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(t);
        return service.getTWSDisclaimer(token);
    }

}
