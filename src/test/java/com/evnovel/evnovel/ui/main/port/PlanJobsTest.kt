package com.evnovel.evnovel.ui.main.port

import android.content.Intent
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.port.help.HelpCenterActivity
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.batchorder.BatchOrderActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.performance.HistoryPerformanceActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.gifdividend.GifDividendActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.rebalance.PlanRebalanceActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.topup.TopUpActivity
import com.evnovel.evnovel.ui.main.port.plan.taxsaving.unitholder.UnitHolderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J23-J29: a plan picked on the port dashboard, its tabs, sheets and the screens they open. */
@RunWith(RobolectricTestRunner::class)
class PlanJobsTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        PortTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    /** The port dashboard of the main screen, and the plan card of the plan named planName. */
    private fun openPlan(planName: String) {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false)
        run.open(MainActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows(planName) })
        run.click(planName)
        assertTrue(run.screen(), run.waitFor { it.current() is PlanDetailActivity })
    }

    private fun cart() = PortTestAccount.user(run).getAsJsonObject("tws")?.getAsJsonArray("cart") ?: com.google.gson.JsonArray()

    @Test
    fun planDetailShowsHoldingsAndTheHelpCenter() {
        openPlan("Retirement")
        assertTrue(run.screen(), run.waitFor { it.shows("Retirement") && it.shows("EV-EQ") && it.shows("EV-FI") })
        assertTrue(run.screen(), run.shows("My port") && run.shows("Model port"))
        run.click("Dashboard action help")
        run.click("Support menu help center")
        assertTrue(run.screen(), run.waitFor { it.current() is HelpCenterActivity && it.shows("webview_help") })
    }

    @Test
    fun modelPortOpensTheHistoricalPerformance() {
        openPlan("Retirement")
        assertTrue(run.screen(), run.waitFor { it.shows("Model port") })
        run.click("Model port")
        assertTrue(run.screen(), run.waitFor { it.shows("Historical performance") })
        run.click("Historical performance")
        // The model port's yearly average (5.2 %) handed on from the plan's risk data.
        assertTrue(run.screen(), run.waitFor { it.current() is HistoryPerformanceActivity
                && (it.find("hist_pref_avg_tv") as? android.widget.TextView)?.text?.contains("5.2") == true })
    }

    @Test
    fun taxSavingPlanShowsItsFundsRecommendationsAndUnitHolders() {
        openPlan("Tax saving")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-SSF") && it.shows("EV-RMF") })
        run.click("Unit holders")
        assertTrue(run.screen(), run.waitFor { it.current() is UnitHolderActivity && it.shows("UH-0003-01") })
    }

    @Test
    fun planThatNeedsAdjustmentShowsThePraAdviceAndRebalance() {
        openPlan("Emergency fund")
        assertTrue(run.screen(), run.waitFor { it.shows("Port pra") })
        run.click("Port pra")
        assertTrue(run.screen(), run.waitFor { it.shows("Rebalance") && it.shows("EV-EQ") })
        run.click("Rebalance")
        assertTrue(run.screen(), run.waitFor { it.current() is PlanRebalanceActivity })
    }

    @Test
    fun gifPlanShowsItsDividends() {
        openPlan("Dividend income")
        assertTrue(run.screen(), run.waitFor { it.shows("Dividend income") })
        run.click("Dividend history")
        assertTrue(run.screen(), run.waitFor { it.current() is GifDividendActivity && it.shows("gif_dividend_total_tv") })
    }

    @Test
    fun returnActionOpensTheRedemptionSheet() {
        openPlan("Retirement")
        assertTrue(run.screen(), run.waitFor { it.shows("Plan action return") })
        run.click("Plan action return")
        // The plan's realised profit from the port service: 1,200 (sales 900 and dividends 300).
        assertTrue(run.screen(), run.waitFor { (it.find("tvRealiseTotal") as? android.widget.TextView)?.text?.contains("1,200") == true })
    }

    @Test
    fun topUpRefusesAnAmountBelowTheMinimumAndSendsOneAboveIt() {
        openPlan("Retirement")
        assertTrue(run.screen(), run.waitFor { it.shows("btnInvestPlan") })
        run.click("btnInvestPlan")
        val topUpTitle = run.current()!!.getString(com.evnovel.evnovel.R.string.txt_plan_detail_top_up_title)
        assertTrue(run.screen(), run.waitFor { it.shows(topUpTitle) })
        run.click(topUpTitle)
        assertTrue(run.screen(), run.waitFor { it.current() is TopUpActivity })
        run.current()!!.findViewById<android.widget.EditText>(com.evnovel.evnovel.R.id.etAmount).setText("500")
        run.click("Top up")
        assertTrue(run.screen(), run.shows("tvError"))
        assertEquals(0, cart().size())

        run.current()!!.findViewById<android.widget.EditText>(com.evnovel.evnovel.R.id.etAmount).setText("2000")
        run.click("Top up")
        assertTrue(run.screen(), run.waitFor { cart().size() == 3 })
    }

    @Test
    fun batchOrderListsTheModelPortAndOffersTheCallAppointment() {
        run.open(Intent(RuntimeEnvironment.getApplication(), BatchOrderActivity::class.java)
                .putExtra("planID", "plan-1").putExtra("agent", "evnovel"))
        assertTrue(run.screen(), run.waitFor { it.shows("Invest through a call") })
        run.click("Invest through a call")
        assertTrue(run.screen(), run.waitFor { it.shows("Internet trading") })
    }
}
