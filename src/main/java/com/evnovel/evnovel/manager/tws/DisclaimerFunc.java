/*
 * Fetches the TWS disclaimer for the user whose bearer token is read from the given auth Bundle;
 * the request takes no other input.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSDisclaimer;
import rx.functions.Func1;
import rx.Observable;

final class DisclaimerFunc<T, R> implements Func1<Bundle, Observable<TWSDisclaimer>> {
    /**
     * No state is held, so this one shared instance can serve every caller.
     */
    public static final DisclaimerFunc INSTANCE = new DisclaimerFunc<>();

    @Override
    public final Observable<TWSDisclaimer> call(Bundle t) {
        TWSServiceLegacy service = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(t);
        return service.getTWSDisclaimer(token);
    }

}
