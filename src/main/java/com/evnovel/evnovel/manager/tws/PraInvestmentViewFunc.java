package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.plan.pra.PraInvestmentView;

import p.d_2;
import p.n.e_2;

/**
 * Fixes via and lowMinimum at construction. Both are sent unchanged after the bearer token, with
 * via first.
 */
final class PraInvestmentViewFunc<T, R> implements e_2 {

    final int $lowMinimum;


    PraInvestmentViewFunc(int via, int lowMinimum) {
        this.$via = via;
        this.$lowMinimum = lowMinimum;
    }

    final int $via;


    /**
     * The cast to Bundle means any other input type throws ClassCastException.
     */
    @Override
    public Object a(Object o) {
        return fetchPraInvestmentView((Bundle) o);
    }

    public final d_2<BaseResponseLegacy<PraInvestmentView>> fetchPraInvestmentView(Bundle token) {

        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getPortService().getPraInvestmentView(UserManager.getInstance().getBearerTokenString(token), this.$via, this.$lowMinimum);
    }
}
