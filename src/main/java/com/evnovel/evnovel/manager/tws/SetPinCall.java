/*
 * Maps an auth Bundle to the set-PIN request for the uid and pin fixed at construction, returning
 * PINResponseMessage inside BaseResponseLegacy.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.PINResponseMessage;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class SetPinCall<T, R> implements Func1 {
    /**
     * Both values are held for the object's life and sent unchanged with each request.
     */
    final String uid;
    final String pin;

    @Override
    public Object call(Object item) {
        // A non-Bundle item throws ClassCastException.
        Bundle bundle = (Bundle) item;
        return fetchSetPin(bundle);
    }

    SetPinCall(String uid, String pin) {
        this.uid = uid;
        this.pin = pin;
    }

    public final Observable<BaseResponseLegacy<PINResponseMessage>> fetchSetPin(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // A null token string throws IllegalStateException here.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Argument order is token, uid, pin; both uid and pin are Strings, so the compiler cannot
        // catch a swap.
        return paperlessService.setPIN(bearerTokenString, this.uid, this.pin);
    }
}
