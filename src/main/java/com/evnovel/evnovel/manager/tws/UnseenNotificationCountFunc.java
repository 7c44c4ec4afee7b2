/*
 * Requests the unseen notification count for each auth Bundle, sending only the bearer token from
 * that bundle.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.NotificationDeliveryService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.notification.NotificationUnseenCountDao;

import rx.Observable;
import rx.functions.Func1;

final class UnseenNotificationCountFunc<T, R> implements Func1 {
    /**
     * Stateless and shared by NotificationDeliveryManager.getUnseenNotificationCount.
     */
    public static final UnseenNotificationCountFunc INSTANCE = new UnseenNotificationCountFunc();

    public final Observable<BaseResponseLegacy<NotificationUnseenCountDao>> fetchUnseenNotificationCount(Bundle it) {
        NotificationDeliveryService service = HttpManager.getInstance().getNotificationDeliveryService();
        String token = UserManager.getInstance().getBearerTokenString(it);
        // The response wraps one NotificationUnseenCountDao, the same type ResetUnseenCountFunc
        // returns, unlike the list returned for unread counts.
        Observable<BaseResponseLegacy<NotificationUnseenCountDao>> unseenCount = service.requestGetUnseenCount(token);

        return unseenCount;
    }

    @Override
    public Object call(Object bundle) {
        return this.fetchUnseenNotificationCount((Bundle) bundle);
    }
}
