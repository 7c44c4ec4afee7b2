package com.evnovel.evnovel.ui.main.fund

import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J13: a fund picked from the ranked list opens its detail: overview, returns, portfolio and fees. */
@RunWith(RobolectricTestRunner::class)
class FundDetailTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = mainScreen()
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun eachPageShowsThePickedFund() {
        run.click("tab_fund_finder").click("Fund filter")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") })
        run.click("EV-EQ")
        assertTrue(run.screen(), run.waitFor { it.current() is FundDetailActivity && it.shows("tvFundNav") })
        assertTrue(run.screen(), run.shows("EV-EQ") && run.shows("Dividends"))

        run.click("Returns")
        assertTrue(run.screen(), run.waitFor { it.shows("2022") })
        run.click("Portfolio")
        assertTrue(run.screen(), run.waitFor { it.shows("Stocks") && it.shows("PTT") })
        run.click("Fees")
        assertTrue(run.screen(), run.waitFor { it.shows("Management fee") && it.shows("EV Asset") })
    }
}
