/*
 * One test signs in through the app's login and goes to the fund finder. There it tries "Buy" on
 * two funds. A fund the trading system doesn't trade gets a message, and InvestFundActivity is
 * never started. A traded fund lists the plans, and picking one starts TradeActivity with a buy
 * transaction for that fund. Activity starts are checked in run.log(), through lines of the form
 * "activity: " plus the class name.
 */
package com.evnovel.evnovel.ui.main.trade

import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import com.evnovel.evnovel.ui.main.trade.invest.fund.InvestFundActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "Buy" on a fund's detail lists the user's plans; picking one opens the trade with a buy order of the fund. */
@RunWith(RobolectricTestRunner::class)
class InvestFundTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own backend from this
     * initializer.
     */
    private val run = AppRun.withBackend()

    @After
    fun tearDown() = run.close()

    private fun openFund(fund: String) {
        run.click(fund)
        // Waits for the NAV view as well as the activity, so the next click lands on a loaded
        // detail screen.
        assertTrue(run.screen(), run.waitFor { it.current() is FundDetailActivity && it.shows("tvFundNav") })
    }

    @Test
    fun buyingATradedFundOpensThePickedPlansOrder() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false)
        run.open(MainActivity::class.java).click("btnLogin")
        // The OAuth callback with a code completes the login that btnLogin began; the next line
        // waits until UserManager holds the account.
        run.browse("oauth://callback/android?code=sign-in-code")
        assertTrue(run.waitFor { UserManager.getInstance().hasAccount() })
        run.click("tab_fund_finder").click("Fund filter")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-GL") })

        // A fund that the trading system doesn't trade: the app says so and stays on the fund.
        openFund("EV-GL")
        run.click("btnInvestFund")
        assertTrue(run.screen(), run.waitFor { it.shows("This fund is not sold in the app.") })
        // The class name is absent from the log, so no InvestFundActivity was started for the
        // untraded fund.
        assertFalse(run.log().toString(), run.log().contains("activity: " + InvestFundActivity::class.java.name))
        run.click("Close")
        // Back from the detail, then settle, returns to the fund list so openFund can click EV-EQ.
        run.current().onBackPressed()
        run.settle()

        openFund("EV-EQ")
        run.click("btnInvestFund")
        assertTrue(run.screen(), run.waitFor { it.current() is InvestFundActivity && it.shows("Retirement") })
        run.click("btnInvestThisPlan")
        assertTrue(run.log().toString(), run.waitFor { it.log().contains("activity: " + TradeActivity::class.java.name) })

        // The trade screen gets the transaction as a parcelable under "trade_transaction"; its buy
        // type and first fund uid F-001 show the picked fund was passed on.
        val transaction = run.current().intent.getParcelableExtra<TradingTransactionDao>("trade_transaction")!!
        assertEquals("fund_quote_buy", transaction.transactionType)
        assertEquals("F-001", transaction.fundOrderList[0].uid)
    }
}
