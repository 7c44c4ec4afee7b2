// Stand-in for the Braze (Appboy) SDK's custom event properties: a key-value map.
package com.appboy.models.outgoing;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppboyProperties {
    private final Map<String, Object> properties = new HashMap<>();

    /**
     * Stores any key as given, while Braze's class skips invalid keys, such as those starting with
     * $.
     */
    public AppboyProperties addProperty(String key, int value) { properties.put(key, value); return this; }
    public AppboyProperties addProperty(String key, long value) { properties.put(key, value); return this; }
    public AppboyProperties addProperty(String key, double value) { properties.put(key, value); return this; }
    public AppboyProperties addProperty(String key, boolean value) { properties.put(key, value); return this; }
    public AppboyProperties addProperty(String key, String value) { properties.put(key, value); return this; }
    public AppboyProperties addProperty(String key, Date value) { properties.put(key, value); return this; }
}
