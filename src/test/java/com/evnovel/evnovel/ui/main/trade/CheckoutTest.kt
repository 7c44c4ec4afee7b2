/*
 * Robolectric tests of the checkout step, each starting from setUp. setUp signs in through the
 * app's login, opens the plan's cart and adds a 3,000 baht switch, so every test begins in a cart
 * holding one order. Each test then drives the review, consent and confirm steps and the PIN pad.
 * The checks cover both screen text and the backend's trading state (cart, history, consent), read
 * through tws(). Each test gets its own run, which tearDown closes.
 */
package com.evnovel.evnovel.ui.main.trade

import android.widget.TextView
import com.evnovel.evnovel.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Checkout from the cart, reached from plan detail: review and consent, validation, PIN (after a PIN reset), result. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /**
     * Built fresh in setUp for each test, and closed in tearDown.
     */
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        // These three steps must run in this order: openPlan signs in and reaches the plan,
        // openCart needs the plan's invest button, and addSwitch needs the cart's add-order
        // button.
        TwsUserPath.openPlan(run)
        TwsUserPath.openCart(run)
        TwsUserPath.addSwitch(run)
    }

    @After
    fun tearDown() = run.close()

    /**
     * Walks the backend JSON on every call, so each assertion sees the state left by the app's
     * latest request.
     */
    private fun tws() = TwsTestAccount.tws(run)

    @Test
    fun afterAPinResetTheRightPinSendsTheOrderAndShowsTheResult() {
        run.click("Check out")
        assertTrue(run.screen(), run.waitFor { it.shows("cbAgreement") })
        // The review shows the funds' terms: the switch's minimum is EV-EQ's least sale (500 baht), EV-MM's fee.
        assertTrue(run.screen(), (run.find("txt_min_sw") as TextView).text.startsWith("500"))
        assertEquals(run.screen(), "0.00%", (run.find("tvSwitchInFee") as TextView).text.toString())
        run.click("cbAgreement").click("btn_next_review")
        // Passing the review stores a consent date on the cart's first order in the backend,
        // before any PIN is asked.
        assertTrue(tws().getAsJsonArray("cart")[0].asJsonObject.has("consent_date"))
        TwsUserPath.confirm(run)
        assertTrue(run.screen(), run.waitFor { it.shows("pin_lock_view") })
        "000000".forEach { run.click(it.toString()) }
        assertTrue(run.screen(), run.waitFor { it.shows("Incorrect PIN, please try again") })
        // A wrong PIN sends nothing, so the one switch order stays in the cart.
        assertEquals(1, tws().getAsJsonArray("cart").size())

        // After the reset the right PIN sends the order: the cart goes from 1 to 0 and the history
        // from 0 to 1.
        TwsUserPath.pinAfterReset(run)
        assertEquals(0, tws().getAsJsonArray("cart").size())
        assertEquals(1, tws().getAsJsonArray("history").size())
    }

    @Test
    fun anOrderAboveTheHoldingIsRefusedAtValidation() {
        // The account sells off its EV-EQ elsewhere before the checkout is confirmed.
        run.click("Check out")
        assertTrue(run.screen(), run.waitFor { it.shows("cbAgreement") })
        run.click("cbAgreement").click("btn_next_review")
        val held = com.evnovel.evnovel.ui.main.port.PortTestAccount.user(run).getAsJsonObject("plans").getAsJsonObject("plan-1")
            .getAsJsonObject("detail").getAsJsonArray("outstandingData").map { it.asJsonObject }.first { it["uid"].asString == "F-001" }
        // Changed after the review and before confirm, this leaves EV-EQ worth 1,000 baht against
        // the 3,000 baht switch, so only the confirm-time validation can catch it.
        held.addProperty("market_value", 1000.0)
        TwsUserPath.confirm(run)
        assertTrue(run.screen(), run.waitFor { it.shownViews().any { v -> v is TextView && v.text.startsWith("The order is more than the account holds") } })
        assertFalse(run.shows("pin_lock_view"))
    }

    @Test
    fun anExpiredSuitabilityTestBlocksTheCheckout() {
        // A past expiry date set on the backend's trading state makes confirm refuse the order,
        // and the PIN pad never opens.
        tws().addProperty("suitabilityExpiry", "2000-01-01")
        run.click("Check out")
        assertTrue(run.screen(), run.waitFor { it.shows("cbAgreement") })
        run.click("cbAgreement").click("btn_next_review")
        TwsUserPath.confirm(run)
        assertTrue(run.screen(), run.waitFor { it.shows("Your suitability test has expired") })
        assertFalse(run.shows("pin_lock_view"))
    }
}
