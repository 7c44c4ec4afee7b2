/*
 * Sends a list of read or unread changes for each auth Bundle, pairing the bearer token from the
 * bundle with the list captured at construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.NotificationDeliveryService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class SetReadOrUnreadFunc<T, R> implements Func1 {
    /**
     * Declared as a raw List holding the caller's reference, not a copy;
     * NotificationDeliveryManager passes a List of NotificationReadOrUnreadDao.
     */
    final List readOrUnreadBody;

    public final Observable<BaseResponseLegacy<Object>> fetchSetReadOrUnread(Bundle it) {
        NotificationDeliveryService service = HttpManager.getInstance().getNotificationDeliveryService();
        String token = UserManager.getInstance().getBearerTokenString(it);

        Observable<BaseResponseLegacy<Object>> setReadOrUnread = service.requestSetReadOrUnread(token, this.readOrUnreadBody);

        return setReadOrUnread;
    }

    @Override
    public Object call(Object bundle) {
        return this.fetchSetReadOrUnread((Bundle) bundle);
    }

    SetReadOrUnreadFunc(List readOrUnreadBody) {
        this.readOrUnreadBody = readOrUnreadBody;
    }
}
