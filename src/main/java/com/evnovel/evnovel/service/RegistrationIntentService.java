/*
 * Registers the device with an Azure NotificationHub when a new FCM token arrives in the fcm_token
 * extra. The token is stored in MemoryCard, then registered with the hub under the device id. The
 * returned registration id is saved only when none is stored yet or the token has changed. The
 * work runs on the IntentService worker thread, so the blocking register call stays off the main
 * thread.
 */
package com.evnovel.evnovel.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evnovel.evnovel.config.NotificationHubConfig;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.util.HttpLogger;
import com.evnovel.evnovel.util.Util;
import com.microsoft.windowsazure.messaging.NotificationHub;

import kotlin.jvm.internal.Intrinsics;

public final class RegistrationIntentService extends IntentService {
    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing extra gives null, and an empty token is skipped too, so in
        // those cases nothing is stored or registered.
        String tutorialText = intent != null ? intent.getStringExtra("fcm_token") : null;
        if (tutorialText != null) {
            if (tutorialText.length() > 0) {
                // The previous token is read before it is overwritten, because the comparison
                // below needs it to detect a changed token.
                String storedToken = MemoryCard.INSTANCE.getFcmToken();
                // The new token is kept even if the hub registration below fails.
                MemoryCard.INSTANCE.setFcmToken(tutorialText);

                try {
                    NotificationHub hub = new NotificationHub(NotificationHubConfig.getHubName(),
                            NotificationHubConfig.getConnectionString(),
                            getApplicationContext()
                    );
                    String regID = hub.register(tutorialText, Util.getInstance().getDeviceId()).getRegistrationId();
                    HttpLogger.Companion logger = HttpLogger.Companion;
                    logger.logWithTag("RegIntentService", "FCM Registration Token: " + tutorialText);
                    logger.logWithTag("RegIntentService", "Register with new FCM");
                    logger.logWithTag("RegIntentService", "Attempting a new registration with NH using FCM token : " + tutorialText);
                    logger.logWithTag("RegIntentService", "device id" + Util.getInstance().getDeviceId());
                    String message = "New NH Registration Successfully - RegId : " + regID;

                    if (MemoryCard.INSTANCE.getRegistrationId().length() == 0) {
                        HttpLogger.Companion.logWithTag("RegIntentService", "Regis new with : " + message);
                        MemoryCard.INSTANCE.setRegistrationId(regID);
                    } else if (storedToken.length() > 0 && !Intrinsics.areEqual(storedToken, tutorialText)) {
                        HttpLogger.Companion.logWithTag("RegIntentService", "Replace with : " + message);
                        MemoryCard.INSTANCE.setRegistrationId(regID);
                    } else {
                        HttpLogger.Companion.logWithTag("RegIntentService", "Already Registered Successfully - RegId : " + MemoryCard.INSTANCE.getRegistrationId());
                    }

                } catch (Exception e) {
                    // Any failure in hub creation or registration is logged and swallowed, leaving
                    // the stored registration id unchanged.
                    Log.e("RegIntentService", "Failed to complete registration " + e.getMessage());
                }
            }
        }
    }
}
