/*
 * Feeds messages and tokens straight into the app's messaging service and reads what it posts to
 * the shadow notification manager. The message cases check that a fund push opens that fund's
 * detail on a registered channel. They also check that nothing is shown while notifications are
 * off, or while a push names a user. The token cases find the registration service the token
 * handoff started, run it, and read the stored token and registration id.
 */
package com.evnovel.evnovel.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.service.RegistrationIntentService;
import com.evnovel.evnovel.service.notification.NotificationReceiverService;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new token is registered; a push message is shown when notifications are allowed, and tapping it opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppRun run = AppRun.withBackend();

    @After
    public void close() {
        run.close();
    }

    /**
     * Pairs its arguments as key, value, key, value; an odd count throws on the last key. It
     * returns every notification posted so far, not only this message's, so two calls in one case
     * count cumulatively.
     */
    private static List<Notification> deliver(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.setupService(NotificationReceiverService.class)
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void fundDetailPushOpensThatFund() {
        List<Notification> shown = deliver("_ab", "true", "t", "A fund for you", "a", "Have a look", "navigate", "fund_detail", "mstar_id", "F0001");
        assertEquals(1, shown.size());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("posted on a channel the app registers", manager.getNotificationChannel(shown.get(0).getChannelId()));
        Intent[] opened = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        // The pending intent may hold several intents; the last one saved is the screen on top,
        // the fund detail.
        Intent detail = opened[opened.length - 1];
        assertEquals(FundDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("F0001", detail.getStringExtra("fundId"));
        // Starting that intent shows its extras are enough to build the detail screen.
        run.open(detail);
        assertTrue(run.current() instanceof FundDetailActivity);
    }

    @Test
    public void pushIsShownOnlyWhileNotificationsAreAllowed() {
        MemoryCard.INSTANCE.setAllowNotification(false);
        assertTrue(deliver("type", "daily-outs", "message", "Your port today").isEmpty());
        MemoryCard.INSTANCE.setAllowNotification(true);
        // The first delivery posted nothing, so a cumulative list of one is this delivery alone.
        assertEquals(1, deliver("type", "daily-outs", "message", "Your port today").size());
    }

    @Test
    public void pushForAUserIsNotShownWhileLoggedOut() {
        MemoryCard.INSTANCE.setAllowNotification(true);
        // Nothing in this class signs in, and this message differs from the allowed daily push
        // only by its user_id field.
        assertTrue(deliver("type", "daily-outs", "message", "Your port today", "user_id", "1001").isEmpty());
    }

    @Test
    public void newTokenIsRegisteredWithTheHub() {
        Robolectric.setupService(NotificationReceiverService.class).onNewToken("fcm-token-1");
        // The messaging library starts services of its own beside the app's.
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && (started.getComponent() == null || !started.getComponent().getClassName().equals(RegistrationIntentService.class.getName())));
        assertNotNull("the token is handed to the registration service", started);
        // Handles the intent on the test thread, so the stored token and id can be read right
        // after.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        assertEquals("fcm-token-1", MemoryCard.INSTANCE.getFcmToken());
        assertFalse(MemoryCard.INSTANCE.getRegistrationId().isEmpty());
    }

    /** A refreshed token is registered anew, and the app keeps the new registration. */
    @Test
    public void refreshedTokenReplacesTheRegistration() {
        String first = register("fcm-token-1");
        assertFalse(first.isEmpty());
        // A second token must leave a different registration id stored than the first.
        assertNotEquals(first, register("fcm-token-2"));
    }

    /**
     * Uses the same service search as newTokenIsRegisteredWithTheHub, but a service that was never
     * started is not reported by its own assertion here. It returns the registration id stored
     * after handling.
     */
    private static String register(String token) {
        Robolectric.setupService(NotificationReceiverService.class).onNewToken(token);
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && (started.getComponent() == null || !started.getComponent().getClassName().equals(RegistrationIntentService.class.getName())));
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        return MemoryCard.INSTANCE.getRegistrationId();
    }
}
