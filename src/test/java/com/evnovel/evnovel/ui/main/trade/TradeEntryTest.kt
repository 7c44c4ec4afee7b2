/*
 * Opens TradeActivity directly with the test account's trade intent after signing in. With trading
 * on, accepting the disclaimer reaches an empty cart. With trading switched off in the backend's
 * twsVersion data, TWSHandlerErrorActivity starts instead, and the disclaimer never shows.
 */
package com.evnovel.evnovel.ui.main.trade

import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Trade entry from a plan, behind the TWS switch and the disclaimer. */
@RunWith(RobolectricTestRunner::class)
class TradeEntryTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        // signIn also empties the stored order table, so the disclaimer is asked in each test.
        TwsTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun acceptingTheDisclaimerOpensTheCart() {
        run.open(TwsTestAccount.tradeIntent())
        assertTrue(run.screen(), run.waitFor { it.shows("btnDisclaimerAccept") })
        run.click("cbDisclaimerAccept").click("btnDisclaimerAccept")
        assertTrue(run.screen(), run.waitFor { it.shows("No order in the cart") })
    }

    @Test
    fun tradingSwitchedOffOpensTheTwsErrorScreenInstead() {
        // Set before the activity opens: the TWS switch stays on but trading is off, which is the
        // case the error screen is for.
        run.backend.data.add("twsVersion", JsonParser.parseString("{\"tws_activate\":true,\"tws_trading_activate\":false}"))
        run.open(TwsTestAccount.tradeIntent())
        assertTrue(run.log().toString(), run.waitFor { it.log().contains("activity: " + TWSHandlerErrorActivity::class.java.name) })
        assertFalse(run.shows("btnDisclaimerAccept"))
    }
}
