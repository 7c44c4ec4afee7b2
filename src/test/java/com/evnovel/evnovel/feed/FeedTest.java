package com.evnovel.evnovel.feed;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.activity.webView.BlogActivity;
import com.evnovel.evnovel.manager.PersistentMemory;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.ui.main.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J07 the feed by category with its highlight; J08 read an article; J10 a web-view screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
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
        boolean shown = run.waitFor(r -> r.shows("Tax-saving funds before year end") && !r.shows("Reading a fund fact sheet"));
        assertTrue(run.screen() + run.backend.calls(), shown);
        // The highlight's button takes single clicks only, one a second after the device clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        run.click("Read more");
        assertEquals(BlogActivity.class, run.current().getClass());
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
}
