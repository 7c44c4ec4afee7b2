package com.evnovel.evnovel.ui.main.trade.orders

import android.content.Intent
import android.widget.EditText
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.config.UrlConfig
import com.evnovel.evnovel.ui.main.trade.TwsTestAccount
import com.evnovel.evnovel.ui.main.trade.tws.history.TWSHistoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * J33, J34, J37: orders made from the cart's "add order" sheet (buy, sell, switch) land in the
 * cart; the history lists the orders sent at checkout, with each order's detail, and the dividends.
 */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        TwsTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    private fun cart() = TwsTestAccount.tws(run).getAsJsonArray("cart")

    /** The cart, then the add-order sheet's choice. */
    private fun addOrder(choice: String) {
        run.open(TwsTestAccount.tradeIntent())
        assertTrue(run.screen(), run.waitFor { it.shows("btnDisclaimerAccept") })
        run.click("cbDisclaimerAccept").click("btnDisclaimerAccept")
        assertTrue(run.screen(), run.waitFor { it.shows("btn_add_order") })
        run.click("btn_add_order").click(choice)
    }

    private fun type(id: String, text: String) {
        (run.find(id) as EditText).setText(text)
        run.settle()
    }

    @Test
    fun aBuyBelowTheFundMinimumIsRefusedAndOneAboveItGoesToTheCart() {
        addOrder("Buy")
        assertTrue(run.screen(), run.waitFor { it.shows("btn_request_fund") })
        run.click("btn_request_fund")
        // EV-MM is a fund the account does not hold yet: its initial minimum (100 baht) applies.
        assertTrue(run.screen(), run.waitFor { it.shows("EV-MM") })
        run.click("EV-MM")
        assertTrue(run.screen(), run.waitFor { it.shows("EV Money Market Fund") })
        type("txt_buying", "50")
        run.click("btn_submit")
        assertTrue(run.screen(), run.waitFor { it.shows("โปรดระบุจำนวนเงินที่สูงกว่าขั้นต่ำกำหนดของกองทุน") })
        assertEquals(0, cart().size())

        type("txt_buying", "2000")
        run.click("btn_submit")
        assertTrue(run.screen(), run.waitFor { cart().size() == 1 })
        val order = cart()[0].asJsonObject
        assertEquals("F-003", order["fund_uid"].asString)
        assertEquals("subscription", order["order_type"].asString)
        assertEquals(2000.0, order["amount"].asDouble, 0.0)
    }

    @Test
    fun aSellOfUnitsOfAHeldFundGoesToTheCart() {
        addOrder("Sell")
        assertTrue(run.screen(), run.waitFor { it.shows("btn_request_fund") })
        run.click("btn_request_fund")
        // Only held funds are offered for sale: EV-EQ and EV-FI, not EV-MM.
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") })
        assertTrue(run.screen(), !run.shows("EV-MM"))
        run.click("EV-EQ")
        assertTrue(run.screen(), run.waitFor { it.shows("EV Equity Fund") })
        run.click("rad_unit")
        type("txt_buying", "100")
        run.click("btn_submit")
        assertTrue(run.screen(), run.waitFor { cart().size() == 1 })
        val order = cart()[0].asJsonObject
        assertEquals("redemption", order["order_type"].asString)
        assertEquals("unit", order["unit_type"].asString)
        assertEquals(100.0, order["unit"].asDouble, 0.0)
    }

    @Test
    fun aSwitchFromAHeldFundToAnotherGoesToTheCart() {
        addOrder("Switch")
        assertTrue(run.screen(), run.waitFor { it.shows("btn_switching_out") })
        run.click("btn_switching_out")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") })
        run.click("EV-EQ")
        assertTrue(run.screen(), run.waitFor { it.shows("btn_switching_in") })
        run.click("btn_switching_in")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-MM") })
        run.click("EV-MM")
        assertTrue(run.screen(), run.waitFor { it.shows("txt_buying") })
        type("txt_buying", "3000")
        run.click("btn_submit")
        assertTrue(run.screen(), run.waitFor { cart().size() == 1 })
        val order = cart()[0].asJsonObject
        assertEquals("switching", order["order_type"].asString)
        assertEquals("F-001", order["fund_uid"].asString)
        assertEquals("F-003", order["sw_in_fund_uid"].asString)
    }

    /** Sends the cart at checkout, as the checkout screen does with the user's PIN. */
    private fun checkout() {
        val api = URI(UrlConfig.getNterApiUrl())
        val url = URL(run.backend.url() + api.host + api.path.trimEnd('/') + "/tws/checkout")
        (url.openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer t-trade")
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write("agent_account_id=${TwsTestAccount.ACCOUNT}&pin=123456".toByteArray()) }
            check(responseCode == 200) { "checkout: $responseCode" }
        }
    }

    @Test
    fun theHistoryListsTheSentOrderWithItsDetailAndTheDividends() {
        TwsTestAccount.addOrder(run, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + 86_400_000L)))
        checkout()
        run.open(Intent(RuntimeEnvironment.getApplication(), TWSHistoryActivity::class.java)
            .putExtra("agent_account_id", TwsTestAccount.ACCOUNT).putExtra("goalSlot", "1"))
        assertTrue(run.screen(), run.waitFor { it.shows("EV Equity Fund") })
        run.click("EV Equity Fund")
        // The detail screen shows the order's fund house, which the list row does not.
        assertTrue(run.screen(), run.waitFor { it.shows("EV Asset") })
        run.current().onBackPressed()
        run.settle()
        run.click(run.current().getString(com.evnovel.evnovel.R.string.text_tws_dividend_history_title))
        assertTrue(run.screen(), run.waitFor { it.shows("1250.00") })
    }
}
