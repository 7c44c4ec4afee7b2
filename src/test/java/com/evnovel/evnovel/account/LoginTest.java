package com.evnovel.evnovel.account;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.activity.webView.LoginActivity;
import com.evnovel.evnovel.manager.PersistentMemory;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.ui.profile.ProfileMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login through the web view's OAuth callback to a stored account; logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * As a field initialiser, this builds a fresh run and backend for every test method.
     */
    private final AppRun run = AppRun.withBackend();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void loginCallbackStoresAccountAndShowsPort() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        if (UserManager.getInstance().hasAccount()) {
            UserManager.getInstance().logoutAndClear();
            // The wait needs both conditions, because the account can go before the stored token
            // does.
            assertTrue(run.waitFor(r -> !UserManager.getInstance().hasAccount() && UserManager.getInstance().getAccessTokenDao() == null));
        }
        run.open(MainActivity.class).click("btnLogin");
        assertEquals(LoginActivity.class, run.current().getClass());
        // Hands the login screen the redirect it would receive, using the same code that the
        // logout test passes straight to loadUserInfo.
        run.browse("oauth://callback/android?code=sign-in-code");
        assertTrue(run.waitFor(r -> UserManager.getInstance().hasAccount()));
        assertEquals("somchai@example.com", UserManager.getInstance().getAccount().name);
        boolean shown = run.waitFor(r -> r.shows("Retirement"));
        // If the wait fails, the message carries the screen dump and the backend's recorded calls.
        assertTrue(run.screen() + run.backend.calls(), shown);
    }

    @Test
    public void aPhoneLinkOnTheLoginPageKeepsItOpen() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false);
        if (UserManager.getInstance().hasAccount()) {
            UserManager.getInstance().logoutAndClear();
            assertTrue(run.waitFor(r -> !UserManager.getInstance().hasAccount() && UserManager.getInstance().getAccessTokenDao() == null));
        }
        run.open(MainActivity.class).click("btnLogin");
        // A tel: link is not the OAuth callback, so the login screen must stay current.
        run.browse("tel:020000000");
        assertEquals(LoginActivity.class, run.current().getClass());
    }

    @Test
    public void logoutFromProfileMenuRemovesAccount() {
        // Signs in without the UI and blocks for the first result, so the menu opens with an
        // account present.
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        run.open(ProfileMenuActivity.class).click("menuLogout");
        run.click("btnPositive");
        assertTrue(run.waitFor(r -> !UserManager.getInstance().hasAccount() && UserManager.getInstance().getAccessTokenDao() == null));
        assertFalse(run.backend.data.getAsJsonObject("tokens").size() > 0);
    }
}
