/*
 * Turns an auth Bundle into the PraInvestmentView request, sending the bearer token derived from
 * it together with the via and lowMinimum ints fixed at construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.plan.pra.PraInvestmentView;

import rx.Observable;
import rx.functions.Func1;

final class PraInvestmentViewFunc<T, R> implements Func1 {

    final int lowMinimum;


    PraInvestmentViewFunc(int via, int lowMinimum) {
        this.via = via;
        this.lowMinimum = lowMinimum;
    }

    final int via;


    @Override
    public Object call(Object o) {
        // The raw Func1 passes Object, so the cast throws ClassCastException for any emission that
        // is not a Bundle.
        return fetchPraInvestmentView((Bundle) o);
    }

    public final Observable<BaseResponseLegacy<PraInvestmentView>> fetchPraInvestmentView(Bundle token) {

        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getPortService().getPraInvestmentView(UserManager.getInstance().getBearerTokenString(token), this.via, this.lowMinimum);
    }
}
