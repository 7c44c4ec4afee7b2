/*
 * Builds requests to the remote analytics service that HttpManager's getFinalyticService returns,
 * one public method per kind of user action. Each method reads the visitor cookie through
 * getCookie, then calls the matching service method. It adds the fixed platform string "android"
 * and the current user id, taken from a new MarketingToolsManager. Every method except
 * openNterFlow also writes the cookie to the log under the class tag. The service's Observable is
 * returned unchanged, so subscribing and handling errors is up to the caller, for example with
 * FinalyticSuccessHandler. The service methods order their arguments differently, so the cookie
 * and the values must be placed to match each signature.
 */
package com.evnovel.evnovel.manager.analytics;

import android.content.Context;

import com.evnovel.evnovel.manager.MarketingToolsManager;
import com.evnovel.evnovel.manager.tws.HttpManager;
import com.evnovel.evnovel.util.HttpLogger;

import java.util.Objects;

import rx.Observable;

public final class FinalyticManager {
    /**
     * Simple class name ("FinalyticManager"), used only as the log tag. The constructor's Context
     * is not kept.
     */
    private final String tag;

    public FinalyticManager(Context context) {
        tag = FinalyticManager.class.getSimpleName();
    }

    // Returns the stored visitor cookie, or an empty string when none is available.
    private String getCookie() {
        VisitorCookie.Companion.getInstance();
        VisitorCookie visitorCookie = VisitorCookie.Companion.getInstance();
        // Both a missing VisitorCookie instance and a null cookie on it lead to the "" return
        // below, so the service never receives a null cookie.
        if (visitorCookie != null) {
            String cookie = visitorCookie.getCookie();
            if (cookie != null)
                return cookie;
        }
        return "";
    }

