/*
 * A guest searches a stock from the stock tab and taps Follow, which offers a login dialog instead
 * of following. One test leaves for the sign-up page and returns, then logs in through an OAuth
 * callback. That leads to the notification subscription screen, after which the stock is followed
 * in the backend and the user is marked subscribed. The other test checks that the dialog's close
 * button dismisses it and that a later tap opens exactly one dialog. Both use openSearch() and
 * type() to reach the stock results.
 */
package com.evnovel.evnovel.ui.main.fund

import android.widget.TextView
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.SearchActivity
import com.evnovel.evnovel.activity.SubscribeNotificationActivity
import com.evnovel.evnovel.activity.webView.LoginActivity
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A guest follows a found stock: logs in, subscribes to notifications, and the stock is followed. */
@RunWith(RobolectricTestRunner::class)
class FollowStockTest {
    /**
     * Assigned inside each test, because the second test must sign out before the run opens any
     * screen.
     */
    private lateinit var run: AppRun

    @After
    fun tearDown() = run.close()

    @Test
    fun aGuestFollowingAStockLogsInThenSubscribesAndFollowsIt() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false)
        // withBackend() without a sign-in, so the user starts as a guest.
        run = AppRun.withBackend().open(MainActivity::class.java).openSearch()
        run.type("cpall")
        run.click("Stocks")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") })
        // Out to the sign-up page and back first: Follow still offers the login.
        run.click("followFundBtn")
        // The button is found by its string resource, so the text matches whatever the app's
        // resources hold.
        run.click(RuntimeEnvironment.getApplication().getString(R.string.txt_fund_detail_login_dialog_btn_sign_up))
        assertTrue(run.screen(), run.waitFor { it.current() is LoginActivity })
        // Backing out of the login page must land on the search screen again, not on main.
        run.current()!!.onBackPressed()
        assertTrue(run.screen(), run.waitFor { it.current() is SearchActivity })
        // The clock moves on: a frame draws the rows rebuilt on return, and Follow takes a tap again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        assertTrue(run.screen(), run.waitFor { it.shows("followFundBtn") })
        run.click("followFundBtn")
        // This time the login button, which opens the sign-in page again.
        run.click(RuntimeEnvironment.getApplication().getString(R.string.txt_fund_detail_login_dialog_btn_login))
        assertTrue(run.screen(), run.waitFor { it.current() is LoginActivity })

        // Handing the app the OAuth redirect with a code completes the sign-in, and the app goes
        // on to the subscription screen.
        run.browse("oauth://callback/android?code=sign-in-code")
        assertTrue(run.screen(), run.waitFor { it.current() is SubscribeNotificationActivity && it.shows("btnAllowNotification") })
        run.click("btnAllowNotification")
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity })
        // The followed stock's id in the watchlist is S-CPALL, not the shown symbol.
        assertTrue(run.followed("stock").toString(), "S-CPALL" in run.followed("stock"))
        // The safe call with == true turns a missing subscribed property into a failed assertion
        // instead of an exception.
        assertTrue(run.backend.data.getAsJsonObject("users").getAsJsonObject(run.backend.data.get("signInUser").asString)
            .get("subscribed")?.asBoolean == true)
    }

    @Test
    fun theLoginDialogsCloseButtonClosesIt() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false)
        run = AppRun.withBackend()
        // The account manager outlives a test; a guest starts signed out.
        if (UserManager.getInstance().hasAccount()) {
            // Logout clears state asynchronously, so the test waits until both the account and the
            // access token are gone.
            UserManager.getInstance().logoutAndClear()
            assertTrue(run.waitFor { !UserManager.getInstance().hasAccount() && UserManager.getInstance().accessTokenDao == null })
        }
        run.open(MainActivity::class.java).openSearch()
        run.type("cpall")
        run.click("Stocks")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") })
        val title = RuntimeEnvironment.getApplication().getString(R.string.txt_fund_detail_login_dialog_title)
        run.click("followFundBtn")
        // Without an account, Follow opens the login dialog, recognised by its title.
        assertTrue(run.screen(), run.shows(title))
        run.click("btnClose")
        assertFalse(run.screen(), run.shows(title))
        // The same clock step as in the first test, so the button accepts a second tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        run.click("followFundBtn")
        // Exactly one title is shown, so closing removed the first dialog and a new tap did not
        // stack a second one.
        assertEquals(run.screen(), 1, run.shownViews().count { it is TextView && it.text.toString() == title })
    }
}
