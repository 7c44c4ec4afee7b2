/*
 * Maps the method names some screens call onto FinalyticHandler in this package, passing every
 * argument through in its order. Several names lead to one call, so what reaches Finalytic cannot
 * tell which name was used.
 */
package com.evnovel.evnovel.manager.analytics

/** FinalyticHandler's events under the names some create-plan and trade screens use. */
object AnalyticsHandler {

    @JvmStatic
    fun trackCustomClicked(pageCaller: String?, action: String, label: String?, category2: String?, eventAction: String?) =
        FinalyticHandler.trackCustomClicked(pageCaller, action, label, category2, eventAction)

    /**
     * Same event as trackCustomClicked above.
     */
    @JvmStatic
    fun trackCustomClickedDefault(pageCaller: String?, action: String, label: String?, category2: String?, eventAction: String?) =
        FinalyticHandler.trackCustomClicked(pageCaller, action, label, category2, eventAction)

    /**
     * Here label is the last parameter, after category2 and eventAction, as
     * FinalyticHandler.trackFundCustomClicked takes it.
     */
    @JvmStatic
    fun trackFundCustomClicked(pageCaller: String?, action: String, category2: String?, eventAction: String?, label: String?) =
        FinalyticHandler.trackFundCustomClicked(pageCaller, action, category2, eventAction, label)

    @JvmStatic
    fun trackPlanClicked(pageCaller: String?, action: String, label: String?, category2: String?, eventAction: String?) =
        FinalyticHandler.trackPlanClicked(pageCaller, action, label, category2, eventAction)

    /**
     * logEvent, logLoadEvent and logClickEvent differ only in name; each sends the custom-click
     * event that trackCustomClicked sends.
     */
    @JvmStatic
    fun logEvent(pageCaller: String?, action: String, label: String?, category2: String?, eventAction: String?) =
        FinalyticHandler.trackCustomClicked(pageCaller, action, label, category2, eventAction)

    @JvmStatic
    fun logLoadEvent(pageCaller: String?, action: String, label: String?, category2: String?, eventAction: String?) =
        FinalyticHandler.trackCustomClicked(pageCaller, action, label, category2, eventAction)

    @JvmStatic
    fun logClickEvent(pageCaller: String?, action: String, label: String?, category2: String?, eventAction: String?) =
        FinalyticHandler.trackCustomClicked(pageCaller, action, label, category2, eventAction)
}
