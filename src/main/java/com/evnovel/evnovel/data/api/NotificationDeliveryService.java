/*
 * Declares the Retrofit endpoints under the fnds/notification path for read state, listing and
 * counters. Each method returns an RxJava Observable, and Retrofit's RxJava adapter makes the HTTP
 * call when that Observable is subscribed. Every call sends the caller's token in the
 * Authorization header, and nothing in the interface fixes an order between the calls.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.notification.NotificationItemDao;
import com.evnovel.evnovel.data.api.response.notification.NotificationReadOrUnreadDao;
import com.evnovel.evnovel.data.api.response.notification.NotificationUnreadCountDao;
import com.evnovel.evnovel.data.api.response.notification.NotificationUnseenCountDao;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface NotificationDeliveryService {

    @PUT("fnds/notification/")
    Observable<BaseResponseLegacy<Object>> requestSetReadOrUnread(@Header("Authorization") String token,
                                                           @Body List<NotificationReadOrUnreadDao> notificationReadOrUnreadDao);

    @PUT("fnds/notification/read-all")
    Observable<BaseResponseLegacy<Object>> requestSetReadAll(@Header("Authorization") String token,
                                                      @Query("category") String category);

    /**
     * This uses the same path as requestGetUnseenCount. Only the HTTP verb differs, PUT here and
     * GET there, and both decode the same count type.
     */
    @PUT("fnds/notification/count")
    Observable<BaseResponseLegacy<NotificationUnseenCountDao>> requestSetUnseenCount(@Header("Authorization") String token);

    /**
     * Any of category, type or date may be null and is then omitted from the query string. A
     * non-null date is written out as the decimal Long value.
     */
    @GET("fnds/notification/")
    Observable<BaseResponseLegacy<List<NotificationItemDao>>> requestGetNotificationList(@Header("Authorization") String token,
                                                                       @Query("category") String category,
                                                                       @Query("type") String type,
                                                                       @Query("date") Long date);

    @GET("fnds/notification/count")
    Observable<BaseResponseLegacy<NotificationUnseenCountDao>> requestGetUnseenCount(@Header("Authorization") String token);

    @GET("fnds/notification/unread/count")
    Observable<BaseResponseLegacy<List<NotificationUnreadCountDao>>> requestGetUnreadNotificationCount(@Header("Authorization") String token);

}
