/*
 * A signed-in main screen opens EV-EQ from the ranked fund list, and the test walks the detail's
 * pages. The NAV chart is checked against the seed's values for each period and for the net assets
 * series. The full chart page must open and return to the detail. The Returns, Portfolio and Fees
 * tabs must each show the seed's content.
 */
package com.evnovel.evnovel.ui.main.fund

import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import com.evnovel.evnovel.ui.main.webview.WebViewActivity
import com.github.mikephil.charting.charts.LineChart
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A fund picked from the ranked list opens its detail: overview with the NAV chart, returns, portfolio and fees. */
@RunWith(RobolectricTestRunner::class)
class FundDetailTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = mainScreen()
    }

    @After
    fun tearDown() = run.close()

    /**
     * Returns the y values of the chart's first data set, or null while the chart has no data. A
     * waitFor comparing the list stays false until the chart has loaded.
     */
    private fun navs(run: AppRun): List<Float>? = (run.find("fund_nav_line_chart") as LineChart).data?.getDataSetByIndex(0)
        ?.let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } }

    @Test
    fun eachPageShowsThePickedFund() {
        run.click("tab_fund_finder").click("Fund filter")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") })
        run.click("EV-EQ")
        assertTrue(run.screen(), run.waitFor { it.current() is FundDetailActivity && it.shows("tvFundNav") })
        assertTrue(run.screen(), run.shows("EV-EQ") && run.shows("Dividends"))

        // The NAV chart draws the seed's NAVs of each period picked.
        run.click("6M")
        // Six months gives seven seed NAVs. The three-month check below keeps their last four:
        // 11.9744 to 12.3456.
        assertTrue(run.screen(), run.waitFor { navs(it) == listOf(11.7131f, 11.8474f, 11.8397f, 11.9744f, 12.0497f, 12.2708f, 12.3456f) })
        run.click("3M")
        assertTrue(run.screen(), run.waitFor { navs(it) == listOf(11.9744f, 12.0497f, 12.2708f, 12.3456f) })
        // Net assets, then NAV again; the full chart opens on its own page.
        run.click("btnFilterUnit")
        // Net assets are checked by the first point only.
        assertTrue(run.screen(), run.waitFor { navs(it)?.first() == 5043649559f })
        run.click("btnFilterNav")
        // Back on NAV the chart again shows the three-month values, so the chosen period survives
        // the switch of series.
        assertTrue(run.screen(), run.waitFor { navs(it) == listOf(11.9744f, 12.0497f, 12.2708f, 12.3456f) })
        run.click("Full chart")
        assertTrue(run.screen(), run.waitFor { it.current() is WebViewActivity })
        // The web page's back returns to the same detail screen.
        run.current().onBackPressed()
        assertTrue(run.screen(), run.waitFor { it.current() is FundDetailActivity })

        // Each tab label is tapped and the test waits for a value from the seed.
        run.click("Returns")
        assertTrue(run.screen(), run.waitFor { it.shows("2022") })
        run.click("Portfolio")
        assertTrue(run.screen(), run.waitFor { it.shows("Stocks") && it.shows("PTT") })
        run.click("Fees")
        assertTrue(run.screen(), run.waitFor { it.shows("Management fee") && it.shows("EV Asset") })
    }
}
