/*
 * Retrofit interface that sends analytics events as GET requests whose data sits entirely in the
 * query string. The relative path "." resolves against the base URL, so every event goes to the
 * same endpoint and events differ only in their keys. Every method sends ac, et and ec for action,
 * event type and category, plus un, de and external_id for user, device and external id, and adds
 * event-specific keys. Retrofit leaves out any key whose argument is null.
 */
package com.evnovel.evnovel.data.api;

import java.util.Objects;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Each call returns a cold Observable: the request goes out only on subscription, and each new
 * subscription sends it again.
 */
public interface FinalyticService {
    /**
     * Carries only the shared keys, with no page or custom value.
     */
    @GET(".")
    Observable<Objects> finalyticOpenApp(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * Uses the same keys as finalyticOpenPage below: pa for page name, cu for custom value and re
     * for referer.
     */
    @GET(".")
    Observable<Objects> finalyticOpenNterFlow(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("pa") String pageName,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("cu") String customize,
            @Query("re") String referer,
            @Query("external_id") String external_id
    );

    /**
     * A page view adds pa, cu and re to the shared keys.
     */
    @GET(".")
    Observable<Objects> finalyticOpenPage(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("pa") String pageName,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("cu") String customize,
            @Query("re") String referer,
            @Query("external_id") String external_id
    );

    /**
     * Sends cu, the fund name fn and cm_id together in one request.
     */
    @GET(".")
    Observable<Objects> finalyticComboWithFundCustomClick(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("cu") String customize,
            @Query("fn") String fundName,
            @Query("cm_id") String comboId,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * Same as the combo variant above but without cm_id.
     */
    @GET(".")
    Observable<Objects> finalyticUrlWithFundCustomClick(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("cu") String customize,
            @Query("fn") String fundName,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * Sends cu and cm_id, with no fund name.
     */
    @GET(".")
    Observable<Objects> finalyticCustomWithComboId(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("cu") String customize,
            @Query("cm_id") String comboId,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * Sends cu and ex_id.
     */
    @GET(".")
    Observable<Objects> finalyticCustomWithExId(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("cu") String customize,
            @Query("ex_id") String exId,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * Carries fn without a cu value; Retrofit writes query keys in parameter order, so fn comes
     * after de in the URL.
     */
    @GET(".")
    Observable<Objects> finalyticClickTrackButton(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("fn") String fundName,
            @Query("external_id") String external_id
    );

    /**
     * Sends cu and item_id.
     */
    @GET(".")
    Observable<Objects> finalyticCustomWithItemId(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("cu") String customize,
            @Query("item_id") String itemId,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * Sends the plan type as pl, with no cu.
     */
    @GET(".")
    Observable<Objects> finalyticClickPlanButton(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("un") String userName,
            @Query("pl") String planType,
            @Query("de") String deviceId,
            @Query("external_id") String external_id);

    /**
     * The basic custom click: the shared keys plus cu, which the other cu variants extend with one
     * or more ids.
     */
    @GET(".")
    Observable<Objects> finalyticCustomClick(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("cu") String customize,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * Sends cu and the order id under the key oid.
     */
    @GET(".")
    Observable<Objects> finalyticCustomOverloadClick(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("cu") String customize,
            @Query("oid") String order_id,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * An install event carries three ids, fu, ex_id and ad_id, and no cu value.
     */
    @GET(".")
    Observable<Objects> finalyticInstallEvent(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("fu") String fund_id,
            @Query("ex_id") String exchange_id,
            @Query("ad_id") String advisor_id,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * Adds only the fund name fn.
     */
    @GET(".")
    Observable<Objects> finalyticFundCustomClick(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("fn") String fundName,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * The value sent as ti comes from the parameter named no.
     */
    @GET(".")
    Observable<Objects> finalyticTimeline(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("un") String userName,
            @Query("ti") String no,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * The initial value is sent under the key in.
     */
    @GET(".")
    Observable<Objects> finalyticInitial(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("un") String userName,
            @Query("in") String initial,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

    /**
     * The amount travels as a String under mo, so callers format it before the call.
     */
    @GET(".")
    Observable<Objects> finalyticContribute(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("un") String userName,
            @Query("mo") String money,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );
    /**
     * The risk level is sent under ri.
     */
    @GET(".")
    Observable<Objects> finalyticRiskLevel(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("un") String userName,
            @Query("ri") String riskLevel,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );
    /**
     * Sends cu, fn and the slot under sl together.
     */
    @GET(".")
    Observable<Objects> finalyticOutStandingEvent(
            @Query("ac") String action,
            @Query("et") String eventType,
            @Query("ec") String eventCategory,
            @Query("cu") String customize,
            @Query("fn") String fundName,
            @Query("sl") String slot,
            @Query("un") String userName,
            @Query("de") String deviceId,
            @Query("external_id") String external_id
    );

}
