/*
 * Each test builds its own run with mainScreen().openSearch(), since no @Before sets it, and
 * tearDown closes it afterwards. A test types a word, switches tab by its label, then waits until
 * the expected rows show and, where checked, others stay hidden. The last test leaves search and
 * opens a fresh MainActivity to see the followed stock there.
 */
package com.evnovel.evnovel.ui.main.fund

import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.activity.SearchActivity
import com.evnovel.evnovel.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signed in: search by a typed word; each tab shows its matches; a found stock is followed. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Assigned at the start of each test; tearDown reads it after every test.
     */
    private lateinit var run: AppRun

    @After
    fun tearDown() = run.close()

    @Test
    fun eachTabShowsTheMatchesOfTheWord() {
        run = mainScreen().openSearch()
        run.type("fixed")
        run.click("Funds")
        // The word "fixed" must bring EV-FI to the Funds tab while EV-EQ stays hidden.
        assertTrue(run.screen(), run.waitFor { it.shows("EV-FI") && !it.shows("EV-EQ") })

        // A new word is typed on the same screen, so the Stocks tab must follow the latest word,
        // not the first.
        run.type("cpall")
        run.click("Stocks")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") && !it.shows("AOT") })

        run.type("zero")
        run.click("Articles")
        assertTrue(run.screen(), run.waitFor { it.shows("Open a plan with zero fee this month") })
    }

    @Test
    fun theArticlesTabShowsTheLatestArticlesBeforeAWordIsTyped() {
        run = mainScreen().openSearch()
        // The activity's blogSearchList must be non-null before the Articles tab is tapped.
        assertTrue(run.waitFor { (it.current() as SearchActivity).blogSearchList != null })
        run.click("Articles")
        assertTrue(run.screen(), run.waitFor { it.shows("Refer a friend promotion") })
    }

    @Test
    fun aFoundStockIsFollowedAndShownOnTheStockTab() {
        run = mainScreen().openSearch()
        run.type("cpall")
        run.click("Stocks")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") })
        run.click("followFundBtn")
        // The follow is checked in the backend's followed stock list, where CPALL is held as
        // S-CPALL.
        assertTrue(run.screen(), run.waitFor { "S-CPALL" in it.followed("stock") })

        // The freshly opened stock tab shows CPALL next to the already followed AOT, while PTT
        // stays out.
        run.open(MainActivity::class.java).click("tab_stock")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") && it.shows("AOT") })
        assertFalse(run.shows("PTT"))
    }
}
