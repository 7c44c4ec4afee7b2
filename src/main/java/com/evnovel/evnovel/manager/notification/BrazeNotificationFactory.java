/*
 * Lets the Braze push SDK build notifications through the app's own NotificationHelper. The
 * payload-object overload hands its payload to a new helper, while the bundle-based overload is
 * not supported and throws.
 */
package com.evnovel.evnovel.manager.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.appboy.IAppboyNotificationFactory;
import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.models.push.BrazeNotificationPayload;

import kotlin.NotImplementedError;

public final class BrazeNotificationFactory implements IAppboyNotificationFactory {
    @Override
    public Notification createNotification(AppboyConfigurationProvider appConfigurationProvider, Context applicationContext, Bundle iamPayload, Bundle pushPayload) {
        // Throws NotImplementedError on every call, so only the BrazeNotificationPayload overload
        // below produces a notification.
        throw new NotImplementedError("An operation is not implemented: " + "require implement but this method not working (Deprecate)");
    }

    @Override
    public Notification createNotification(BrazeNotificationPayload brazeNotificationPayload) {
        // A fresh helper per call; it resolves its Context lazily and keeps no state between
        // notifications.
        NotificationHelper notificationHelper = new NotificationHelper();
        return notificationHelper.createBrazeNotification(brazeNotificationPayload);
    }
}
