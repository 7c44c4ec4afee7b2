/*
 * Drives the inbox through the app run and its backend replacement, reading the signed-in user's
 * records under users.u1001. Before each case the user is signed in and the privacy flag is
 * cleared. The cases check the notification tab's badge count and its clearing, that a read mark
 * reaches the backend, that no badge refresh is requested once the main screen is gone, that a
 * later stored item is listed first, and that the daily switch is saved.
 */
package com.evnovel.evnovel.notification;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.PersistentMemory;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.service.notification.NotificationReceiverService;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.ui.profile.setting.SettingNotificationActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The inbox with the unseen badge and read marks; the daily outstanding setting. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    private final AppRun run = AppRun.withBackend();

    @Before
    public void signIn() {
        // Blocks until the sign-in finishes, so every screen opens with a user loaded.
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
    }

    @After
    public void close() {
        run.close();
    }

    @Test
    public void badgeCountsUnseenAndOpeningAnItemMarksItRead() {
        MemoryCard.INSTANCE.setAllowNotification(true);
        run.open(MainActivity.class);
        BottomNavigationView nav = (BottomNavigationView) run.find("bottomNavigationDashboard");
        // Waits both for the badge to exist and for its number to match the unseen count the
        // backend data holds for this user at the start.
        assertTrue(run.waitFor(r -> nav.getBadge(com.evnovel.evnovel.R.id.tab_notification) != null
                && nav.getBadge(com.evnovel.evnovel.R.id.tab_notification).getNumber() == 2));
        run.click("Inbox");
        assertTrue(run.waitFor(r -> r.shows("Your plan is rebalanced")));
        // The badge goes once the backend has the inbox marked seen.
        assertTrue(run.waitFor(r -> !nav.getBadge(com.evnovel.evnovel.R.id.tab_notification).isVisible()));
        run.click("Your plan is rebalanced");
        // The second stored notification, the one whose title was tapped; its is_read flag is
        // polled because the mark is sent asynchronously.
        JsonObject item = run.backend.data.getAsJsonObject("users").getAsJsonObject("u1001").getAsJsonArray("notifications").get(1).getAsJsonObject();
        assertTrue(run.waitFor(r -> item.get("is_read").getAsBoolean()));
        // Opening the inbox already cleared the unseen counter, and the read mark leaves it at 0.
        assertEquals(0, run.backend.data.getAsJsonObject("users").getAsJsonObject("u1001").get("unseen").getAsInt());
    }

    @Test
    public void closedMainScreenNoLongerRefreshesTheBadgeOnAPush() {
        MemoryCard.INSTANCE.setAllowNotification(true);
        run.open(MainActivity.class);
        BottomNavigationView nav = (BottomNavigationView) run.find("bottomNavigationDashboard");
        assertTrue(run.waitFor(r -> nav.getBadge(com.evnovel.evnovel.R.id.tab_notification) != null));
        // The user leaves the main screen with Back; a push arrives after it is gone.
        run.current().onBackPressed();
        run.settle();
        // Counts the badge-count requests made so far; an equal count after the push shows the
        // push sent none.
        long counts = run.backend.calls().stream().filter(c -> c.startsWith("GET") && c.contains("fnds/notification/count")).count();
        // The service is built directly and handed a message, the way the messaging library would
        // call it.
        Robolectric.setupService(NotificationReceiverService.class).onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "daily-outs").addData("message", "Your port today").build());
        run.settle();
        assertEquals(counts, run.backend.calls().stream().filter(c -> c.startsWith("GET") && c.contains("fnds/notification/count")).count());
    }

    @Test
    public void newestNotificationIsListedFirst() {
        MemoryCard.INSTANCE.setAllowNotification(true);
        // A notification that reached the server after the others is stored after them.
        JsonObject latest = run.backend.data.getAsJsonObject("users").getAsJsonObject("u1001").getAsJsonArray("notifications").get(1).getAsJsonObject().deepCopy();
        latest.addProperty("_id", "n-5");
        latest.addProperty("created_at", 1700003600000L);
        latest.addProperty("notification_topic", "Your order is done");
        // Appended last, as the server would store it, so it is listed first only if the app
        // reorders what it receives.
        run.backend.data.getAsJsonObject("users").getAsJsonObject("u1001").getAsJsonArray("notifications").add(latest);
        run.open(MainActivity.class).click("Inbox");
        assertTrue(run.waitFor(r -> r.shows("Your order is done") && r.shows("Your plan is rebalanced")));
        String screen = run.screen();
        // The screen text is the failure message; a smaller index means the item is shown higher.
        assertTrue(screen, screen.indexOf("Your order is done") < screen.indexOf("Your plan is rebalanced"));
    }

    @Test
    public void dailyOutstandingSwitchIsSaved() {
        run.open(SettingNotificationActivity.class);
        // The [on] mark shows the switch has loaded as on before it is tapped.
        assertTrue(run.waitFor(r -> r.screen().contains("[on]")));
        run.click("switchDailyNotification");
        assertTrue(run.waitFor(r -> !r.backend.data.getAsJsonObject("users").getAsJsonObject("u1001").get("dailyActive").getAsBoolean()));
    }
}
