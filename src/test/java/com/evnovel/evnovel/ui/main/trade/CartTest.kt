/*
 * Tests the trade cart screen. setUp signs in through TwsTestAccount; each test adds an order
 * dated relative to today, then openCart opens the trade intent and accepts the disclaimer before
 * the cart rows are used. Removals and edits are checked in the backend's tws cart, where they are
 * stored.
 */
package com.evnovel.evnovel.ui.main.trade

import android.widget.EditText
import com.evnovel.evnovel.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The cart lists the pending orders, edits and removes one, and sends past-dated ones to the date-slip sheet. */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        TwsTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    /**
     * Waits for the disclaimer, then ticks its box and accepts; click returns the run, so the two
     * taps chain.
     */
    private fun openCart() {
        run.open(TwsTestAccount.tradeIntent())
        assertTrue(run.screen(), run.waitFor { it.shows("btnDisclaimerAccept") })
        run.click("cbDisclaimerAccept").click("btnDisclaimerAccept")
    }

    /**
     * A date offset days from now as yyyy-MM-dd in the US locale: offset 1 is tomorrow, -3 is
     * three days ago. 86,400,000 ms is one day, and the Long literal keeps the product from
     * overflowing Int.
     */
    private fun day(offset: Int) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + offset * 86_400_000L))

    @Test
    fun anAddedOrderIsListedAndCanBeRemoved() {
        TwsTestAccount.addOrder(run, day(1))
        openCart()
        assertTrue(run.screen(), run.waitFor { it.shows("EV Equity Fund") })
        run.click("Remove order")
        // Remove order asks first; Delete confirms it.
        run.click("Delete")
        assertTrue(run.screen(), run.waitFor { it.shows("No order in the cart") })
        assertEquals(0, TwsTestAccount.tws(run).getAsJsonArray("cart").size())
    }

    @Test
    fun anOrderEditedFromTheCartTakesTheNewAmount() {
        TwsTestAccount.addOrder(run, day(1))
        openCart()
        assertTrue(run.screen(), run.waitFor { it.shows("EV Equity Fund") })
        run.click("Edit order")
        run.click("Edit")
        // The edit sheet is known by its amount field and its title text.
        assertTrue(run.screen(), run.waitFor { it.shows("txt_buying") && it.shows("แก้ไขรายการ") })
        (run.find("txt_buying") as EditText).setText("7000")
        // Pending work runs before submit is tapped.
        run.settle()
        run.click("btn_submit")
        assertTrue(run.screen(), run.waitFor { TwsTestAccount.tws(run).getAsJsonArray("cart")[0].asJsonObject["amount"].asDouble == 7000.0 })
    }

    @Test
    fun checkingOutAPastDatedOrderOpensTheDateSlipSheet() {
        // An order dated three days back is past, so checking out brings up the sheet offering to
        // move it to the next date.
        TwsTestAccount.addOrder(run, day(-3))
        openCart()
        assertTrue(run.screen(), run.waitFor { it.shows("EV Equity Fund") })
        run.click("Check out")
        assertTrue(run.screen(), run.waitFor { it.shows("btnDateSlipChangeToNextDate") })
    }
}
