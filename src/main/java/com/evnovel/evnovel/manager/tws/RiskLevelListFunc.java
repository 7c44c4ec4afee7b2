/*
 * Turns an auth Bundle into the risk-level list request, which takes only the bearer token derived
 * from it.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class RiskLevelListFunc<T, R> implements Func1 {

    /**
     * Stateless, so PortServiceManager reuses this single instance on every getRiskLevelList call.
     */
    public static final RiskLevelListFunc INSTANCE = new RiskLevelListFunc<>();


    RiskLevelListFunc() {
    }

    @Override
    public Object call(Object o) {
        return fetchRiskLevelList((Bundle) o);
    }

    public final Observable<List<String>> fetchRiskLevelList(Bundle token) {
        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getPortService().getRiskLavelList(UserManager.getInstance().getBearerTokenString(token));
    }
}
