// Stand-in for the Azure Notification Hubs registration: its id, the device handle and the tags.
package com.microsoft.windowsazure.messaging;

import java.util.List;

public class Registration {
    private final String registrationId;
    private final String pnsHandle;
    private final List<String> tags;

    Registration(String registrationId, String pnsHandle, List<String> tags) {
        this.registrationId = registrationId;
        this.pnsHandle = pnsHandle;
        this.tags = tags;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
