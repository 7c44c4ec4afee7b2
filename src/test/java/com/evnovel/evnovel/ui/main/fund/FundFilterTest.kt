/*
 * On the fund tab's filter list, choosing a category from the tvFundSelect dialog limits the list
 * to that category's funds. A category with no funds shows tvNoItem. setUp() signs in and opens
 * the list before each test.
 */
package com.evnovel.evnovel.ui.main.fund

import com.evnovel.evnovel.AppRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Filtering funds by category gives that category's funds; a category without funds shows the empty text. */
@RunWith(RobolectricTestRunner::class)
class FundFilterTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = mainScreen()
        // Both tests start on the filter list with every category shown.
        run.click("tab_fund_finder").click("Fund filter")
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun aCategoryShowsOnlyItsFunds() {
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") && it.shows("EV-MM") })

        // tvFundSelect opens a choice dialog, and pick() taps its ListView row by text.
        run.click("tvFundSelect").pick("Money Market")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-MM") && !it.shows("EV-EQ") })
        // The empty text stays hidden while funds are listed.
        assertFalse(run.shows("tvNoItem"))
    }

    @Test
    fun aCategoryWithoutFundsShowsTheEmptyText() {
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") })

        // The seed has no Property funds.
        run.click("tvFundSelect").pick("Property")
        assertTrue(run.screen(), run.waitFor { it.shows("tvNoItem") && !it.shows("EV-EQ") })
    }
}
