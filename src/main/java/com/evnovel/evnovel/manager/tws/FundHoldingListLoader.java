package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSFundHoldingList;
import p.d_2;
import p.n.e_2;

/**
 * Fetches fund holdings for the one account fixed at construction. Each call uses the bearer token
 * read from its own bundle.
 */
final class FundHoldingListLoader<T, R> implements e_2<Bundle, d_2<TWSFundHoldingList>> {
    final String accountId;

    FundHoldingListLoader(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public d_2<TWSFundHoldingList> a(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return legacyService.getTWSFundHoldingList(token, accountId);
    }
}
