/*
 * Creates a DCA order on the Nter service. call derives the bearer token from the Bundle and sends
 * it with the DcaOrderTransactionDao given at construction, yielding the response wrapped in
 * BaseResponseTWS.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrderResponseDao;
import com.evnovel.evnovel.data.internal.postbody.DcaOrderTransactionDao;
import rx.Observable;
import rx.functions.Func1;

final class CreateDcaOrder<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<TwsDcaOrderResponseDao>>> {
    final DcaOrderTransactionDao dao;

    CreateDcaOrder(DcaOrderTransactionDao dao) {
        this.dao = dao;
    }

    @Override
    public Observable<BaseResponseTWS<TwsDcaOrderResponseDao>> call(Bundle bundle) {
        TWSNterService twsNterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // Unlike CheckoutOrder, the whole transaction object goes as one argument rather than
        // field by field.
        return twsNterService.createDcaOrder(token, dao);
    }
}
