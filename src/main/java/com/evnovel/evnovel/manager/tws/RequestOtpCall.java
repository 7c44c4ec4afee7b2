/*
 * Maps an auth Bundle to an OTP request for the phone number fixed at construction, returning
 * OTPRequestResponse inside BaseResponseLegacy.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.OTPRequestResponse;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class RequestOtpCall<T, R> implements Func1 {
    /**
     * The phone number is held for the object's life and sent with every request it makes.
     */
    final String phoneNo;

    @Override
    public Object call(Object item) {
        // The raw Func1 makes this cast unchecked; a non-Bundle item throws ClassCastException.
        Bundle bundle = (Bundle) item;
        return fetchRequestOtp(bundle);
    }

    RequestOtpCall(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public final Observable<BaseResponseLegacy<OTPRequestResponse>> fetchRequestOtp(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // Throws IllegalStateException on a null token.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Token and phone number are the only arguments.
        return paperlessService.getRequestOTP(bearerTokenString, this.phoneNo);
    }
}
