/*
 * Turns an auth Bundle into the service's set-unseen-count call, passing only the bearer token.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.NotificationDeliveryService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.notification.NotificationUnseenCountDao;

import rx.Observable;
import rx.functions.Func1;

final class ResetUnseenCountFunc<T, R> implements Func1 {
    /**
     * Stateless, so NotificationDeliveryManager.resetUnseenNotificationCount reuses this one
     * instance for every call.
     */
    public static final ResetUnseenCountFunc INSTANCE = new ResetUnseenCountFunc();

    public final Observable<BaseResponseLegacy<NotificationUnseenCountDao>> fetchResetUnseenCount(Bundle it) {
        NotificationDeliveryService service = HttpManager.getInstance().getNotificationDeliveryService();
        String token = UserManager.getInstance().getBearerTokenString(it);
        // Returns the same response type as the unseen-count read in UnseenNotificationCountFunc.
        Observable<BaseResponseLegacy<NotificationUnseenCountDao>> resetCount = service.requestSetUnseenCount(token);

        return resetCount;
    }

    @Override
    public Object call(Object bundle) {
        return this.fetchResetUnseenCount((Bundle) bundle);
    }
}
