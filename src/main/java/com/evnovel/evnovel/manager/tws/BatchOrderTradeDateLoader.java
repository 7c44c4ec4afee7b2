/*
 * Builds the request for batch order trade dates on the legacy service. It sends the bearer token
 * derived from the Bundle with the account id and fund code list captured at construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.BatchOrderTradeDateResponseDao;
import rx.Observable;
import rx.functions.Func1;

import java.util.List;

final class BatchOrderTradeDateLoader<T, R> implements Func1<Bundle, Observable<BatchOrderTradeDateResponseDao>> {
    final String accountId;
    /**
     * The constructor keeps the caller's list reference, so changes the caller makes to the list
     * before call runs reach the request.
     */
    final List fundCodes;

    BatchOrderTradeDateLoader(String accountId, List fundCodes) {
        this.accountId = accountId;
        this.fundCodes = fundCodes;
    }

    @Override
    public Observable<BatchOrderTradeDateResponseDao> call(Bundle bundle) {
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return legacyService.getBatchOrderTradeDate(token, accountId, fundCodes);
    }
}
