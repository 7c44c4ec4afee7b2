/*
 * Maps an auth Bundle to OTP verification for the pinID and pin fixed at construction, returning
 * OTPVerifyResponse inside BaseResponseLegacy.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.OTPVerifyResponse;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class VerifyOtpCall<T, R> implements Func1 {
    /**
     * Both strings are set by the constructor and sent with each request in the order pinID, then
     * pin.
     */
    final String pinID;
    final String pin;

    @Override
    public Object call(Object item) {
        // ClassCastException if anything but a Bundle comes from upstream.
        Bundle bundle = (Bundle) item;
        return fetchVerifyOtp(bundle);
    }

    VerifyOtpCall(String pinID, String pin) {
        this.pinID = pinID;
        this.pin = pin;
    }

    public final Observable<BaseResponseLegacy<OTPVerifyResponse>> fetchVerifyOtp(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // A null token throws IllegalStateException before the service call.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Both remaining arguments are Strings, so swapping pinID and pin would compile but send
        // the wrong values.
        return paperlessService.setVerifyOTP(bearerTokenString, this.pinID, this.pin);
    }
}
