package com.evnovel.evnovel.activity;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.activity.webView.BillPaymentActivity;
import com.evnovel.evnovel.activity.webView.OAFormActivity;
import com.evnovel.evnovel.activity.webView.StatusActivity;
import com.evnovel.evnovel.config.UrlConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** J56/J57 the older open-account screens open their pages. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private final AppRun run = AppRun.withBackend();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void openAccountWebScreensLoadTheirPages() {
        assertTrue(run.open(OAFormActivity.class).screen().contains(UrlConfig.getNterIntroUrl()));
        assertTrue(run.open(StatusActivity.class).screen().contains(UrlConfig.getNterStatusUrl()));
        assertTrue(run.open(BillPaymentActivity.class).screen().contains(UrlConfig.getBillPaymentUrl()));
        assertTrue(run.open(OAActivity.class).shows("contentContainer"));
    }
}
