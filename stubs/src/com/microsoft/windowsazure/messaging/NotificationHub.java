// Stand-in for the Azure Notification Hubs client, which no public registry serves: registering a
// device handle with tags gives a registration with its own id; registering the same handle again
// gives the same registration.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NotificationHub {
    private static final Map<String, Registration> registrations = new HashMap<>();
    private final String hubName;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        this.hubName = notificationHubPath;
    }

    public Registration register(String pnsHandle, String... tags) throws Exception {
        if (pnsHandle == null || pnsHandle.isEmpty()) {
            throw new IllegalArgumentException("pnsHandle");
        }
        synchronized (registrations) {
            String key = hubName + "/" + pnsHandle;
            Registration registration = registrations.get(key);
            if (registration == null) {
                registration = new Registration(UUID.randomUUID().toString(), pnsHandle, Arrays.asList(tags));
                registrations.put(key, registration);
            }
            return registration;
        }
    }
}
