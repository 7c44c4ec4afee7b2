/*
 * Stateless mapper from an auth Bundle to the request for TitleIndividualResponse entries. It
 * returns them as a list inside BaseResponseLegacy.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.TitleIndividualResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class TitleIndividualCall<T, R> implements Func1 {
    /**
     * One instance serves every getTitleIndividuals subscription, as there is no per-call data.
     */
    public static final TitleIndividualCall INSTANCE = new TitleIndividualCall();

    @Override
    public Object call(Object item) {
        // The raw Func1 leaves this cast unchecked; a non-Bundle item throws ClassCastException.
        Bundle bundle = (Bundle) item;
        return fetchTitleIndividuals(bundle);
    }

    public final Observable<BaseResponseLegacy<List<TitleIndividualResponse>>> fetchTitleIndividuals(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // Throws IllegalStateException when the token string is null.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // The service method takes only the token.
        return paperlessService.getTitleIndividualNamePrefix(bearerTokenString);
    }
}
