/*
 * Robolectric tests that drive MainActivity through an AppRun backed by a test backend. They check
 * the bottom tabs, the privacy notice and how an intent picks the starting tab. Each test first
 * sets the PDPA first-time flag in PersistentMemory, because that flag decides whether the notice
 * covers the main screen. A tab is chosen in three ways: by the stock action on the launch intent,
 * by the same action delivered as a new intent to a running screen, or by a page_id extra.
 */
package com.evnovel.evnovel.shell;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.PersistentMemory;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main shell's tabs and the PDPA notice; a shortcut action opens its tab. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own AppRun and
     * backend, which close() releases afterwards.
     */
    private final AppRun run = AppRun.withBackend();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void privacyNoticeThenTabsOpenTheirScreens() {
        // With the flag set to true, the main screen opens under the privacy notice. Closing the
        // notice must clear the flag.
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(true);
        run.open(MainActivity.class);
        assertTrue(run.shows("imgHeader"));
        assertTrue(run.screen(), run.shows("We take care of your personal data. By using the app you accept the terms of use และ the privacy policy"));
        run.click("btnClose");
        assertFalse(PersistentMemory.INSTANCE.isFirstPrivacyPolicyPDPA());
        // Tabs are tapped by their shown label, and each tab is checked by a view id only that
        // tab's screen shows.
        run.click("Feed");
        assertTrue(run.shows("rvFeedArticle"));
        run.click("Funds");
        assertTrue(run.shows("tabLayoutFundFinder"));
        run.click("Inbox");
        assertTrue(run.shows("layoutAllowNotification"));
    }

    @Test
    public void stockShortcutOpensStockTab() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        // An explicit intent carrying the stock action; MainActivity reads the action and selects
        // the stock tab at start.
        run.open(new Intent("com.evnovel.evnovel.stock").setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(run.find("bottomNavigationDashboard") != null);
        assertTrue(((com.google.android.material.bottomnavigation.BottomNavigationView) run.find("bottomNavigationDashboard")).getSelectedItemId()
                == com.evnovel.evnovel.R.id.tab_stock);
    }

    @Test
    public void aShortcutToTheOpenMainScreenOpensItsTab() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        Activity main = run.open(MainActivity.class).current();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, new intent, resume is the order Android uses to hand an intent to a running
        // activity. Calling them by hand tests the onNewIntent path, not a fresh start.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnNewIntent(main, new Intent("com.evnovel.evnovel.stock").setClass(main, MainActivity.class));
        instrumentation.callActivityOnResume(main);
        // settle() lets queued main-thread work run before the selected tab is read.
        assertEquals(R.id.tab_stock, ((BottomNavigationView) run.settle().find("bottomNavigationDashboard")).getSelectedItemId());
    }

    @Test
    public void aSignedOutStartOnTheFeedTabShowsTheFeed() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        // No account is signed in here, and the page_id extra picks the feed tab at start.
        run.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page_id", R.id.tab_blogs));
        assertTrue(run.screen(), run.shows("rvFeedArticle"));
    }
}
