package com.evnovel.evnovel.ui.main.fund

import android.widget.EditText
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.activity.SearchActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J15 and J17: search by a typed word; each tab shows its matches; a found stock is followed. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = mainScreen()
        run.click("tab_stock").click("search_stock_btn")
        assertTrue(run.screen(), run.waitFor { it.current() is SearchActivity && it.shows("Funds") })
    }

    @After
    fun tearDown() = run.close()

    private fun type(word: String) {
        (run.find("search_fund_et") as EditText).setText(word)
        run.settle()
    }

    @Test
    fun eachTabShowsTheMatchesOfTheWord() {
        type("fixed")
        run.click("Funds")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-FI") && !it.shows("EV-EQ") })

        type("cpall")
        run.click("Stocks")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") && !it.shows("AOT") })

        type("zero")
        run.click("Articles")
        assertTrue(run.screen(), run.waitFor { it.shows("Open a plan with zero fee this month") })
    }

    @Test
    fun aFoundStockIsFollowedAndShownOnTheStockTab() {
        type("cpall")
        run.click("Stocks")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") })
        run.click("followFundBtn")
        assertTrue(run.screen(), run.waitFor { "S-CPALL" in it.followed("stock") })

        run.open(com.evnovel.evnovel.ui.main.MainActivity::class.java).click("tab_stock")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") && it.shows("AOT") })
        assertFalse(run.shows("PTT"))
    }
}
