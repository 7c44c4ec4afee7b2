// Stand-in for the Braze (Appboy) SDK's notification helpers: every Braze push goes to one
// channel, named here.
package com.appboy.push;

import com.appboy.models.push.BrazeNotificationPayload;

public final class AppboyNotificationUtils {
    public static final String DEFAULT_CHANNEL_ID = "com_appboy_default_notification_channel";

    private AppboyNotificationUtils() {
    }

    public static String getOrCreateNotificationChannelId(BrazeNotificationPayload payload) {
        return DEFAULT_CHANNEL_ID;
    }
}
