/*
 * Drives the app against a fake backend through AppRun. It opens the feed tab and checks several
 * behaviours: category switching, the highlight's Read more and close buttons, and the Trending
 * and Latest orders. It also checks that an article opens in a web view and that, after signing in
 * through an OAuth callback, the profile's notification settings page gets the user's cookies.
 */
package com.evnovel.evnovel.feed;

import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.webView.BlogActivity;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.api.response.cms.HighlightInfo;
import com.evnovel.evnovel.data.database.AppDatabase;
import com.evnovel.evnovel.manager.PersistentMemory;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.ui.main.webview.WebViewActivity;
import com.evnovel.evnovel.ui.profile.ProfileMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The feed by category with its highlight; read an article; a web-view screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Each test case gets its own run, since JUnit makes a new instance per case; close releases
     * it after each case.
     */
    private final AppRun run = AppRun.withBackend();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void categoryShowsItsArticlesAndHighlightOpensBlog() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        run.open(MainActivity.class).click("Feed");
        assertTrue(run.waitFor(r -> r.shows("How fund fees add up")));
        run.click("Markets");
        // The check waits for a Markets article and for the first list's article to be gone, so a
        // stale list cannot pass.
        boolean shown = run.waitFor(r -> r.shows("Tax-saving funds before year end") && !r.shows("Reading a fund fact sheet"));
        // The failure message includes the screen and the backend calls made, to show which
        // request did not happen.
        assertTrue(run.screen() + run.backend.calls(), shown);
        // The highlight's button takes single clicks only, one a second after the device clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        run.click("Read more");
        assertEquals(BlogActivity.class, run.current().getClass());
    }

    @Test
    public void closedHighlightStaysClosedWhenTheFeedIsReopened() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        // A highlight of its own: the close stays stored for the other cases of this JVM.
        run.backend.data.getAsJsonArray("highlights").get(0).getAsJsonObject().addProperty("id", 901);
        run.open(MainActivity.class).click("Feed");
        assertTrue(run.waitFor(r -> r.shows("How fund fees add up") && r.shows("Read more")));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        run.click("btnHighlightClose");
        // The close is stored on a thread of its own; the user leaves the tab once it is.
        HighlightInfo[] stored = new HighlightInfo[1];
        // Each poll reads the stored highlight on a new thread and joins it, returning true once
        // row 901 exists.
        assertTrue(run.waitFor(r -> {
            Thread reader = new Thread(() -> stored[0] = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getHighlightDao().getHighlight(901));
            reader.start();
            // An interrupt becomes an AssertionError so the lambda need not declare a checked
            // exception.
            try { reader.join(); } catch (InterruptedException e) { throw new AssertionError(e); }
            return stored[0] != null;
        }));
        // Leaving the tab and coming back makes the feed request the highlight again.
        run.click("Funds").click("Feed");
        // Waiting for two /api/ads/ calls ensures the check runs after the reopened feed has
        // reloaded the highlight, not before.
        assertTrue(run.screen(), run.waitFor(r -> r.shows("How fund fees add up") && highlightLoads(r) == 2));
        // settle lets the reloaded screen finish before asserting that Read more is absent.
        assertFalse(run.settle().screen(), run.shows("Read more"));
    }

    private static long highlightLoads(AppRun r) {
        // Counts every recorded backend call whose path contains /api/ads/, taken here as one
        // highlight load each.
        return r.backend.calls().stream().filter(c -> c.contains("/api/ads/")).count();
    }

    @Test
    public void articleOpensInWebView() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        run.open(MainActivity.class).click("Feed");
        assertTrue(run.waitFor(r -> r.shows("How fund fees add up")));
        run.click("How fund fees add up");
        assertEquals(WebViewActivity.class, run.current().getClass());
        assertTrue(run.screen().contains("https://www.invest.example/article/100/"));
    }

    @Test
    public void latestAfterTrendingShowsTheLatestOrder() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        run.open(MainActivity.class).click("Feed");
        // The highlight's arrival reloads the category feed, so the tabs are tapped after it.
        assertTrue(run.waitFor(r -> r.shows("How fund fees add up") && r.shows("Read more")));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        run.click("Trending");
        // Trending lists Dollar-cost averaging explained above How fund fees add up; Latest must
        // reverse that order.
        assertTrue(run.screen(), run.waitFor(r -> above(r, "Dollar-cost averaging explained", "How fund fees add up")));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        run.click("Latest");
        boolean latest = run.waitFor(r -> above(r, "How fund fees add up", "Dollar-cost averaging explained"));
        assertTrue(run.screen(), latest);
    }

    /** True when first is listed and second is not listed or listed after it. */
    private static boolean above(AppRun r, String first, String second) {
        String screen = r.screen();
        // The quotes match each title as a whole quoted value in the screen dump, so a title
        // inside a longer one is not found. For example, first at index 40 and second at 120 give
        // true, second at 10 gives false, and a missing second gives true.
        int a = screen.indexOf('"' + first + '"');
        int b = screen.indexOf('"' + second + '"');
        return a >= 0 && (b < 0 || a < b);
    }

    @Test
    public void notificationSettingsPageGetsTheCallersCookie() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        // Signs out any account left by an earlier case and waits until both the account and the
        // token are cleared, so the sign-in below starts from none.
        if (UserManager.getInstance().hasAccount()) {
            UserManager.getInstance().logoutAndClear();
            assertTrue(run.waitFor(r -> !UserManager.getInstance().hasAccount() && UserManager.getInstance().getAccessTokenDao() == null));
        }
        run.open(MainActivity.class).click("btnLogin");
        // Delivers the sign-in redirect with a code, then the test waits until an account exists.
        run.browse("oauth://callback/android?code=sign-in-code");
        assertTrue(run.waitFor(r -> UserManager.getInstance().hasAccount()));
        run.click("Feed");
        // The profile icon is the feed toolbar's navigation button, which has no id or text.
        ViewGroup appBar = (ViewGroup) run.find("tvFeedTrend").getParent().getParent();
        run.clickNavigation(appBar.findViewById(R.id.toolbar));
        assertEquals(ProfileMenuActivity.class, run.current().getClass());
        // Waits for the profile screen's braze/user/ call before opening the notification
        // settings.
        assertTrue(run.waitFor(r -> r.backend.calls().toString().contains("braze/user/")));
        run.settle().click("menuNotificationSetting");
        assertEquals(WebViewActivity.class, run.current().getClass());
        // The cookies set for the www host must include the user's external id 1001 and an access
        // token.
        String cookies = CookieManager.getInstance().getCookie(UrlConfig.getWwwHost());
        assertTrue(cookies, cookies.contains("external_id=1001") && cookies.contains("access_token="));
    }
}
