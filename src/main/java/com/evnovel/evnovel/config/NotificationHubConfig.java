/*
 * Fixed settings for a push notification hub, read statically: its name, its connection string and
 * a sender id.
 */
package com.evnovel.evnovel.config;

public class NotificationHubConfig {

    public static String getHubName() {
        return "NOTIHUBPROD";
    }

    public static String getConnectionString() {
        return "Endpoint=sb://invest-notihubprod.servicebus.windows.net/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";
    }

    /**
     * Unlike the two getters this is a mutable public static field, so any code can reassign it.
     */
    public static String senderId = "YOUR_SENDER_ID";
}
