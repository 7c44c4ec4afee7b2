/*
 * Maps an auth Bundle to the paperless-begin request. It carries the device type, OS version and
 * app version fixed at construction, and the result is a String inside BaseResponseLegacy.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class SetPaperlessBeginCall<T, R> implements Func1 {
    /**
     * The three strings are set once by the constructor and sent with each request in the order
     * device type, OS version, app version.
     */
    final String deviceType;
    final String osVersion;
    final String appVersion;

    @Override
    public Object call(Object item) {
        // ClassCastException if the upstream item is not a Bundle.
        Bundle bundle = (Bundle) item;
        return fetchSetPaperlessBegin(bundle);
    }

    SetPaperlessBeginCall(String deviceType, String osVersion, String appVersion) {
        this.deviceType = deviceType;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }

    public final Observable<BaseResponseLegacy<String>> fetchSetPaperlessBegin(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        // Throws IllegalStateException on a null token.
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Swapping these arguments would send the values under the wrong parameters, since all
        // three are plain Strings.
        return paperlessService.setPaperlessBegin(bearerTokenString, this.deviceType, this.osVersion, this.appVersion);
    }
}
