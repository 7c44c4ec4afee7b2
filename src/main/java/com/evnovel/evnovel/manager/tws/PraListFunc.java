/*
 * Turns an auth Bundle into the Pra list request for one plan, sending the bearer token derived
 * from it with the planId fixed at construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.plan.pra.PraDataDao;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class PraListFunc<T, R> implements Func1 {


    PraListFunc(String planId) {
        this.planId = planId;
    }

    /**
     * Passed to the service unchecked; a null planId is not rejected here.
     */
    final String planId;


    @Override
    public Object call(Object o) {
        return fetchPraList((Bundle) o);
    }

    public final Observable<BaseResponseLegacy<List<PraDataDao>>> fetchPraList(Bundle token) {
        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getPortService().getPraList(UserManager.getInstance().getBearerTokenString(token), this.planId);
    }
}
