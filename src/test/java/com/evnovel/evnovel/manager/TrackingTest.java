/*
 * Opens the main screen with the privacy flag cleared, taps the Funds tab, and waits until the
 * backend's stored events contain one whose ac field is click_fund_tab.
 */
package com.evnovel.evnovel.manager;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A tracked click reaches FinalyticService on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private final AppRun run = AppRun.withBackend();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void tabClickIsTracked() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        run.open(MainActivity.class);
        run.click("Funds");
        // The events are matched as serialized text, so the check holds whatever other fields an
        // event carries and however many events were sent.
        assertTrue(run.waitFor(r -> r.backend.data.has("finalyticEvents")
                && r.backend.data.get("finalyticEvents").toString().contains("\"ac\":\"click_fund_tab\"")));
    }
}
