package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.plan.pra.PraDataDao;

import java.util.List;

import p.d_2;
import p.n.e_2;

final class PraListFunc<T, R> implements e_2 {


    PraListFunc(String planId) {
        this.$planId = planId;
    }

    /**
     * Sent to getPraList exactly as given; nothing here checks planId for null.
     */
    final String $planId;


    @Override
    public Object a(Object o) {
        return fetchPraList((Bundle) o);
    }

    /**
     * The bearer token is read from the bundle passed to a, not at construction, while planId is
     * fixed when the object is built.
     */
    public final d_2<BaseResponseLegacy<List<PraDataDao>>> fetchPraList(Bundle token) {
        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getPortService().getPraList(UserManager.getInstance().getBearerTokenString(token), this.$planId);
    }
}
