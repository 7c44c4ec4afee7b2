package com.evnovel.evnovel.ui.main.port

import android.app.NotificationManager
import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.activity.webView.BlogActivity
import com.evnovel.evnovel.callback.FundActionListener
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.service.notification.NotificationReceiverService
import com.evnovel.evnovel.ui.createplan.landing.openaccount.sendemail.SendEmailActivity
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.port.help.HelpCenterActivity
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailActivity
import com.evnovel.evnovel.ui.main.port.plan.fundpicker.RecommendFundBottomSheet
import com.evnovel.evnovel.ui.main.port.plan.omnibus.batchorder.BatchOrderActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.performance.HistoryPerformanceActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.gifdividend.GifDividendActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.rebalance.PlanRebalanceActivity
import com.evnovel.evnovel.ui.main.port.plan.omnibus.topup.TopUpActivity
import com.evnovel.evnovel.ui.main.port.plan.taxsaving.unitholder.UnitHolderActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The My port tab after the app's own login, a plan picked there, its tabs, sheets and the screens they open. */
@RunWith(RobolectricTestRunner::class)
class PlanJobsTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false)
        if (UserManager.getInstance().hasAccount()) {
            UserManager.getInstance().logoutAndClear()
            assertTrue(run.waitFor { !UserManager.getInstance().hasAccount() && UserManager.getInstance().accessTokenDao == null })
        }
        run.open(MainActivity::class.java).click("btnLogin")
        run.browse("oauth://callback/android?code=sign-in-code")
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity && it.shows("Retirement") })
    }

    @After
    fun tearDown() = run.close()

    /** The plan card of the plan named planName on the My port tab. */
    private fun openPlan(planName: String) {
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity && it.shows(planName) })
        run.click(planName)
        assertTrue(run.screen(), run.waitFor { it.current() is PlanDetailActivity })
    }

    private fun tws() = PortTestAccount.user(run).getAsJsonObject("tws")

    private fun cart() = tws()?.getAsJsonArray("cart") ?: com.google.gson.JsonArray()

    private fun text(idName: String) = (run.find(idName) as? android.widget.TextView)?.text?.toString() ?: ""

    /** A Nomura plan with no account yet: its invest button opens the e-mail form, filled in. */
    private fun openNomuraSendEmailForm() {
        PortTestAccount.user(run).getAsJsonObject("status").addProperty("agent", "nomura")
        PortTestAccount.user(run).getAsJsonObject("dashboard").getAsJsonObject("crm").addProperty("agent", "nomura")
        run.open(MainActivity::class.java).click("My port")
        openPlan("Emergency fund")
        assertTrue(run.screen(), run.waitFor { it.shows("btnInvestPlan") })
        run.click("btnInvestPlan")
        assertTrue(run.screen(), run.waitFor { it.current() is SendEmailActivity })
        (run.find("edtEmail") as EditText).setText("somchai@example.com")
    }

    /** From plan detail: the invest button, top-up, and the amount sent; the model port's funds go to the cart. */
    private fun topUp(amount: String) {
        assertTrue(run.screen(), run.waitFor { it.shows("btnInvestPlan") })
        run.click("btnInvestPlan")
        val topUpTitle = run.current()!!.getString(com.evnovel.evnovel.R.string.txt_plan_detail_top_up_title)
        assertTrue(run.screen(), run.waitFor { it.shows(topUpTitle) })
        run.click(topUpTitle)
        assertTrue(run.screen(), run.waitFor { it.current() is TopUpActivity })
        run.current()!!.findViewById<android.widget.EditText>(com.evnovel.evnovel.R.id.etAmount).setText(amount)
        run.click("Top up")
    }

    @Test
    fun portReturnBoxShowsTheRealisedProfit() {
        // The user holds the tax-saving account A-0003, so no box offers him one.
        assertTrue(run.screen(), !run.shows("layoutTaxOA"))
        run.click("Returns")
        // The port's realised profit: 1,200 (sales 900 and dividends 300).
        assertTrue(run.screen(), run.waitFor { text("tvRealiseTotal").contains("1,200") && it.shows("Realised profit") })
        // The other profit (150 from liquidation): its see-details link opens the partner's redemption page.
        run.click("tvClickDetailMore")
        assertTrue(run.screen(), run.waitFor { it.current() is BlogActivity
                && it.current()!!.intent.getStringExtra("url")!!.contains("partner-redemption") })
    }

    @Test
    fun dashboardShowsTheOutstandingAgainOnceThePortHasAValue() {
        // A port with no market value yet shows the no-outstanding text; once the port has
        // one, the next reload (back from a plan) shows it again.
        val crm = PortTestAccount.user(run).getAsJsonObject("dashboard").getAsJsonObject("crm")
        val marketValue = crm.remove("market_value")
        openPlan("Retirement")
        run.clickNavigation(run.find("toolbar") as androidx.appcompat.widget.Toolbar)
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity && it.shows("tvNoOutstanding") && !it.shows("layoutOutstandingAndReturn") })
        crm.add("market_value", marketValue)
        openPlan("Retirement")
        run.clickNavigation(run.find("toolbar") as androidx.appcompat.widget.Toolbar)
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity && it.shows("layoutOutstandingAndReturn") && !it.shows("tvNoOutstanding") })
    }

    @Test
    fun planDetailListsThePendingOrdersAndCancelsOne() {
        openPlan("Retirement")
        topUp("2000")
        assertTrue(run.screen(), run.waitFor { it.current() is PlanDetailActivity && cart().size() == 3 })
        // the cart, from the plan's invest button, checked out with the PIN
        run.click("btnInvestPlan")
        run.click(run.current()!!.getString(com.evnovel.evnovel.R.string.txt_plan_detail_trade_title))
        assertTrue(run.screen(), run.waitFor { it.shows("Internet trading") })
        run.click("Internet trading")
        assertTrue(run.screen(), run.waitFor { it.shows("btnDisclaimerAccept") })
        run.click("cbDisclaimerAccept").click("btnDisclaimerAccept")
        assertTrue(run.screen(), run.waitFor { it.find("layout_bottom")?.isEnabled == true })
        run.click("layout_bottom")
        assertTrue(run.screen(), run.waitFor { it.shows("cbAgreement") })
        // each fund's review: its consent, then the next fund (the last: the summary)
        val pager = run.find("checkout_viewpager") as androidx.viewpager.widget.ViewPager
        for (i in 0 until 3) {
            assertEquals(i, pager.currentItem)
            val page = (0 until pager.childCount).map { pager.getChildAt(it) }.minByOrNull { Math.abs(it.left - i * it.width) }!!
            listOf(com.evnovel.evnovel.R.id.cbAgreement, com.evnovel.evnovel.R.id.btn_next_review).forEach { id ->
                val view = page.findViewById<android.view.View>(id)
                assertTrue(run.screen(), view.isEnabled)
                view.performClick()
                run.settle()
            }
        }
        // the confirm button ignores taps in its first second, as a person waits
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        run.click("Confirm orders")
        assertTrue(run.screen(), run.waitFor { it.shows("pin_lock_view") })
        "123456".forEach { run.click(it.toString()) }
        assertTrue(run.screen(), run.waitFor { it.shows("Back to plan") })
        run.click("Back to plan")
        assertTrue(run.screen(), run.waitFor { it.current() is PlanDetailActivity && it.shows("Remove order") && it.shows("tabLayout") })
        // The TWRR periods of this plan, its default period (1Y) selected.
        assertTrue(run.backend.calls().toString(), run.backend.calls().any { it.contains("twrr/period?plan_id=plan-1") })
        val tabs = run.find("tabLayout") as com.google.android.material.tabs.TabLayout
        assertEquals("1Y", tabs.getTabAt(tabs.selectedTabPosition)?.text)

        run.click("Remove order")
        run.click("button1")
        assertTrue(run.screen(), run.waitFor { tws()!!.getAsJsonArray("history").count { o -> o.asJsonObject.get("order_status").asString == "cancelled" } == 1 })
    }

    @Test
    fun planDetailShowsHoldingsAndTheHelpCenter() {
        openPlan("Retirement")
        assertTrue(run.screen(), run.waitFor { it.shows("Retirement") && it.shows("EV-EQ") && it.shows("EV-FI") })
        assertTrue(run.screen(), run.shows("My port") && run.shows("Model port"))
        run.click("Help")
        run.click("Help center")
        assertTrue(run.screen(), run.waitFor { it.current() is HelpCenterActivity && it.shows("webview_help") })
    }

    /** The phone is turned while the plan's help menu shows: the menu closes instead of coming back empty. */
    @Test
    fun helpMenuTurnedCloses() {
        openPlan("Retirement")
        run.click("Help")
        assertTrue(run.screen(), run.shows("Help center"))
        run.current()!!.recreate()
        assertTrue(run.screen(), !run.settle().shows("layoutItems"))
    }

    /** The fund picker sheet (no screen opens it yet) placed as its builder makes it: turned, it closes instead of ignoring the pick. */
    @Test
    fun recommendFundSheetTurnedCloses() {
        RecommendFundBottomSheet.RecommendFundBuilder().withCallback(object : FundActionListener {})
                .create("ssf", arrayListOf(), true).show((run.current() as FragmentActivity).supportFragmentManager, "sheet")
        assertTrue(run.screen(), run.settle().shows("rvBottomSheetListFund"))
        run.current()!!.recreate()
        assertTrue(run.screen(), !run.settle().shows("rvBottomSheetListFund"))
    }

    @Test
    fun modelPortOpensTheHistoricalPerformance() {
        openPlan("Retirement")
        assertTrue(run.screen(), run.waitFor { it.shows("Model port") })
        run.click("Model port")
        assertTrue(run.screen(), run.waitFor { it.shows("Historical performance") })
        // No fund of the model port is warned: no warning, and no button to its details.
        assertTrue(run.screen(), !run.shows("exclaimation_fundinfo_btn_saveplan"))
        run.click("Historical performance")
        // The model port's yearly average (5.2 %) handed on from the plan's risk data.
        assertTrue(run.screen(), run.waitFor { it.current() is HistoryPerformanceActivity
                && (it.find("hist_pref_avg_tv") as? android.widget.TextView)?.text?.contains("5.2") == true })
    }

    @Test
    fun modelPortShowsTheFundsOfTheMonthlyContribution() {
        openPlan("Retirement")
        assertTrue(run.screen(), run.waitFor { it.shows("Model port") })
        run.click("Model port")
        // The plan's 140,000 to start: EV-EQ's 60 % is 84,000. Its 5,000 a month: 3,000.
        assertTrue(run.screen(), run.waitFor { it.shows("Initial investment") && it.shows("84,000 Baht") })
        (run.find("port_option_spinner") as android.widget.Spinner).setSelection(1, false)
        assertTrue(run.screen(), run.waitFor { it.shows("Monthly contribution") && it.shows("3,000 Baht") })
    }

    @Test
    fun taxSavingPlanShowsItsFundsRecommendationsAndUnitHolders() {
        openPlan("Tax saving")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-SSF") && it.shows("EV-RMF") })
        run.click("Unit holders")
        assertTrue(run.screen(), run.waitFor { it.current() is UnitHolderActivity && it.shows("UH-0003-01") })
    }

    /** A Nomura plan with no account yet sends its form by e-mail, and the success screen closes to home. */
    @Test
    fun nomuraPlanSendsItsFormByEmailAndTheSuccessScreenCloses() {
        openNomuraSendEmailForm()
        run.click("btnSendEmail")
        assertTrue(run.screen(), run.waitFor { it.shows("We have sent the new port form to your email.") })
        run.click("btnClose")
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity })
    }

    /** The phone is turned while the form is still being sent: the screen comes back and the send ends. */
    @Test
    fun sendEmailScreenTurnedWhileSending() {
        openNomuraSendEmailForm()
        synchronized(run.backend.data) {
            run.click("btnSendEmail")
            run.current()!!.recreate()
            run.settle()
        }
        assertTrue(run.screen(), run.waitFor { it.current() is SendEmailActivity && it.shows("We have sent the new port form to your email.") })
    }

    @Test
    fun planThatNeedsAdjustmentShowsThePraAdviceAndRebalance() {
        openPlan("Emergency fund")
        assertTrue(run.screen(), run.waitFor { it.shows("Rebalancing") })
        run.click("Rebalancing")
        assertTrue(run.screen(), run.waitFor { it.shows("Rebalance") && it.shows("layoutClickable") })
        run.click("layoutClickable")
        // PraInvestmentBottomSheet: the fund's advice from the investment view
        assertTrue(run.screen(), run.waitFor { text("tvRecommendDetail") == "Equity markets look expensive." })
        run.click("btnClose")
        run.click("Rebalance")
        // Every fund of the advice, each row under its fixed-height separator.
        assertTrue(run.screen(), run.waitFor { it.current() is PlanRebalanceActivity
                && it.shows("Sell part of the equity fund") && it.shows("Buy the fixed income fund") })
    }

    @Test
    fun praPushOpensThePlanOnItsPraTab() {
        // the user lets the app notify from the inbox tab
        run.click("Inbox").click("btnAllowNotification")
        Robolectric.setupService(NotificationReceiverService::class.java).onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(mapOf("type" to "pra-2", "message" to "Time to rebalance", "plan_id" to "plan-2", "nomura_id" to "A-0002")).build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val opened = shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntents
        run.open(opened.last())
        // on its third tab, "Rebalancing"
        assertTrue(run.screen(), run.waitFor { it.current() is PlanDetailActivity && it.shows("tvPraStatus")
                && (it.find("viewPagerPlan") as androidx.viewpager2.widget.ViewPager2).currentItem == 2 })
    }

    @Test
    fun gifPlanShowsItsDividends() {
        openPlan("Dividend income")
        assertTrue(run.screen(), run.waitFor { it.shows("Dividend income") })
        run.click("Dividend history")
        assertTrue(run.screen(), run.waitFor { it.current() is GifDividendActivity && it.shows("gif_dividend_total_tv") })
    }

    /** A paid dividend that the server sends without a date is listed with its amount and no date. */
    @Test
    fun gifPlanListsADividendWithoutADate() {
        openPlan("Dividend income")
        assertTrue(run.screen(), run.waitFor { it.shows("Dividend history") })
        run.current()!!.onBackPressed()
        PortTestAccount.user(run).getAsJsonObject("plans").entrySet().map { it.value.asJsonObject.getAsJsonObject("detail") }
            .filter { it.has("outstandingDiv") }
            .forEach { it.getAsJsonObject("outstandingDiv").getAsJsonArray("divList")
                .add(com.google.gson.JsonParser.parseString("{\"title\": \"EV-FI dividend\", \"amount\": 125.5}")) }
        openPlan("Dividend income")
        run.click("Dividend history")
        assertTrue(run.screen(), run.waitFor { it.current() is GifDividendActivity && it.shows("125.50 Baht") })
    }

    @Test
    fun returnActionOpensTheRedemptionSheet() {
        openPlan("Retirement")
        assertTrue(run.screen(), run.waitFor { it.shows("Profits") })
        run.click("Profits")
        // The plan's realised profit from the port service: 1,200 (sales 900 and dividends 300), and 150 from liquidation.
        assertTrue(run.screen(), run.waitFor { text("tvRealiseTotal").contains("1,200") && text("tvInfoOther").contains("150.00") })
        // A plan with no liquidation figure shows no other-profit link.
        run.current()!!.onBackPressed()
        openPlan("Emergency fund")
        assertTrue(run.screen(), run.waitFor { it.shows("Profits") })
        run.click("Profits")
        assertTrue(run.screen(), run.waitFor { it.shows("tvRealiseTotal") } && !run.shows("tvClickDetailMore"))
    }

    @Test
    fun topUpRefusesAnAmountBelowTheMinimumAndSendsOneAboveIt() {
        openPlan("Retirement")
        topUp("500")
        val baht = run.current()!!.getString(com.evnovel.evnovel.R.string.baht)
        assertEquals(run.screen(), "The minimum top-up is 1,000.00 $baht", text("tvError"))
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
        run.click("btnCallPhone")
        assertTrue(run.log().toString(), run.log().contains("outside: android.intent.action.DIAL tel:000000000"))
    }
}
