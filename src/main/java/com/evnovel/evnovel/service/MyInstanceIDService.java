/*
 * Receives Firebase messages and new tokens. Messages are passed to Braze, and a log line is
 * written only when Braze claims one; any other message is dropped. New tokens are forwarded to
 * RegistrationIntentService in the fcm_token extra.
 */
package com.evnovel.evnovel.service;

import android.content.Intent;
import android.util.Log;

import com.appboy.AppboyFirebaseMessagingService;
import com.evnovel.evnovel.util.HttpLogger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            // Braze recognized this message as a push notification and handled it
            HttpLogger.Companion.log("onMessageReceived");
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("MyInstanceIDService", "Refreshing GCM Registration Token");
        // The extra key must match the one RegistrationIntentService reads, or the token is
        // ignored there.
        startService(new Intent(this, RegistrationIntentService.class).putExtra("fcm_token", token));
    }
}
