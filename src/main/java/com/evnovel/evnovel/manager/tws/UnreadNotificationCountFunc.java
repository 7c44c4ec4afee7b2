/*
 * Turns an auth Bundle into the unread notification count request. Unlike the unseen count, the
 * response carries a list of count entries.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.notification.NotificationUnreadCountDao;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class UnreadNotificationCountFunc<T, R> implements Func1 {
    /**
     * Holds no state, so the manager shares this one instance.
     */
    public static final UnreadNotificationCountFunc INSTANCE = new UnreadNotificationCountFunc();

    public final Observable<BaseResponseLegacy<List<NotificationUnreadCountDao>>> fetchUnreadNotificationCount(Bundle it) {
        // The token is read from the bundle and passed as the only argument.
        Observable<BaseResponseLegacy<List<NotificationUnreadCountDao>>> unreadNotificationCount = HttpManager.getInstance().getNotificationDeliveryService()
                .requestGetUnreadNotificationCount(UserManager.getInstance().getBearerTokenString(it));

        return unreadNotificationCount;
    }

    @Override
    public Object call(Object bundle) {
        return this.fetchUnreadNotificationCount((Bundle) bundle);
    }
}
