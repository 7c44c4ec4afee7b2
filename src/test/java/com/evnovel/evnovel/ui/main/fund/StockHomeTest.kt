package com.evnovel.evnovel.ui.main.fund

import com.evnovel.evnovel.AppRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stock tab lists the stocks the user follows, with the icons that the backend marks. */
@RunWith(RobolectricTestRunner::class)
class StockHomeTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = mainScreen()
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun theStockTabListsTheFollowedStocks() {
        run.click("tab_stock")
        assertTrue(run.screen(), run.waitFor { it.shows("AOT") })
        assertFalse(run.shows("PTT"))
        // AOT is trending and no pick: the row shows the trending icon alone.
        assertTrue(run.shows("ivWatchlistTrending"))
        assertFalse(run.shows("ivWatchlistEvnovelPick"))
    }
}
