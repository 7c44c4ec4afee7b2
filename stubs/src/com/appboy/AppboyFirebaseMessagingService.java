// Stand-in for the Braze (Appboy) SDK's FCM hook: a message is Braze's when its data carries the
// "_ab" marker; such messages are taken (true) and shown by nothing here.
package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class AppboyFirebaseMessagingService {

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        return remoteMessage != null && "true".equals(remoteMessage.getData().get("_ab"));
    }
}
