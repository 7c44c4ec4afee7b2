/*
 * Maps an auth Bundle to the submission of the open-account data captured at construction,
 * returning PaperlessCreateAccountResponse inside BaseResponseLegacy.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessCreateAccountResponse;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountDao;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class OpenAccountCall<T, R> implements Func1 {
    /**
     * The same data object is sent for every Bundle that reaches this instance; it is held by
     * reference, not copied here.
     */
    final PaperlessOpenAccountDao paperlessOpenAccountData;

    @Override
    public Object call(Object item) {
        // A non-Bundle item throws ClassCastException.
        Bundle bundle = (Bundle) item;
        return fetchOpenAccount(bundle);
    }

    /**
     * PaperlessLegacyManager null-checks the argument before creating this object.
     */
    OpenAccountCall(PaperlessOpenAccountDao paperlessOpenAccountData) {
        this.paperlessOpenAccountData = paperlessOpenAccountData;
    }

    public final Observable<BaseResponseLegacy<PaperlessCreateAccountResponse>> fetchOpenAccount(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // The data goes to setPaperlessOpenAccount; OpenAccountOptionalCall sends its optional
        // data through setPaperlessOptional instead, and both return the same response type.
        return paperlessService.setPaperlessOpenAccount(bearerTokenString, this.paperlessOpenAccountData);
    }
}
