/*
 * Static entry points that pass events unchanged to the analytics package's FinalyticHandler,
 * imported under the alias Finalytic, or to EventLogger for Braze. Each @JvmStatic lets Java
 * callers write AnalyticsManager.method(...) without going through INSTANCE.
 */
package com.evnovel.evnovel.manager

import android.content.Context
import com.evnovel.evnovel.manager.analytics.EventLogger
import com.evnovel.evnovel.manager.analytics.FinalyticHandler as Finalytic

/** The analytics handlers (Finalytic and Braze) under the names some screens use. */
object AnalyticsManager {

    @JvmStatic
    fun trackCustomClicked(pageCaller: String?, action: String, label: String?, category2: String?, eventAction: String?) =
        Finalytic.trackCustomClicked(pageCaller, action, label, category2, eventAction)

    /**
     * Sends exactly the same event as trackCustomClicked; only the name differs.
     */
    @JvmStatic
    fun trackCustomClickedDefault(pageCaller: String?, action: String, label: String?, category2: String?, eventAction: String?) =
        Finalytic.trackCustomClicked(pageCaller, action, label, category2, eventAction)

    /** Adds the fund name as the event's extra label. */
    @JvmStatic
    fun trackFundCustomClickedAlt(pageCaller: String?, action: String, category2: String?, eventAction: String?, label: String?, fundName: String?) =
        Finalytic.fundCustomClickedWithLabel(pageCaller, action, category2, eventAction, label, fundName)

    /** A page view is sent as an "open" event of the page. */
    @JvmStatic
    fun trackPageView(context: Context?, page: String?) = Finalytic.openPage(context?.javaClass?.simpleName, page, null, null)

    /**
     * Forwards one custom event with a single string property to EventLogger's Braze call.
     */
    @JvmStatic
    fun logBrazeEventWithProperty(context: Context, customEvent: String, propertyKey: String, propertyValue: String) =
        EventLogger.logBrazeEventWithProperty(context, customEvent, propertyKey, propertyValue)

    /**
     * Reached from Java as AnalyticsManager.FinalyticHandler; inside it, Finalytic still resolves
     * to the imported analytics-package handler, so these calls forward outward rather than to
     * this object itself.
     */
    object FinalyticHandler {
        @JvmStatic
        fun trackCustomClicked(pageCaller: String?, action: String, label: String?, category2: String?, eventAction: String?) =
            Finalytic.trackCustomClicked(pageCaller, action, label, category2, eventAction)

        // Here label comes last, after category2 and eventAction, in the same order the target
        // takes it.
        @JvmStatic
        fun trackFundCustomClicked(pageCaller: String?, action: String, category2: String?, eventAction: String?, label: String?) =
            Finalytic.trackFundCustomClicked(pageCaller, action, category2, eventAction, label)

        @JvmStatic
        fun trackPlanClicked(pageCaller: String?, action: String, label: String?, category2: String?, eventAction: String?) =
            Finalytic.trackPlanClicked(pageCaller, action, label, category2, eventAction)

        // Takes a sixth value, label2, and passes it last to the handler's WithCode call.
        @JvmStatic
        fun trackCustomClickedWithCode(pageCaller: String?, action: String, label: String?, category2: String?, eventAction: String?, label2: String?) =
            Finalytic.trackCustomClickedWithCode(pageCaller, action, label, category2, eventAction, label2)
    }
}
