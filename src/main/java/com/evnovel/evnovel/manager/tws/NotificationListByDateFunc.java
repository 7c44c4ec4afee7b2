/*
 * Builds a notification list request for one category from each auth Bundle, carrying the category
 * and lastDate captured at construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.NotificationDeliveryService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.notification.NotificationItemDao;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class NotificationListByDateFunc<T, R> implements Func1 {
    final String category;
    /**
     * A boxed Long, so null is allowed and is forwarded to the service unchanged.
     */
    final Long lastDate;

    public final Observable<BaseResponseLegacy<List<NotificationItemDao>>> fetchNotificationListByDate(Bundle it) {
        NotificationDeliveryService service = HttpManager.getInstance().getNotificationDeliveryService();
        String token = UserManager.getInstance().getBearerTokenString(it);
        // The third argument is null here, in the slot where PinnedNotificationListFunc passes
        // "pinned" and sends null for the date.
        Observable<BaseResponseLegacy<List<NotificationItemDao>>> notificationList = service.requestGetNotificationList(token, this.category, null, this.lastDate);

        return notificationList;
    }

    @Override
    public Object call(Object bundle) {
        return this.fetchNotificationListByDate((Bundle) bundle);
    }

    NotificationListByDateFunc(String category, Long lastDate) {
        this.category = category;
        this.lastDate = lastDate;
    }
}
