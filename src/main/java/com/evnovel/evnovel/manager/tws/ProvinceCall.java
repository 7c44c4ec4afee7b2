/*
 * Maps an auth Bundle to the province-list request, sent with the bearer token read from that
 * Bundle, and returns a list of ProvinceResponse.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.ProvinceResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class ProvinceCall<T, R> implements Func1 {
    /**
     * Shared stateless instance used by getProvinces.
     */
    public static final ProvinceCall INSTANCE = new ProvinceCall();

    @Override
    public Object call(Object item) {
        // ClassCastException if the upstream item is not a Bundle.
        Bundle bundle = (Bundle) item;
        return fetchProvinces(bundle);
    }

    /**
     * Runs once per Bundle that reaches concatMap; the service's Observable is returned without
     * added scheduling.
     */
    public final Observable<BaseResponseLegacy<List<ProvinceResponse>>> fetchProvinces(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // A null token throws IllegalStateException here.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        return paperlessService.getProvince(bearerTokenString);
    }
}
