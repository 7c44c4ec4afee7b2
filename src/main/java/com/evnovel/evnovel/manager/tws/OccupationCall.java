/*
 * Maps an auth Bundle to the occupation-list request. Unlike most list lookups here, the result is
 * a list of plain strings rather than response objects.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class OccupationCall<T, R> implements Func1 {
    /**
     * One stateless instance serves every getOccupations subscription.
     */
    public static final OccupationCall INSTANCE = new OccupationCall();

    @Override
    public Object call(Object item) {
        // The raw Func1 leaves the cast unchecked until runtime; a non-Bundle item throws
        // ClassCastException.
        Bundle bundle = (Bundle) item;
        return fetchOccupations(bundle);
    }

    public final Observable<BaseResponseLegacy<List<String>>> fetchOccupations(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // Throws IllegalStateException on a null token.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Only the token is sent.
        return paperlessService.getOccupation(bearerTokenString);
    }
}
