/*
 * Declares relative Retrofit endpoints for listing, subscribing to, unsubscribing from and
 * acknowledging notifications, plus two daily-outstanding updates, each returned as an RxJava
 * Observable. Listing and acknowledging each come as a pair on the same path: one sends the
 * Authorization token and the other sends no header.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.dailyOutstanding.DailyOutstandingStatusDAO;
import com.evnovel.evnovel.data.api.response.notification.NotificationDAO;
import com.evnovel.evnovel.data.internal.postbody.NotificationAckData;
import com.evnovel.evnovel.data.internal.postbody.NotificationDailyOutsData;
import com.evnovel.evnovel.data.internal.postbody.NotificationDailyOutsStatusData;
import com.evnovel.evnovel.data.internal.postbody.NotificationData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface NotificationService {

    @GET("list")
    Observable<NotificationDAO> ListNotification(@Header("Authorization") String token);
    /**
     * Sends the same GET list request as ListNotification, but without an Authorization header.
     */
    @GET("list")
    Observable<NotificationDAO> ListNotificationUnLogin();

    /**
     * The response is typed as Object, so callers get no response model. Subscribe and unsubscribe
     * send the same NotificationData body.
     */
    @POST("subscribe")
    Observable<Object> SubscribeNotification(@Header("Authorization") String token, @Body NotificationData data);

    @POST("unsubscribe")
    Observable<Object> UnsubscribeNotification(@Header("Authorization") String token, @Body NotificationData data);

    @POST("ack")
    Observable<Object> AckNotification(@Header("Authorization") String token, @Body NotificationAckData data);


    @POST("ack")
    Observable<Object> AckNotificationUnLogin(@Body NotificationAckData data);

    @POST("daily-outstanding-update")
    Observable<Object> DailyOutsNotification(@Header("Authorization") String token, @Body NotificationDailyOutsData data);

    /**
     * Unlike the other posts here, this one decodes its reply into DailyOutstandingStatusDAO.
     */
    @POST("daily-outstanding-update-status")
    Observable<DailyOutstandingStatusDAO> DailyOutsNotificationStatus(@Header("Authorization") String token, @Body NotificationDailyOutsStatusData data);

}
