/*
 * Maps an auth Bundle to the master-address lookup for a postal code fixed at construction. The
 * result is a BaseResponse list of AddressResponse, not the legacy wrapper.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.paperless.AddressResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class MasterAddressCall<T, R> implements Func1 {
    /**
     * Sent unchanged with every request this instance makes.
     */
    final String postalCode;

    @Override
    public Object call(Object item) {
        // ClassCastException if the upstream item is not a Bundle.
        Bundle bundle = (Bundle) item;
        return fetchMasterAddress(bundle);
    }

    MasterAddressCall(String postalCode) {
        this.postalCode = postalCode;
    }

    public final Observable<BaseResponse<List<AddressResponse>>> fetchMasterAddress(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(it)");
        // The service result is passed straight back; an empty address list gets no special
        // handling here.
        return paperlessService.requestMasterAddress(bearerTokenString, this.postalCode);
    }
}
