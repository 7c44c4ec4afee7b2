/*
 * Turns an auth Bundle into the service's read-all request for one category, sending the bearer
 * token and the captured category.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.NotificationDeliveryService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;

import rx.Observable;
import rx.functions.Func1;

final class SetAllNotificationsReadFunc<T, R> implements Func1 {
    final String category;

    public final Observable<BaseResponseLegacy<Object>> fetchSetAllNotificationsRead(Bundle it) {
        NotificationDeliveryService service = HttpManager.getInstance().getNotificationDeliveryService();
        String token = UserManager.getInstance().getBearerTokenString(it);
        // The response body type is Object, so callers get no typed payload back, only the legacy
        // response wrapper.
        Observable<BaseResponseLegacy<Object>> setAllRead = service.requestSetReadAll(token, this.category);

        return setAllRead;
    }

    @Override
    public Object call(Object bundle) {
        return this.fetchSetAllNotificationsRead((Bundle) bundle);
    }

    SetAllNotificationsReadFunc(String category) {
        this.category = category;
    }
}
