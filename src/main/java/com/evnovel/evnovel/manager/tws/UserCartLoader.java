/*
 * Loads the cart list for one account from the legacy service. It sends the account id given at
 * construction with the bearer token derived from the Bundle each time call runs.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSCartList;
import rx.Observable;
import rx.functions.Func1;

final class UserCartLoader<T, R> implements Func1<Bundle, Observable<TWSCartList>> {
    final String accountId;

    UserCartLoader(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public Observable<TWSCartList> call(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return legacyService.getTWSUserCartList(token, accountId);
    }
}
