package com.evnovel.evnovel.service.notification;

import android.content.Intent;

import com.appboy.AppboyFirebaseMessagingService;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.notification.NotificationHelper;
import com.evnovel.evnovel.service.RegistrationIntentService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Braze pushes go to Braze; other messages are shown by NotificationHelper only while
 * getAllowNotification is true.
 */
public final class NotificationReceiverService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages not handled by Braze are shown only when notifications are allowed
        if (!AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage) && MemoryCard.INSTANCE.getAllowNotification()) {
            (new NotificationHelper()).handleRemoteMessage(remoteMessage);
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Same hand-off as MyInstanceIDService: the token reaches RegistrationIntentService under
        // "fcm_token".
        this.startService(new Intent(this, RegistrationIntentService.class).putExtra("fcm_token", token));
    }
}
