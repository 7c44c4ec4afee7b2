package com.evnovel.evnovel.ui.main.trade.orders

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.DCAActivity
import com.evnovel.evnovel.data.api.response.tws.TWSFundDataLegacy
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrderDao
import com.evnovel.evnovel.ui.main.trade.TwsTestAccount
import com.evnovel.evnovel.ui.main.trade.tws.cartdca.orderdca.createedit.CreateAndEditDcaFormFragment
import com.evnovel.evnovel.ui.main.trade.tws.create_order.TWSCreateOrderActivity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A recurring (DCA) order is created with the PIN, then edited; an amount below the DCA minimum
 * is refused. The plan's DCA list opens after the trading disclaimer.
 */
@RunWith(RobolectricTestRunner::class)
class DcaOrderTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        TwsTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    private fun dca() = TwsTestAccount.tws(run).getAsJsonArray("dca")

    /**
     * The DCA form for EV-EQ in the order screen's content area. Nothing in the app opens the form
     * (the plan's DCA list is a web page in DCAActivity), so it is placed as newInstance sets it up.
     */
    private fun openForm(order: TwsDcaOrderDao?, mode: String) {
        run.open(Intent(RuntimeEnvironment.getApplication(), TWSCreateOrderActivity::class.java)
            .putExtra("trade_transaction", TwsTestAccount.transaction()))
        val fund = TWSFundDataLegacy().apply { fund_uid = "F-001"; fund_name = "EV-EQ"; hedging = "" }
        (run.current() as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.contentContainer, CreateAndEditDcaFormFragment.newInstance(TwsTestAccount.transaction(), fund, order, mode))
            .commitNow()
        assertTrue(run.screen(), run.waitFor { it.shows("edtDcaAmount") })
    }

    /** Types the amount and leaves the field, where the form checks and takes it. */
    private fun amount(text: String) {
        val field = run.find("edtDcaAmount")!!.findViewById<EditText>(R.id.edtDetail)!!
        field.requestFocus()
        field.setText(text)
        field.clearFocus()
        run.settle()
    }

    private fun submit(button: String) {
        run.click(button)
        assertTrue(run.screen(), run.waitFor { it.shows("pinKeyboard") })
        "123456".forEach { run.click(it.toString()) }
    }

    @Test
    fun aDcaOrderIsCreatedThenEdited() {
        openForm(null, "CREATE")
        amount("500")
        // Refused: the error names the DCA minimum (1,000 baht, above the fund's own 500).
        val error = run.find("edtDcaAmount")!!.findViewById<TextView>(R.id.tv_error_message)!!.text.toString()
        assertTrue(error, error.contains("1,000"))
        amount("2000")
        run.click("checkboxFundFactSheet")
        // EV-EQ (risk 6) is riskier than the plan (risk 4), so the high-risk consent is asked too.
        run.click("checkboxRiskLevel")
        submit("btnSubmitCreateDcaOrder")
        assertTrue(run.screen(), run.waitFor { dca() != null && dca().size() == 1 })
        assertEquals(2000.0, dca()[0].asJsonObject["dca_buy_value"].asDouble, 0.0)
        // The form's screen closes once the order is made.
        assertTrue(run.screen(), run.waitFor { it.current() !is TWSCreateOrderActivity })

        openForm(Gson().fromJson(dca()[0], TwsDcaOrderDao::class.java), "EDIT")
        amount("3000")
        submit("btnSubmitEditDcaOrder")
        assertTrue(run.screen(), run.waitFor { dca()[0].asJsonObject["dca_buy_value"].asDouble == 3000.0 })
        assertEquals(1, dca().size())
    }

    @Test
    fun thePlansDcaListOpensAfterTheDisclaimer() {
        // As the plan's DCA button sends it: the plan's transaction with the type "dca".
        run.open(TwsTestAccount.tradeIntent().putExtra("trade_transaction", TwsTestAccount.transaction().apply { transactionType = "dca" }))
        assertTrue(run.screen(), run.waitFor { it.shows("btnDisclaimerAccept") })
        run.click("cbDisclaimerAccept").click("btnDisclaimerAccept")
        assertTrue(run.screen(), run.waitFor { it.current() is DCAActivity })
        assertTrue(run.screen(), run.screen().contains("/dca-list/?plan=1"))
    }
}
