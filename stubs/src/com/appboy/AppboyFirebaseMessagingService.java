// Stand-in for the Braze (Appboy) SDK's FCM hook: a message is Braze's when its data carries the
// "_ab" marker; such a message is taken (true) and, as Braze does, built into a notification by
// the app's custom notification factory (title "t", text "a", the other keys as Braze extras) and
// posted.
package com.appboy;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.appboy.models.push.BrazeNotificationPayload;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class AppboyFirebaseMessagingService {

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        if (remoteMessage == null || !"true".equals(remoteMessage.getData().get("_ab"))) {
            return false;
        }
        IAppboyNotificationFactory factory = Appboy.getNotificationFactory();
        if (factory != null) {
            Map<String, String> data = remoteMessage.getData();
            Bundle notificationExtras = new Bundle();
            notificationExtras.putString("title", data.get("t"));
            notificationExtras.putString("text", data.get("a"));
            Bundle appboyExtras = new Bundle();
            data.forEach(appboyExtras::putString);
            Notification notification = factory.createNotification(new BrazeNotificationPayload(notificationExtras, appboyExtras));
            if (notification != null) {
                NotificationManagerCompat.from(context).notify(data.hashCode(), notification);
            }
        }
        return true;
    }
}
