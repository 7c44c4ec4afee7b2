// Stand-in for the Braze (Appboy) SDK's push payload: the title, the text and the Braze extras of
// one push message.
package com.appboy.models.push;

import android.os.Bundle;

public class BrazeNotificationPayload {
    private final Bundle notificationExtras;
    private final Bundle appboyExtras;

    public BrazeNotificationPayload(Bundle notificationExtras, Bundle appboyExtras) {
        this.notificationExtras = notificationExtras != null ? notificationExtras : new Bundle();
        this.appboyExtras = appboyExtras != null ? appboyExtras : new Bundle();
    }

    public Bundle getAppboyExtras() {
        return appboyExtras;
    }

    public String getTitleText() {
        return notificationExtras.getString("title");
    }

    public String getContentText() {
        return notificationExtras.getString("text");
    }
}
