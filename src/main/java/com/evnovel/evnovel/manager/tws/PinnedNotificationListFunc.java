/*
 * Requests the pinned notifications of one category for each auth Bundle, using the bearer token
 * taken from that bundle.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.NotificationDeliveryService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.notification.NotificationItemDao;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class PinnedNotificationListFunc<T, R> implements Func1 {
    final String category;

    public final Observable<BaseResponseLegacy<List<NotificationItemDao>>> fetchPinnedNotificationList(Bundle it) {
        NotificationDeliveryService service = HttpManager.getInstance().getNotificationDeliveryService();
        String token = UserManager.getInstance().getBearerTokenString(it);
        // Reuses the general list endpoint: the literal "pinned" fills the slot
        // NotificationListByDateFunc leaves null, and the date slot is null instead.
        Observable<BaseResponseLegacy<List<NotificationItemDao>>> pinnedNotificationList = service.requestGetNotificationList(token, this.category, "pinned", null);

        return pinnedNotificationList;
    }

    @Override
    public Object call(Object bundle) {
        return this.fetchPinnedNotificationList((Bundle) bundle);
    }

    /**
     * category is stored as given; null is not checked.
     */
    PinnedNotificationListFunc(String category) {
        this.category = category;
    }
}
