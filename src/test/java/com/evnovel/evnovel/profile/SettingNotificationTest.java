/*
 * Opens the daily-outstanding setting directly, signed in, and taps its switch. One case checks
 * that the backend's dailyActive turns false with a toggle result and no error. The other checks
 * that two taps turn it back on. Each case waits for the switch to show [on] before the first tap.
 */
package com.evnovel.evnovel.profile;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.ui.profile.setting.SettingNotificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The daily-outstanding switch (nothing in the app starts this screen; the test opens it). */
@RunWith(RobolectricTestRunner.class)
public class SettingNotificationTest {
    private final AppRun run = AppRun.withBackend();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void switchReachesBackendWithoutError() {
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        run.open(SettingNotificationActivity.class);
        assertTrue(run.screen(), run.waitFor(r -> r.screen().contains("[on]")));
        run.click("switchDailyNotification");
        assertTrue(run.waitFor(r -> !r.backend.data.getAsJsonObject("users").getAsJsonObject("u1001")
                .get("dailyActive").getAsBoolean()));
        SettingNotificationActivity screen = (SettingNotificationActivity) run.current();
        // The backend flag can change before the view model posts its result, so the result is
        // awaited on its own before the error is read.
        assertTrue(run.waitFor(r -> screen.getViewModel().getToggleResult().getValue() != null));
        assertNull(screen.getViewModel().getErrorResult().getValue());
        assertFalse(run.screen().contains("[on]"));
    }

    @Test
    public void switchCanBeTurnedOffAndOnAgain() {
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        run.open(SettingNotificationActivity.class);
        assertTrue(run.screen(), run.waitFor(r -> r.screen().contains("[on]")));
        SettingNotificationActivity screen = (SettingNotificationActivity) run.current();
        run.click("switchDailyNotification");
        assertTrue(run.waitFor(r -> screen.getViewModel().getToggleResult().getValue() != null));
        // Kept so the second tap's result can be told apart as a new object, compared by
        // reference.
        Object first = screen.getViewModel().getToggleResult().getValue();
        run.click("switchDailyNotification");
        // Also stops on an error, so a failed second request ends the wait and is then caught by
        // the null check.
        assertTrue(run.waitFor(r -> screen.getViewModel().getToggleResult().getValue() != first
                || screen.getViewModel().getErrorResult().getValue() != null));
        assertNull(screen.getViewModel().getErrorResult().getValue());
        assertTrue(run.backend.data.getAsJsonObject("users").getAsJsonObject("u1001").get("dailyActive").getAsBoolean());
    }
}
