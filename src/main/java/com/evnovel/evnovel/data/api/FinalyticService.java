package com.evnovel.evnovel.data.api;

import java.util.Objects;

import o.r.f_2;
import o.r.s;

import p.d_2;

/**
 * Every event is a GET to the base URL itself (path "."), with the data carried in short query
 * keys. Most calls share ac, et, ec, un, de and external_id, and the extra keys mark the event
 * kind. Every parameter is a String, so swapping two arguments still compiles but puts values
 * under the wrong keys.
 */
public interface FinalyticService {
    /**
     * App-open event carries only the shared keys.
     */
    @f_2(".")
    d_2<Objects> finalyticOpenApp(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    /**
     * Same keys and order as finalyticOpenPage, including pa, cu and re.
     */
    @f_2(".")
    d_2<Objects> finalyticOpenNterFlow(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("pa") String pageName,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("cu") String customize,
            @s("re") String referer,
            @s("external_id") String external_id
    );

    /**
     * Page view adds pa for the page, cu for custom data and re for the referer.
     */
    @f_2(".")
    d_2<Objects> finalyticOpenPage(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("pa") String pageName,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("cu") String customize,
            @s("re") String referer,
            @s("external_id") String external_id
    );

    /**
     * Sends both fn for the fund and cm_id for the combo.
     */
    @f_2(".")
    d_2<Objects> finalyticComboWithFundCustomClick(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("cu") String customize,
            @s("fn") String fundName,
            @s("cm_id") String comboId,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    @f_2(".")
    d_2<Objects> finalyticUrlWithFundCustomClick(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("cu") String customize,
            @s("fn") String fundName,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    /**
     * Like finalyticCustomClick, plus cm_id.
     */
    @f_2(".")
    d_2<Objects> finalyticCustomWithComboId(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("cu") String customize,
            @s("cm_id") String comboId,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    /**
     * Sends ex_id, the same key finalyticInstallEvent uses for exchange_id.
     */
    @f_2(".")
    d_2<Objects> finalyticCustomWithExId(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("cu") String customize,
            @s("ex_id") String exId,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    /**
     * Here fn comes after un and de, unlike the custom-click methods where it comes before them.
     */
    @f_2(".")
    d_2<Objects> finalyticClickTrackButton(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("fn") String fundName,
            @s("external_id") String external_id
    );

    @f_2(".")
    d_2<Objects> finalyticCustomWithItemId(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("cu") String customize,
            @s("item_id") String itemId,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    /**
     * pl sits between un and de, so check the argument order at call sites.
     */
    @f_2(".")
    d_2<Objects> finalyticClickPlanButton(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("un") String userName,
            @s("pl") String planType,
            @s("de") String deviceId,
            @s("external_id") String external_id);

    /**
     * Base custom event: the shared keys plus cu.
     */
    @f_2(".")
    d_2<Objects> finalyticCustomClick(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("cu") String customize,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    /**
     * Adds oid for the order id.
     */
    @f_2(".")
    d_2<Objects> finalyticCustomOverloadClick(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("cu") String customize,
            @s("oid") String order_id,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    /**
     * Install event carries fu, ex_id and ad_id, and has no cu.
     */
    @f_2(".")
    d_2<Objects> finalyticInstallEvent(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("fu") String fund_id,
            @s("ex_id") String exchange_id,
            @s("ad_id") String advisor_id,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    @f_2(".")
    d_2<Objects> finalyticFundCustomClick(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("fn") String fundName,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    /**
     * The no argument is sent as ti.
     */
    @f_2(".")
    d_2<Objects> finalyticTimeline(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("un") String userName,
            @s("ti") String no,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    /**
     * Sends the initial value as in.
     */
    @f_2(".")
    d_2<Objects> finalyticInitial(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("un") String userName,
            @s("in") String initial,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

    /**
     * money goes as a String under mo, so any formatting is done by the caller.
     */
    @f_2(".")
    d_2<Objects> finalyticContribute(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("un") String userName,
            @s("mo") String money,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );
    /**
     * Risk level goes under ri.
     */
    @f_2(".")
    d_2<Objects> finalyticRiskLevel(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("un") String userName,
            @s("ri") String riskLevel,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );
    /**
     * Adds sl for the slot alongside fn and cu.
     */
    @f_2(".")
    d_2<Objects> finalyticOutStandingEvent(
            @s("ac") String action,
            @s("et") String eventType,
            @s("ec") String eventCategory,
            @s("cu") String customize,
            @s("fn") String fundName,
            @s("sl") String slot,
            @s("un") String userName,
            @s("de") String deviceId,
            @s("external_id") String external_id
    );

}
