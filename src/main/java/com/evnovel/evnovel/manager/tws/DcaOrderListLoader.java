/*
 * Loads one page of an account's DCA orders from the Nter service. It combines the bearer token
 * derived from the Bundle with the account id and page number fixed when the loader is built.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrdersDao;
import rx.Observable;
import rx.functions.Func1;

final class DcaOrderListLoader<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<TwsDcaOrdersDao>>> {
    final String accountId;
    /**
     * No range check is made here, so any int reaches getDcaOrderList as is.
     */
    final int page;

    DcaOrderListLoader(String accountId, int page) {
        this.accountId = accountId;
        this.page = page;
    }

    @Override
    public Observable<BaseResponseTWS<TwsDcaOrdersDao>> call(Bundle bundle) {
        TWSNterService twsNterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return twsNterService.getDcaOrderList(token, accountId, page);
    }
}
