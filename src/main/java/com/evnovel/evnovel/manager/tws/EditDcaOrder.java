/*
 * Edits an existing DCA order on the Nter service by sending the bearer token derived from the
 * Bundle and the DcaOrderTransactionDao held since construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrderResponseDao;
import com.evnovel.evnovel.data.internal.postbody.DcaOrderTransactionDao;
import rx.Observable;
import rx.functions.Func1;

final class EditDcaOrder<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<TwsDcaOrderResponseDao>>> {
    /**
     * Same payload type that CreateDcaOrder takes; which request runs depends on which of the two
     * classes is built.
     */
    final DcaOrderTransactionDao dao;

    EditDcaOrder(DcaOrderTransactionDao dao) {
        this.dao = dao;
    }

    @Override
    public Observable<BaseResponseTWS<TwsDcaOrderResponseDao>> call(Bundle bundle) {
        TWSNterService twsNterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return twsNterService.editDcaOrder(token, dao);
    }
}