    /**
     * In this call the cookie comes before value, while customClick and fundCustomClick put value
     * before the cookie.
     */
    public Observable<Objects> contribute(String action, String category, String label, String value) {
        String cookie = getCookie();
        // The same log line appears in almost every method. It records the exact cookie used for
        // this request before the Observable is built.
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        // The user id is read when this method runs, not when the Observable is subscribed, so a
        // late subscription still carries the id from call time.
        return HttpManager.getInstance().getFinalyticService()
                .finalyticContribute(
                        action,
                        category,
                        label,
                        cookie,
                        value,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * Item name and id take the place of action. Value comes before the cookie.
     */
    public Observable<Objects> customOverloadClick(String itemName, String itemId, String category, String label, String value) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticCustomOverloadClick(
                        itemName,
                        itemId,
                        category,
                        label,
                        value,
                        cookie,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * Same argument order as customClick, but a different service endpoint.
     */
    public Observable<Objects> fundCustomClick(String action, String category, String label, String value) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticFundCustomClick(
                        action,
                        category,
                        label,
                        value,
                        cookie,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * Same argument order as contribute, with the cookie before value.
     */
    public Observable<Objects> initial(String action, String category, String label, String value) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticInitial(
                        action,
                        category,
                        label,
                        cookie,
                        value,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * Item name and id replace action and category. The cookie comes before value.
     */
    public Observable<Objects> clickPlanButton(String itemName, String itemId, String label, String value) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticClickPlanButton(
                        itemName,
                        itemId,
                        label,
                        cookie,
                        value,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * Sends the same three answers as timeline; only the service method differs.
     */
    public Observable<Objects> riskLevel(String riskInput, String timeline, String budget, String value) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticRiskLevel(
                        riskInput,
                        timeline,
                        budget,
                        cookie,
                        value,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * Argument order is the same as riskLevel: the three answers, then the cookie, then value.
     */
    public Observable<Objects> timeline(String riskInput, String timeline, String budget, String value) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticTimeline(
                        riskInput,
                        timeline,
                        budget,
                        cookie,
                        value,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * Has no value argument, and the link goes last before the cookie. index is sent as text, so
     * the caller formats it.
     */
    public Observable<Objects> urlWithFundCustomClick(String fundListTitle, String index,
                                                 String fundAcronym, String fundName, String link) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticUrlWithFundCustomClick(
                        fundListTitle,
                        index,
                        fundAcronym,
                        fundName,
                        link,
                        cookie,
                        "android",
                        new MarketingToolsManager().getCurrentUserId());
    }

    /**
     * Value comes before the cookie, as in fundCustomClick.
     */
    public Observable<Objects> customClick(String action, String category, String label, String value) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticCustomClick(
                        action,
                        category,
                        label,
                        value,
                        cookie,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * All three values are placed before the cookie.
     */
    public Observable<Objects> comboWithFundCustomClick(String action, String category, String label,
                                                   String value1, String value2, String value3) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticComboWithFundCustomClick(
                        action,
                        category,
                        label,
                        value1,
                        value2,
                        value3,
                        cookie,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * The two values come before the cookie, as in customWithExId and customWithItemId.
     */
    public Observable<Objects> customWithComboId(String action, String category, String label,
                                            String value1, String value2) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticCustomWithComboId(
                        action,
                        category,
                        label,
                        value1,
                        value2,
                        cookie,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * The first argument is the ex id, where the other five-argument variants send an action.
     */
    public Observable<Objects> customWithExId(String exId, String category, String label,
                                              String value1, String value2) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticCustomWithExId(
                        exId,
                        category,
                        label,
                        value1,
                        value2,
                        cookie,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * Same shape as customWithComboId, but calls the item-id endpoint.
     */
    public Observable<Objects> customWithItemId(String action, String category, String label,
                                           String value1, String value2) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticCustomWithItemId(
                        action,
                        category,
                        label,
                        value1,
                        value2,
                        cookie,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * The service method is spelled finalyticOutStandingEvent. Its three values come before the
     * cookie.
     */
    public Observable<Objects> outstandingEvent(String action, String category, String label, String value1,
                                                    String value2, String value3) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticOutStandingEvent(
                        action,
                        category,
                        label,
                        value1,
                        value2,
                        value3,
                        cookie,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * Action, category and label are fixed as "open_app", "on_load" and "app_flow". The campaign
     * fields are sent as given, with no null replaced, unlike openPage.
     */
    public Observable<Objects> installEvent(String campaignSource, String campaignMedium, String campaignName) {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticInstallEvent(
                        "open_app",
                        "on_load",
                        "app_flow",
                        campaignSource,
                        campaignMedium,
                        campaignName,
                        cookie,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * Takes no caller data. Its action "open" is what separates it from installEvent's "open_app"
     * under the same category and label.
     */
    public Observable<Objects> openApp() {
        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticOpenApp(
                        "open",
                        "on_load",
                        "app_flow",
                        cookie,
                        "android",
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    public Observable<Objects> openNterFlow(String campaignSource, String campaignMedium, String campaignName) {
        // Only campaignName gets a null replaced with "". A null source or medium is passed
        // through as null.
        if (campaignName == null)
            campaignName = "";

        // This method writes no cookie log line. The platform string comes before the medium and
        // name here.
        String cookie = getCookie();
        return HttpManager.getInstance().getFinalyticService()
                .finalyticOpenNterFlow(
                        "open_page",
                        "on_load",
                        "nter_flow",
                        campaignSource,
                        cookie,
                        "android",
                        campaignMedium,
                        campaignName,
                        new MarketingToolsManager().getCurrentUserId()
                );
    }

    /**
     * Same arguments as openNterFlow, but the label is "content", and it logs the cookie.
     */
    public Observable<Objects> openPage(String campaignSource, String campaignMedium, String campaignName) {
        if (campaignName == null)
            campaignName = "";

        String cookie = getCookie();
        HttpLogger.Companion.logWithTag(tag, "FinalyticCookie : " + cookie);

        return HttpManager.getInstance().getFinalyticService()
                .finalyticOpenPage(
                        "open_page",
                        "on_load",
                        "content",
                        campaignSource,
                        cookie,
                        "android",
                        campaignMedium,
                        campaignName,
                        new MarketingToolsManager().getCurrentUserId()
                );
    }
}
