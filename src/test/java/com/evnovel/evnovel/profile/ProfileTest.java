/*
 * Covers the profile menu and the edit-profile screen, with a user signed in before each case. The
 * cases check the menu's user details and its link to edit profile, and the result the menu
 * returns on Back after a login and a rotation. They also check the marketing consent toggle, with
 * and without stored consent data on the backend.
 */
package com.evnovel.evnovel.profile;

import android.app.Activity;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.ui.profile.ProfileMenuActivity;
import com.evnovel.evnovel.ui.profile.editprofile.EditProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile menu; edit profile (the marketing consent). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final AppRun run = AppRun.withBackend();

    @Before
    public void signIn() {
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
    }

    @After
    public void close() {
        run.close();
    }

    @Test
    public void menuShowsUserAndOpensEditProfile() {
        run.open(ProfileMenuActivity.class);
        boolean shown = run.waitFor(r -> r.shows("somchai@example.com"));
        assertTrue(run.screen(), shown);
        assertTrue(run.screen(), run.shows("Risk level 4"));
        assertTrue(run.shows("menuLogout"));
        run.click("tvUserName");
        assertEquals(EditProfileActivity.class, run.current().getClass());
    }

    @Test
    public void anAccountLinkedBeforeTheMenuTurnsIsReportedOnBack() {
        // Signs out first and waits until both the account and the stored token are gone, so the
        // login below links a fresh account.
        UserManager.getInstance().logoutAndClear();
        assertTrue(run.waitFor(r -> !UserManager.getInstance().hasAccount() && UserManager.getInstance().getAccessTokenDao() == null));
        run.open(ProfileMenuActivity.class).click("btnLogin");
        // Delivers the login redirect the app expects back, carrying the same code the other cases
        // sign in with.
        run.browse("oauth://callback/android?code=sign-in-code");
        assertTrue(run.waitFor(r -> r.current() instanceof ProfileMenuActivity && ((ProfileMenuActivity) r.current()).getViewModel().isUserLinked()));
        // Recreating the menu, as a rotation would, checks that the linked state survives, so that
        // Back still reports RESULT_OK.
        run.current().recreate();
        run.settle().current().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(run.current()).getResultCode());
    }

    @Test
    public void marketingConsentToggleIsSaved() {
        run.open(EditProfileActivity.class);
        boolean shown = run.waitFor(r -> r.screen().contains("[on]"));
        assertTrue(run.screen() + run.backend.calls(), shown);
        run.click("toggleMarketingAds");
        assertTrue(run.waitFor(r -> !r.backend.data.getAsJsonObject("users").getAsJsonObject("u1001")
                .getAsJsonObject("marketingAds").get("online_status").getAsBoolean()));
        // The toggle on screen follows the saved value.
        assertFalse(run.screen().contains("[on]"));
    }

    @Test
    public void marketingConsentWithoutStoredProfileCanBeTapped() {
        // With the stored consent removed, the screen must still show the toggle on, and a tap
        // must keep the user on edit profile.
        run.backend.data.getAsJsonObject("users").getAsJsonObject("u1001").remove("marketingAds");
        run.open(EditProfileActivity.class);
        assertTrue(run.screen(), run.waitFor(r -> r.screen().contains("[on]")));
        run.click("toggleMarketingAds");
        assertEquals(EditProfileActivity.class, run.current().getClass());
    }
}
