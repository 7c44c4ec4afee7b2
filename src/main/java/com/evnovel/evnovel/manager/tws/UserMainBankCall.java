/*
 * Stateless mapper from an auth Bundle to the request for the user's main bank, returning
 * UserMainBankResponse inside BaseResponseLegacy.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.UserMainBankResponse;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class UserMainBankCall<T, R> implements Func1 {
    /**
     * Shared instance used by getUserMainBank for all subscriptions.
     */
    public static final UserMainBankCall INSTANCE = new UserMainBankCall();

    @Override
    public Object call(Object item) {
        // A non-Bundle item throws ClassCastException at this cast.
        Bundle bundle = (Bundle) item;
        return fetchUserMainBank(bundle);
    }

    public final Observable<BaseResponseLegacy<UserMainBankResponse>> fetchUserMainBank(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // Throws IllegalStateException when the token is null.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Only the token is sent.
        return paperlessService.getUserMainBank(bearerTokenString);
    }
}
