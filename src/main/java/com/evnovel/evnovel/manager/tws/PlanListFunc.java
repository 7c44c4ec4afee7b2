/*
 * Turns an auth Bundle into the plan-list request, passing only the bearer token derived from it
 * to the port service.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class PlanListFunc<T, R> implements Func1 {

    /**
     * Holds no state, so this one shared instance serves each getPlanList call in
     * PortServiceManager.
     */
    public static final PlanListFunc INSTANCE = new PlanListFunc<>();


    PlanListFunc() {
    }

    @Override
    public Object call(Object o) {
        return fetchPlanList((Bundle) o);
    }

    public final Observable<BaseResponseLegacy<List<PlanDataDao>>> fetchPlanList(Bundle token) {
        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getPortService().getPlanList(UserManager.getInstance().getBearerTokenString(token));
    }
}
