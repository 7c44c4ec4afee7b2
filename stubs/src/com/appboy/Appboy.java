// Stand-in for the Braze (Appboy) Android SDK entry point, which no public registry serves.
// Keeps the configuration, the current user, the push token and the logged events in memory.
package com.appboy;

import android.content.Context;

import com.appboy.configuration.AppboyConfig;
import com.appboy.models.outgoing.AppboyProperties;

import java.util.ArrayList;
import java.util.List;

public class Appboy {
    private static Appboy instance;
    private static AppboyConfig config;
    private static IAppboyNotificationFactory notificationFactory;
    private final List<String> loggedEvents = new ArrayList<>();
    private AppboyUser currentUser;
    private String pushToken;

    private Appboy() {
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public static boolean configure(Context context, AppboyConfig appboyConfig) {
        config = appboyConfig;
        return true;
    }

    public static void setCustomAppboyNotificationFactory(IAppboyNotificationFactory factory) {
        notificationFactory = factory;
    }

    static IAppboyNotificationFactory getNotificationFactory() {
        return notificationFactory;
    }

    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public void changeUser(String userId) {
        currentUser = userId == null ? null : new AppboyUser(userId);
    }

    /**
     * The event name is only kept in memory; Braze uploads logged events to its servers.
     */
    public void logCustomEvent(String eventName) {
        loggedEvents.add(eventName);
    }

    /**
     * The properties are dropped and only the name is kept, while Braze uploads the event together
     * with its properties.
     */
    public void logCustomEvent(String eventName, AppboyProperties properties) {
        loggedEvents.add(eventName);
    }

    /**
     * Only keeps the token; Braze registers it with its servers.
     */
    public void registerAppboyPushMessages(String registrationId) {
        pushToken = registrationId;
    }
}
