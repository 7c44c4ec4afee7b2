// Stand-in for the Braze (Appboy) SDK's runtime configuration and its builder; keeps the values.
package com.appboy.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * The builder's values are kept but nothing in this stub reads them, while Braze applies them when
 * configured.
 */
public class AppboyConfig {
    private final Map<String, Object> values;

    private AppboyConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder set(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setApiKey(String apiKey) { return set("apiKey", apiKey); }
        public Builder setCustomEndpoint(String endpoint) { return set("customEndpoint", endpoint); }
        public Builder setAdmMessagingRegistrationEnabled(boolean enabled) { return set("admRegistration", enabled); }
        public Builder setIsFirebaseCloudMessagingRegistrationEnabled(boolean enabled) { return set("fcmRegistration", enabled); }
        public Builder setFirebaseCloudMessagingSenderIdKey(String senderId) { return set("fcmSenderId", senderId); }
        public Builder setSessionTimeout(int seconds) { return set("sessionTimeout", seconds); }
        public Builder setHandlePushDeepLinksAutomatically(boolean handle) { return set("handleDeepLinks", handle); }
        public Builder setSmallNotificationIcon(String iconName) { return set("smallIcon", iconName); }
        public Builder setLargeNotificationIcon(String iconName) { return set("largeIcon", iconName); }
        public Builder setTriggerActionMinimumTimeIntervalSeconds(int seconds) { return set("triggerInterval", seconds); }
        public Builder setIsLocationCollectionEnabled(boolean enabled) { return set("locationCollection", enabled); }
        public Builder setNewsfeedVisualIndicatorOn(boolean on) { return set("newsfeedIndicator", on); }
        public Builder setDefaultNotificationAccentColor(int color) { return set("accentColor", color); }
        public Builder setBadNetworkDataFlushInterval(int seconds) { return set("badNetworkFlush", seconds); }
        public Builder setGoodNetworkDataFlushInterval(int seconds) { return set("goodNetworkFlush", seconds); }
        public Builder setGreatNetworkDataFlushInterval(int seconds) { return set("greatNetworkFlush", seconds); }

        public AppboyConfig build() {
            return new AppboyConfig(new HashMap<>(values));
        }
    }
}
