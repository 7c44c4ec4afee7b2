/*
 * The fund tab's finder home lists top categories. Tapping Equity opens FundCategoriesActivity
 * with its sub-categories, and picking Global Equity lists only that sub-category's funds.
 */
package com.evnovel.evnovel.ui.main.fund

import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.main.fund.finder.fundcategories.FundCategoriesActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The fund finder home from the fund tab: categories, then a sub-category's recommended funds. */
@RunWith(RobolectricTestRunner::class)
class FundFinderTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = mainScreen()
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun aCategoryListsItsSubCategoriesAndASubCategoryItsFunds() {
        // The home shows every top category, Money Market among them.
        run.click("tab_fund_finder").click("Fund finder")
        assertTrue(run.screen(), run.waitFor { it.shows("Fixed Income") && it.shows("Money Market") })

        run.click("Equity")
        assertTrue(run.screen(), run.waitFor { it.current() is FundCategoriesActivity && it.shows("Global Equity") })
        // Money Market is a top category, so the Equity page must not show it.
        assertFalse(run.shows("Money Market"))

        // Sub-categories are list rows, so pick() taps the row rather than a label.
        run.pick("Global Equity")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-GL") })
        // EV-EQ is an equity fund outside Global Equity, so it must not be listed.
        assertFalse(run.shows("EV-EQ"))
    }
}
