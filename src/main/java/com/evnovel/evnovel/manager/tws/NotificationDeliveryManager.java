/*
 * Exposes the notification operations as Observables that all share one shape. Each takes the auth
 * bundle from UserManager, subscribes to it on the RxJava io scheduler, logs upstream failures,
 * then flatMaps each bundle into the matching request Func in this package. Listing, pinned
 * listing, read-state changes and the unread and unseen counters differ only in which Func is
 * chosen and the arguments it captures. No observeOn is applied, so callers pick the thread on
 * which results are handled.
 */
package com.evnovel.evnovel.manager.tws;

import android.util.Log;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.notification.NotificationItemDao;
import com.evnovel.evnovel.data.api.response.notification.NotificationReadOrUnreadDao;
import com.evnovel.evnovel.data.api.response.notification.NotificationUnreadCountDao;
import com.evnovel.evnovel.data.api.response.notification.NotificationUnseenCountDao;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Notification delivery service to access data
 */
public final class NotificationDeliveryManager {
    /**
     * Built from the class's simple name, so log lines are tagged NotificationDeliveryManager.
     */
    private final String TAG = NotificationDeliveryManager.class.getSimpleName();

    /**
     * Sits before flatMap in every chain, so it sees only failures from getAuthBundle, not from
     * the HTTP requests. It only logs, and the error still reaches the subscriber.
     */
    private final Action1<Throwable> authErrorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable t) {
            // A throwable with no message logs as "onAuthError : null".
            Log.e(TAG, "onAuthError : " + t.getMessage());
        }
    };

    /**
     * lastDate is passed through as given, including null; NotificationListByDateFunc sends it as
     * the date argument with no pinned filter.
     */
    public final Observable<BaseResponseLegacy<List<NotificationItemDao>>> requestNotificationList(String category, Long lastDate) {
        final Observable notificationList = UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(new NotificationListByDateFunc(category, lastDate));

        return notificationList;
    }

    public final Observable<BaseResponseLegacy<List<NotificationItemDao>>> requestPinnedNotificationList(String category) {
        final Observable pinnedNotificationList = UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(new PinnedNotificationListFunc(category));

        return pinnedNotificationList;
    }

    public final Observable<BaseResponseLegacy<List<NotificationUnreadCountDao>>> getUnreadNotificationCount() {
        final Observable unreadNotificationCount = UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(UnreadNotificationCountFunc.INSTANCE);

        return unreadNotificationCount;
    }

    /**
     * The Func keeps this list reference, not a copy.
     */
    public final Observable<BaseResponseLegacy<Object>> setReadOrUnreadNotifications(List<NotificationReadOrUnreadDao> readOrUnreadBody) {
        final Observable setReadOrUnread = UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(new SetReadOrUnreadFunc(readOrUnreadBody));

        return setReadOrUnread;
    }

    public final Observable<BaseResponseLegacy<Object>> setAllNotificationsRead(String category) {
        final Observable setAllRead = UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(new SetAllNotificationsReadFunc(category));

        return setAllRead;
    }

    public final Observable<BaseResponseLegacy<NotificationUnseenCountDao>> getUnseenNotificationCount() {
        final Observable unseenNotificationCount = UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(UnseenNotificationCountFunc.INSTANCE);

        return unseenNotificationCount;
    }

    /**
     * Unlike getUnseenNotificationCount, this routes to the service's set-unseen call, yet both
     * emit the same unseen-count response type.
     */
    public final Observable<BaseResponseLegacy<NotificationUnseenCountDao>> resetUnseenNotificationCount() {
        final Observable resetNotificationCount = UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authErrorHandler)
                .flatMap(ResetUnseenCountFunc.INSTANCE);

        return resetNotificationCount;
    }
}
