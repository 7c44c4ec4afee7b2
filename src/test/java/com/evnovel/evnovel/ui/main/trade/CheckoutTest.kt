package com.evnovel.evnovel.ui.main.trade

import android.content.Intent
import android.os.Looper
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.main.trade.tws.checkout.TWSOrderCheckoutActivity
import com.evnovel.evnovel.ui.main.trade.tws.checkout.TWSPINResetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** J35: checkout from the cart: review and consent, validation, PIN, result; the PIN reset page. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        TwsTestAccount.signIn(run)
        TwsTestAccount.addOrder(run, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + 86_400_000L)))
        // The extras the cart's checkout button passes.
        run.open(Intent(RuntimeEnvironment.getApplication(), TWSOrderCheckoutActivity::class.java)
            .putExtra("trade_transaction", TwsTestAccount.transaction())
            .putExtra("planID", "plan-1").putExtra("userID", "1001").putExtra("agent_account_id", TwsTestAccount.ACCOUNT)
            .putExtra("agent", "evnovel").putExtra("planType", "goal").putExtra("tradeOrigin", "plan"))
        assertTrue(run.screen(), run.waitFor { it.shows("cbAgreement") })
        run.click("cbAgreement").click("btn_next_review")
    }

    @After
    fun tearDown() = run.close()

    private fun enterPin(pin: String) {
        pin.forEach { run.click(it.toString()) }
    }

    private fun tws() = TwsTestAccount.tws(run)

    /** The confirm button ignores taps in its first second (single-click guard), as a person waits. */
    private fun tapConfirm() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        run.click("Confirm orders")
    }

    private fun confirm() {
        tapConfirm()
        assertTrue(run.screen(), run.waitFor { it.shows("pin_lock_view") })
    }

    @Test
    fun theRightPinSendsTheOrderToTheHistory() {
        confirm()
        enterPin("000000")
        assertTrue(run.screen(), run.waitFor { it.shows("Incorrect PIN, please try again") })
        assertEquals(1, tws().getAsJsonArray("cart").size())

        enterPin("123456")
        assertTrue(run.screen(), run.waitFor { it.shows("list_success") })
        assertEquals(0, tws().getAsJsonArray("cart").size())
        assertEquals(1, tws().getAsJsonArray("history").size())
    }

    @Test
    fun forgotPinOpensThePinReset() {
        confirm()
        run.click("Forgot PIN")
        assertTrue(run.log().contains("activity: " + TWSPINResetActivity::class.java.name))
    }

    @Test
    fun anExpiredSuitabilityTestBlocksTheCheckout() {
        tws().addProperty("suitabilityExpiry", "2000-01-01")
        tapConfirm()
        assertTrue(run.screen(), run.waitFor { it.shows("Your suitability test has expired") })
        assertFalse(run.shows("pin_lock_view"))
    }
}
