/*
 * Loads the minimum fee for one fund and account from the Nter service. It combines the fund code
 * and account id fixed at construction with the bearer token derived from the Bundle.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSFundMinimumFee;
import rx.Observable;
import rx.functions.Func1;

final class FundMinimumFeeLoader<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<TWSFundMinimumFee>>> {
    final String fundCode;
    final String accountId;

    FundMinimumFeeLoader(String fundCode, String accountId) {
        this.fundCode = fundCode;
        this.accountId = accountId;
    }

    @Override
    public Observable<BaseResponseTWS<TWSFundMinimumFee>> call(Bundle bundle) {
        TWSNterService nterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // Unlike DcaMinimumFeeLoader, which sends only the token, this request is scoped by fund
        // and account.
        return nterService.getFundMinimumFee(token,fundCode, accountId);
    }
}
