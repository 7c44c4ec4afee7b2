/*
 * Start-up tests. launch() opens the app as the launcher does, and the backend's version data
 * decides where start-up lands. An emergency_close flag leads to MaintenanceActivity, an older
 * version to the error screen, and a stopped backend to NoNetworkActivity. Otherwise the app
 * reaches MainActivity, or onboarding when the first-run flag is set. Each test changes the seed
 * or PersistentMemory before launch, because launch reads that state at once. openLink resolves a
 * deep link through the package manager and clears the onboarding and privacy screens it may bring
 * up.
 */
package com.evnovel.evnovel.shell;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.activity.MaintenanceActivity;
import com.evnovel.evnovel.activity.NoNetworkActivity;
import com.evnovel.evnovel.activity.webView.BlogActivity;
import com.evnovel.evnovel.manager.PersistentMemory;
import com.evnovel.evnovel.ui.error.BaseErrorActivity;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;
import com.evnovel.evnovel.ui.main.introduction.IntroductionOnBoardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** App start and first-run onboarding, from the launcher; a Branch link that starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppRun run = AppRun.withBackend();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void secondStartShowsMainScreenAfterVersionCheck() {
        PersistentMemory.INSTANCE.setFirstRun(false);
        run.launch();
        // The main screen must appear, and the version endpoint must have been called on the way
        // there.
        assertTrue(run.screen(), run.waitFor(r -> r.current() instanceof MainActivity && r.shows("tab_notification")));
        assertTrue(run.backend.calls().contains("GET nter-api.invest.example/version/android"));
    }

    @Test
    public void emergencyCloseShowsMaintenanceMessage() {
        // Setting emergency_close in the seed's version object before launch turns start-up toward
        // maintenance.
        run.backend.data.getAsJsonObject("version").addProperty("emergency_close", true);
        run.launch();
        assertTrue(run.screen(), run.waitFor(r -> r.current() instanceof MaintenanceActivity
                && r.shows("The service is closed for maintenance until 06:00.")));
    }

    @Test
    public void failedVersionLoadShowsNoNetworkScreen() {
        // Stopping the backend first makes the version request fail.
        run.backend.stop();
        run.launch();
        assertTrue(run.screen(), run.waitFor(r -> r.current() instanceof NoNetworkActivity));
    }

    @Test
    public void firstRunShowsOnboardingThenStartOpensMain() {
        PersistentMemory.instance.setFirstRun(true);
        run.launch();
        assertTrue(run.screen(), run.waitFor(r -> r.current() instanceof IntroductionOnBoardActivity));
        // click() returns the run, so the two onboarding taps chain.
        run.click("Skip").click("Start");
        assertEquals(MainActivity.class, run.current().getClass());
    }

    @Test
    public void olderAppGetsDeprecatedVersionScreen() {
        // The test treats the seed version 1.0.1 as older than the app, which brings up the update
        // screen.
        run.backend.data.getAsJsonObject("version").addProperty("version", "1.0.1");
        run.launch();
        assertTrue(run.screen(), run.waitFor(r -> r.current() instanceof BaseErrorActivity && r.shows("Update now")));
        assertTrue(run.screen(), run.screen().contains("no longer supported"));
    }

    @Test
    public void branchLinkForFundOpensItsDetail() {
        openLink("https://go.invest.example/x?action=fund&fund_id=F0001");
        boolean shown = run.waitFor(r -> r.current() instanceof FundDetailActivity && r.shows("EV-EQ"));
        // The failure message joins the event log and the screen text, to show where the link went
        // instead.
        assertTrue(run.log() + run.screen(), shown);
    }

    @Test
    public void branchLinkForArticleOpensIt() {
        // First-run is false, so this link normally skips onboarding; openLink still copes if
        // onboarding appears.
        PersistentMemory.INSTANCE.setFirstRun(false);
        openLink("https://go.invest.example/x?action=article&uri=/article/100/");
        boolean shown = run.waitFor(r -> r.current() instanceof BlogActivity
                && r.screen().contains("url=https://www.invest.example/article/100/?ex_id=87"));
        assertTrue(run.log() + run.screen(), shown);
    }

    /** Opens a Branch link as the browser hands it to the app, then closes the privacy notice a new install shows. */
    private void openLink(String url) {
        // The flag is set so the notice always shows, which makes the final btnClose tap valid on
        // every path.
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Finds the manifest activity that accepts a browsable VIEW intent for this URL; get(0)
        // throws if none matches.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0).get(0);
        // The resolved class makes the intent explicit for run.open().
        run.open(link.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        assertTrue(run.screen(), run.waitFor(r -> r.current() instanceof IntroductionOnBoardActivity || r.shows("btnClose")));
        // Onboarding is skipped before the privacy notice, because that notice sits behind it.
        if (run.current() instanceof IntroductionOnBoardActivity) {
            run.click("Skip").click("Start");
        }
        run.click("btnClose");
    }
}
