/*
 * Maps an auth Bundle to the segregate-account submission of the data captured at construction.
 * The service answers with the same SegregateRequiredInfo type wrapped in BaseResponse.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class SegregateAccountCall<T, R> implements Func1 {
    /**
     * Held by reference and sent as is for each Bundle this instance receives.
     */
    final SegregateRequiredInfo mData;

    @Override
    public Object call(Object item) {
        // A non-Bundle item throws ClassCastException.
        Bundle bundle = (Bundle) item;
        return fetchSegregateAccount(bundle);
    }

    SegregateAccountCall(SegregateRequiredInfo segregateRequiredInfo) {
        this.mData = segregateRequiredInfo;
    }

    public final Observable<BaseResponse<SegregateRequiredInfo>> fetchSegregateAccount(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // A null token string throws IllegalStateException here.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // The service's Observable is returned unchanged.
        return paperlessService.setSegregateAccount(bearerTokenString, this.mData);
    }
}
