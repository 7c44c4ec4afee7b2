package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import java.util.List;

import p.d_2;
import p.n.e_2;

final class RiskLevelListFunc<T, R> implements e_2 {

    /**
     * It has no state, so this single shared instance is reused for every risk-level request.
     */
    public static final RiskLevelListFunc INSTANCE = new RiskLevelListFunc<>();


    RiskLevelListFunc() {
    }

    /**
     * The input is cast to Bundle; another type throws ClassCastException.
     */
    @Override
    public Object a(Object o) {
        return fetchRiskLevelList((Bundle) o);
    }

    public final d_2<List<String>> fetchRiskLevelList(Bundle token) {
        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getPortService().getRiskLavelList(UserManager.getInstance().getBearerTokenString(token));
    }
}
