/*
 * From the seed user's signed-in main screen, one flow follows a fund on its detail page and finds
 * it in the fund tab's following list. It then unfollows each followed fund until that list shows
 * its empty state. Each follow change is checked twice: on the button label, and in the backend
 * watchlist that followed("fund") reads.
 */
package com.evnovel.evnovel.ui.main.fund

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Follow a fund from its detail, find it in the following list, unfollow it there again and see the list empty. */
@RunWith(RobolectricTestRunner::class)
class FollowFundTest {
    /**
     * Set in setUp() by mainScreen(), which signs in and opens MainActivity.
     */
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = mainScreen()
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun aFollowedFundIsInTheFollowingListUntilUnfollowed() {
        // Fund filter is the ranked list, so EV-EQ can be reached without following it first.
        run.click("tab_fund_finder").click("Fund filter")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") })
        run.click("EV-EQ")
        assertTrue(run.screen(), run.waitFor { it.current() is FundDetailActivity && it.shows("Follow") })
        run.click("Follow")
        // Both the button label and the backend watchlist must have changed before the test goes
        // on.
        assertTrue(run.screen(), run.waitFor { it.shows("Following") && "F0001" in it.followed("fund") })

        // Reopening main on the fund tab shows the following list. EV-FI appears there too, so the
        // seed already follows it.
        run.open(MainActivity::class.java).click("tab_fund_finder")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") && it.shows("EV-FI") })

        run.click("EV-EQ")
        assertTrue(run.screen(), run.waitFor { it.current() is FundDetailActivity && it.shows("Following") })
        run.click("Following")
        assertTrue(run.screen(), run.waitFor { it.shows("Follow") })
        // The unfollow reached the backend, not only the label.
        assertFalse("F0001" in run.followed("fund"))

        // The seed's EV-FI is the last one: unfollowed from its detail, the list's empty state
        // fills the page over its stale row.
        back()
        // Back on main, EV-FI is still listed.
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity && it.shows("EV-FI") })
        run.click("EV-FI")
        assertTrue(run.screen(), run.waitFor { it.current() is FundDetailActivity && it.shows("Following") })
        run.click("Following")
        assertTrue(run.screen(), run.waitFor { it.shows("Follow") && it.followed("fund").isEmpty() })
        back()
        val emptied = run.waitFor { it.current() is MainActivity && it.shows("You follow no funds yet") }
        assertTrue(run.screen(), emptied)
        val empty = run.find("layoutEmptyState")!!
        // The empty state takes the full height of its parent and has a background, so it covers
        // the stale row below it.
        assertTrue(empty.height > 0 && empty.height == (empty.parent as View).height && empty.background != null)
    }

    /** The detail's toolbar arrow. */
    private fun back() {
        // The toolbar's navigation arrow is clicked rather than the system back button.
        run.clickNavigation(run.find("toolbar") as Toolbar)
    }
}
