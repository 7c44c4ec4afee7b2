/*
 * Opens the main screen signed in and signed out. Signed in, the port dashboard must show the
 * user's two named plans. Signed out, it must show the login and trial buttons and the logged-out
 * pager. Only the first case signs in.
 */
package com.evnovel.evnovel.port;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.manager.PersistentMemory;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The port dashboard with the user's plans; the logged-out port tab. */
@RunWith(RobolectricTestRunner.class)
public class PortTabTest {
    private final AppRun run = AppRun.withBackend();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void dashboardListsThePlansOfTheUser() {
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        run.open(MainActivity.class);
        boolean shown = run.waitFor(r -> r.shows("Retirement") && r.shows("Emergency fund"));
        // On failure the message carries the screen text and the backend calls, to show whether
        // the plans were ever requested.
        assertTrue(run.screen() + run.backend.calls(), shown);
    }

    @Test
    public void loggedOutPortTabOffersLoginAndTrial() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        run.open(MainActivity.class);
        // Checked at once after opening, without waiting.
        assertTrue(run.shows("btnLogin") && run.shows("btnTrialUsed") && run.shows("view_pager_nter_unlogin"));
    }
}
