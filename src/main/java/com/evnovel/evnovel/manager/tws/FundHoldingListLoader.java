/*
 * Loads the fund holding list for one account from the legacy service, pairing the account id
 * given at construction with the bearer token derived from the Bundle on each call.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSFundHoldingList;
import rx.Observable;
import rx.functions.Func1;

final class FundHoldingListLoader<T, R> implements Func1<Bundle, Observable<TWSFundHoldingList>> {
    final String accountId;

    FundHoldingListLoader(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public Observable<TWSFundHoldingList> call(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return legacyService.getTWSFundHoldingList(token, accountId);
    }
}
