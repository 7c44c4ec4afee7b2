package com.evnovel.evnovel.ui.main.trade

import android.content.Intent
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.data.api.response.fund.detail.FundInvestData
import com.evnovel.evnovel.data.api.response.fund.detail.FundOverallInfoData
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData
import com.google.gson.Gson
import com.evnovel.evnovel.ui.main.trade.invest.fund.InvestFundActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J31: invest in a fund from its detail screen by picking one of the user's plans. */
@RunWith(RobolectricTestRunner::class)
class InvestFundTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        TwsTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun pickingAPlanOpensTheTradeWithABuyOrderOfTheFund() {
        // The extras the fund detail's invest button passes.
        val dashboard = Gson().fromJson(run.backend.data.getAsJsonObject("users")
            .getAsJsonObject(run.backend.data.get("signInUser").asString).get("dashboard"), DashboardData::class.java)
        run.open(Intent(RuntimeEnvironment.getApplication(), InvestFundActivity::class.java)
            .putExtra("fund_detail", FundOverallInfoData(shortCode = "EV-EQ"))
            .putExtra("fund_invest_data", FundInvestData(dashboardData = dashboard, isFundTradable = true)))
        assertTrue(run.screen(), run.waitFor { it.shows("Retirement") })

        run.click("btnInvestThisPlan")
        assertTrue(run.log().toString(), run.waitFor { it.log().contains("activity: " + TradeActivity::class.java.name) })

        val transaction = run.current().intent.getParcelableExtra<TradingTransactionDao>("trade_transaction")!!
        assertEquals("fund_quote_buy", transaction.transactionType)
        assertEquals("F-001", transaction.fundOrderList[0].uid)
    }
}
