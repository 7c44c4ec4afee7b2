package com.evnovel.evnovel.ui.main.trade.orders

import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.main.trade.TwsTestAccount
import com.evnovel.evnovel.ui.main.trade.TwsUserPath
import com.evnovel.evnovel.ui.main.trade.tws.create_order.switching.TWSOrderSwitchingFundActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Orders made from the cart's "add order" sheet (buy, sell, switch) land in the
 * cart; from the checkout's result back to the plan, whose history lists the orders sent at
 * checkout, with each order's detail, and the dividends.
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
        // Before a fund is chosen, only its choice is offered: no amount, no submit.
        assertTrue(run.screen(), !run.shows("rad_order_unit") && !run.shows("btn_submit"))
        run.click("btn_request_fund")
        // EV-MM is a fund the account does not hold yet: its initial minimum (100 baht) applies.
        assertTrue(run.screen(), run.waitFor { it.shows("EV-MM") })
        run.click("EV-MM")
        assertTrue(run.screen(), run.waitFor { it.shows("EV Money Market Fund") })
        // The fund's units come in its settlement days (one business day for EV-MM).
        assertTrue(run.screen(), run.shows("1 วันทำการกอง"))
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
        // A sale costs the fund's back-end fee (0.00 % for EV-EQ), not its front-end (buy) fee.
        assertTrue(run.screen(), run.waitFor { (it.find("txt_fee") as TextView?)?.text?.toString() == "0.00%" })
        run.click("rad_unit")
        type("txt_buying", "100")
        run.click("btn_submit")
        assertTrue(run.screen(), run.waitFor { cart().size() == 1 })
        val order = cart()[0].asJsonObject
        assertEquals("redemption", order["order_type"].asString)
        assertEquals("unit", order["unit_type"].asString)
        assertEquals(100.0, order["unit"].asDouble, 0.0)
    }

    /** The cart's sell choice, its fund list shown (EV-EQ and EV-FI, the held funds). */
    private fun sellList() {
        addOrder("Sell")
        assertTrue(run.screen(), run.waitFor { it.shows("btn_request_fund") })
        run.click("btn_request_fund")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") })
    }

    private fun error() = (run.find("txt_error") as TextView?)?.text?.toString()

    @Test
    fun aSaleInBahtBelowTheMinimumOrAboveTheHoldingSaysWhichLimitItBreaks() {
        sellList()
        run.click("EV-EQ")
        assertTrue(run.screen(), run.waitFor { it.shows("EV Equity Fund") })
        type("txt_buying", "100")
        run.click("btn_submit")
        assertEquals(run.screen(), "คุณไม่สามารถขายได้ต่ำกว่า 500.00 บาท", error())
        type("txt_buying", "10000000")
        run.click("btn_submit")
        assertTrue(run.screen(), error()!!.startsWith("คุณไม่สามารถขายได้เกิน "))
        assertEquals(0, cart().size())
    }

    @Test
    fun aForcedSaleOfAllSentWithItsBoxClearedSaysSoAndCanBeSentAgain() {
        sellList()
        // The account's EV-EQ is now worth less than the fund's least sale (500 baht): it sells whole only.
        run.backend.data.getAsJsonObject("users").getAsJsonObject(run.backend.data.get("signInUser").asString)
            .getAsJsonObject("plans").getAsJsonObject("plan-1").getAsJsonObject("detail").getAsJsonArray("outstandingData")
            .first { it.asJsonObject["uid"].asString == "F-001" }.asJsonObject.addProperty("market_value", 300.0)
        run.click("EV-EQ")
        assertTrue(run.screen(), run.waitFor { it.shows("chk_sell_all") })
        run.click("chk_sell_all").click("btn_submit")
        assertTrue(run.screen(), error()?.startsWith("คุณไม่สามารถขายได้ต่ำกว่า ") == true)
        assertTrue(run.screen(), run.find("btn_submit")!!.isEnabled)
    }

    @Test
    fun anAmountTypedAfterALoneDecimalPointIsStillFormatted() {
        sellList()
        run.click("EV-EQ")
        assertTrue(run.screen(), run.waitFor { it.shows("EV Equity Fund") })
        type("txt_buying", ".")
        type("txt_buying", "1234")
        assertEquals("1,234", (run.find("txt_buying") as EditText).text.toString())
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
        run.click("rad_unit")
        // The chosen switch-in fund's row changes it: the fund list opens again.
        run.click("EV-MM")
        assertTrue(run.screen(), run.waitFor { it.current() is TWSOrderSwitchingFundActivity })
        run.click("EV-MM")
        assertTrue(run.screen(), run.waitFor { it.shows("txt_buying") })
        // The amount goes out in the unit the form shows after the fund change.
        val shownUnit = if ((run.find("rad_unit") as RadioButton).isChecked) "unit" else "baht"
        type("txt_buying", "3000")
        run.click("btn_submit")
        assertTrue(run.screen(), run.waitFor { cart().size() == 1 })
        val order = cart()[0].asJsonObject
        assertEquals("switching", order["order_type"].asString)
        assertEquals(shownUnit, order["unit_type"].asString)
        assertEquals("F-001", order["fund_uid"].asString)
        assertEquals("F-003", order["sw_in_fund_uid"].asString)
    }

    @Test
    fun theResultLeadsBackToThePlanWhoseHistoryShowsTheSwitchWithBothFundsAndTheDividends() {
        TwsUserPath.openPlan(run)
        TwsUserPath.openCart(run)
        TwsUserPath.addSwitch(run)
        TwsUserPath.checkOut(run)
        "123456".forEach { run.click(it.toString()) }
        assertTrue(run.screen(), run.waitFor { it.shows("list_success") })
        run.click("Back to plan")
        val history = run.current()!!.getString(com.evnovel.evnovel.R.string.txt_plan_action_order_history)
        assertTrue(run.screen(), run.waitFor { it.shows(history) })
        run.click(history)
        assertTrue(run.screen(), run.waitFor { it.shows("สับเปลี่ยน") })
        run.click("สับเปลี่ยน")
        // The detail shows both funds of the switch by their full names.
        assertTrue(run.screen(), run.waitFor { it.shows("EV Equity Fund") && it.shows("EV Money Market Fund") })
        // and none of a buy or sell order's views.
        assertTrue(run.screen(), !run.shows("tvMinTitle") && !run.shows("tvBankAccount"))
        // The switch-in fund's NAV, and the days the order waits for its trade date (the next business day).
        val date = java.time.LocalDate.parse(TwsTestAccount.tws(run).getAsJsonArray("history").last().asJsonObject["order_date"].asString)
        val waits = run.current()!!.getString(com.evnovel.evnovel.R.string.txt_dca_estimate_order_pending_value,
                if (date.dayOfWeek == java.time.DayOfWeek.FRIDAY) "3" else "1")
        assertTrue(run.screen(), run.shows("10.0021") && run.shows(waits))
        run.current()!!.onBackPressed()
        run.settle()
        run.click(run.current()!!.getString(com.evnovel.evnovel.R.string.text_tws_dividend_history_title))
        assertTrue(run.screen(), run.waitFor { it.shows("1250.00") })
    }
}
