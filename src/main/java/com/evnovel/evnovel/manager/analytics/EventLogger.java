/*
 * Forwards analytics events to Facebook app events, Firebase Analytics and Braze (through the
 * Appboy client). Each method gets the SDK's logger for the given context, hands over the event
 * and catches any Exception, so an SDK failure reaches the caller only as a line written by
 * HttpLogger. The log tag names the kind of call, and the text is the exception message, or "N/A"
 * when the message is null. The private constructor leaves INSTANCE as the only object, and the
 * instance methods are reached through it. No state is kept between calls.
 */
package com.evnovel.evnovel.manager.analytics;

import android.content.Context;
import android.os.Bundle;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.facebook.appevents.AppEventsLogger;
import com.evnovel.evnovel.util.HttpLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

import kotlin.Pair;

public final class EventLogger {
    /**
     * The single instance, since the constructor is private; logEvent and sendEventHandler call
     * the instance method logBrazeEvent through it.
     */
    public static final EventLogger INSTANCE = new EventLogger();

    /**
     * A second name for the same object as INSTANCE, not a separate logger.
     */
    public static final EventLogger instance = INSTANCE;

    private EventLogger() {}

    /**
     * A new AppEventsLogger is created on every call, and params are handed to it as given.
     */
    public static final void logFacebookEvent(Context context, String customEvent, Bundle params){
        try {
            AppEventsLogger.newLogger(context).logEvent(customEvent, params);
        } catch (Exception error) {
            // getMessage() can return null, so "N/A" is used to keep the logged text non-null;
            // every catch block in this class does the same.
            HttpLogger.Companion.logWithTag("addFacebookCustomEvent", error.getMessage() != null ? error.getMessage() : "N/A");
        }
    }

    public static final void logFirebaseEvent(Context context, String customEvent, Bundle params) {
        try {
            FirebaseAnalytics.getInstance(context).logEvent(customEvent, params);
        } catch (Exception error) {
            HttpLogger.Companion.logWithTag("addFirebaseCustomEvent", error.getMessage() != null ? error.getMessage() : "N/A");
        }
    }

    /**
     * Unlike most methods here this one is not static, so static callers must go through INSTANCE.
     */
    public final void logBrazeEvent(Context context, String customEvent) {
        try {
            Appboy.getInstance(context).logCustomEvent(customEvent);
        } catch (Exception error) {
            HttpLogger.Companion.logWithTag("addBrazeCustomEvent", error.getMessage() != null ? error.getMessage() : "N/A");
        }
    }

    /**
     * Sends a single string property; failures use the same tag as logBrazeEvent, so the log does
     * not show which of the two failed.
     */
    public static final void logBrazeEventWithProperty(Context context, String customEvent, String propertyKey, String propertyValue) {
        try {
            Appboy appboy = Appboy.getInstance(context);
            AppboyProperties appboyProperties = new AppboyProperties();
            appboyProperties.addProperty(propertyKey, propertyValue);
            appboy.logCustomEvent(customEvent, appboyProperties);
        } catch (Exception error) {
            HttpLogger.Companion.logWithTag("addBrazeCustomEvent", error.getMessage() != null ? error.getMessage() : "N/A");
        }
    }

    /**
     * Only Integer, Double, Long, String, Boolean and Date values are kept, and any other value is
     * dropped silently, including null and Float. For pairs [("chapter", 3), ("ratio", 1.5f)] only
     * chapter=3 is sent. A null list throws in the loop, so the catch logs it and no event is
     * sent.
     */
    public final void logBrazeEventWithProperties(Context context, String customEvent, ArrayList<Pair<String, Object>> pairs) {
        try {
            Appboy appboy = Appboy.getInstance(context);
            AppboyProperties appboyProperties = new AppboyProperties();
            // Each value is added with the property type matching its runtime class; other types are skipped.
            for (Pair<String, Object> pair : pairs) {
                String key = pair.getFirst();
                Object value = pair.getSecond();
                if (value instanceof Integer)
                    appboyProperties.addProperty(key, ((Number) value).intValue());
                else if (value instanceof Double)
                    appboyProperties.addProperty(key, ((Number) value).doubleValue());
                else if (value instanceof Long)
                    appboyProperties.addProperty(key, ((Number) value).longValue());
                else if (value instanceof String)
                    appboyProperties.addProperty(key, (String) value);
                else if (value instanceof Boolean)
                    appboyProperties.addProperty(key, ((Boolean) value).booleanValue());
                else if (value instanceof Date)
                    appboyProperties.addProperty(key, (Date) value);
            }
            // Logged once, after every pair has been checked, so an empty list still sends the
            // event with no properties.
            appboy.logCustomEvent(customEvent, appboyProperties);
        } catch (Exception error) {
            HttpLogger.Companion.logWithTag("addBrazeCustomEvent", error.getMessage() != null ? error.getMessage() : "N/A");
        }
    }

    /**
     * price is passed to logEvent as the event's numeric value, next to the params bundle.
     */
    public static final void logFacebookPurchaseEvent(Context context, String customEvent, double price, Bundle params){
        try {
            AppEventsLogger.newLogger(context).logEvent(customEvent, price, params);
        } catch (Exception error) {
            HttpLogger.Companion.logWithTag("addFacebookCustomPurchaseEvent", error.getMessage() != null ? error.getMessage() : "N/A");
        }
    }

    public final void logFacebookPurchase(Context context, Double price, Currency currency, Bundle params) {
        try {
            // The price goes through String.valueOf so that the BigDecimal keeps the short decimal
            // form: 0.1 becomes exactly 0.1, not the long binary expansion that new
            // BigDecimal(double) would give. A null price is passed on as null.
            AppEventsLogger.newLogger(context).logPurchase(price != null ? new BigDecimal(String.valueOf(price.doubleValue())) : null, currency, params);
        } catch (Exception error) {
            HttpLogger.Companion.logWithTag("addFacebookLogPurchase", error.getMessage() != null ? error.getMessage() : "N/A");
        }
    }

    // A named app event goes to Braze, as logBrazeEvent does.
    public static final void logEvent(Context context, String customEvent) {
        INSTANCE.logBrazeEvent(context, customEvent);
    }

    /**
     * Behaves exactly like logEvent: the event goes only to Braze.
     */
    public static final void sendEventHandler(Context context, String customEvent) {
        INSTANCE.logBrazeEvent(context, customEvent);
    }
}
