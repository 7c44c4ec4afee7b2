package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;

import java.util.List;

import p.d_2;
import p.n.e_2;

final class PlanListFunc<T, R> implements e_2 {

    /**
     * It holds no fields, so this single shared instance serves every getPlanList call.
     */
    public static final PlanListFunc INSTANCE = new PlanListFunc<>();


    PlanListFunc() {
    }

    /**
     * The input is cast to Bundle, so any other type throws ClassCastException.
     */
    @Override
    public Object a(Object o) {
        return fetchPlanList((Bundle) o);
    }

    public final d_2<BaseResponseLegacy<List<PlanDataDao>>> fetchPlanList(Bundle token) {
        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getPortService().getPlanList(UserManager.getInstance().getBearerTokenString(token));
    }
}
