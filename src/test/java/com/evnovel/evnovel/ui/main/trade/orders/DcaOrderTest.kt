package com.evnovel.evnovel.ui.main.trade.orders

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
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

/** J36: a recurring (DCA) order is created with the PIN, then edited; an amount below the DCA minimum is refused. */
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

    /** The DCA form for EV-EQ in the order screen's content area. */
    private fun openForm(order: TwsDcaOrderDao?, mode: String) {
        run.open(Intent(RuntimeEnvironment.getApplication(), TWSCreateOrderActivity::class.java)
            .putExtra("trade_transaction", TwsTestAccount.transaction()))
        val fund = TWSFundDataLegacy().apply { fund_uid = "F-001"; fund_name = "EV-EQ"; hedging = "" }
        (run.current() as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.contentContainer, CreateAndEditDcaFormFragment.newInstance(TwsTestAccount.transaction(), fund, order, mode))
            .commit()
        assertTrue(run.screen(), run.waitFor { it.shows("edtDcaAmount") })
    }

    private fun amount(text: String) {
        run.find("edtDcaAmount")!!.findViewById<EditText>(R.id.edtDetail)!!.setText(text)
        run.settle()
    }

    private fun submit(button: String) {
        run.click(button)
        assertTrue(run.screen(), run.waitFor { it.shows("pin_lock_view") })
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

        openForm(Gson().fromJson(dca()[0], TwsDcaOrderDao::class.java), "EDIT")
        amount("3000")
        submit("btnSubmitEditDcaOrder")
        assertTrue(run.screen(), run.waitFor { dca()[0].asJsonObject["dca_buy_value"].asDouble == 3000.0 })
        assertEquals(1, dca().size())
    }
}
