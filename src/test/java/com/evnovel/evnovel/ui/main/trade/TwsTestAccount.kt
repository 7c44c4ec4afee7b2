package com.evnovel.evnovel.ui.main.trade

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.config.UrlConfig
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/** The seed's user signed in, with the plan account A-0001, for the trade tests. */
object TwsTestAccount {
    const val ACCOUNT = "A-0001"

    fun signIn(run: AppRun) {
        val userId = run.backend.data.get("signInUser").asString
        run.backend.data.getAsJsonObject("tokens").addProperty("t-trade", userId)
        val manager = AccountManager.get(RuntimeEnvironment.getApplication())
        val account = Account("somchai@example.com", "com.evnovel")
        manager.addAccountExplicitly(account, null, null)
        manager.setUserData(account, "user_id", "1001")
        manager.setUserData(account, "expire", (System.currentTimeMillis() + 3_600_000).toString())
        manager.setUserData(account, "token_type", "Bearer")
        manager.setUserData(account, AccountManager.KEY_AUTHTOKEN, "t-trade")
        manager.setAuthToken(account, "bearer", "t-trade")
        // No disclaimer accepted yet on this device (the database outlives a single test).
        Thread { AppDatabase.getInstance(RuntimeEnvironment.getApplication())?.orderDao?.deleteAll() }.apply { start(); join() }
    }

    /** The signed-in user's trading state in the backend. */
    fun tws(run: AppRun): com.google.gson.JsonObject = run.backend.data.getAsJsonObject("users")
        .getAsJsonObject(run.backend.data.get("signInUser").asString).getAsJsonObject("tws")

    fun transaction() = TradingTransactionDao(
        1, ACCOUNT, "plan-1", "Retirement", "goal", "4", "", ArrayList(), "trade", "1001", "evnovel", "omnibus", 0.0
    )

    fun tradeIntent(): Intent = Intent(RuntimeEnvironment.getApplication(), TradeActivity::class.java)
        .putExtra("trade_transaction", transaction())

    /** Puts a 5,000 baht buy order into the user's cart, as the create-order screen sends it. */
    fun addOrder(run: AppRun, orderDate: String) {
        val api = URI(UrlConfig.getNterApiUrl())
        val url = URL(run.backend.url() + api.host + api.path.trimEnd('/') + "/tws/create-order")
        val form = "user_id=1001&agent_account_id=$ACCOUNT&agent=evnovel&fund_uid=F-001&fund_name=EV+Equity+Fund" +
            "&amount=5000&unit_type=baht&order_date=$orderDate&order_type=subscription&created_type=user" +
            "&bank_account_no=123-4-56789-0&bank_name=Example+Bank"
        (url.openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer t-trade")
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write(form.toByteArray()) }
            check(responseCode == 200) { "create-order: $responseCode" }
        }
    }
}

/** The trade jobs as the user reaches them: the app's own login, the plan, its invest button, the cart. */
object TwsUserPath {
    /** Signs in through the app's login (as LoginTest does) and opens the plan "Retirement" from the port. */
    fun openPlan(run: AppRun) {
        com.evnovel.evnovel.manager.PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false)
        val users = com.evnovel.evnovel.manager.tws.UserManager.getInstance()
        if (users.hasAccount()) {
            users.logoutAndClear()
            check(run.waitFor { !users.hasAccount() && users.accessTokenDao == null })
        }
        // No disclaimer accepted yet on this device (the database outlives a single test).
        Thread { AppDatabase.getInstance(RuntimeEnvironment.getApplication())?.orderDao?.deleteAll() }.apply { start(); join() }
        run.open(com.evnovel.evnovel.ui.main.MainActivity::class.java).click("btnLogin")
        run.browse("oauth://callback/android?code=sign-in-code")
        check(run.waitFor { it.shows("Retirement") }) { run.screen() }
        run.click("Retirement")
        check(run.waitFor { it.shows("btnInvestPlan") }) { run.screen() }
    }

    /** Plan detail's invest button, the trade choice and Internet trading, past the disclaimer: the cart. */
    fun openCart(run: AppRun) {
        run.click("btnInvestPlan")
        val trade = run.current()!!.getString(com.evnovel.evnovel.R.string.txt_plan_detail_trade_title)
        check(run.waitFor { it.shows(trade) || it.shows("Internet trading") }) { run.screen() }
        if (run.shows(trade)) run.click(trade)
        check(run.waitFor { it.shows("Internet trading") }) { run.screen() }
        run.click("Internet trading")
        check(run.waitFor { it.shows("btnDisclaimerAccept") }) { run.screen() }
        run.click("cbDisclaimerAccept").click("btnDisclaimerAccept")
        check(run.waitFor { it.shows("btn_add_order") }) { run.screen() }
    }

    /** The cart's add-order sheet: a switch of 3,000 baht from EV-EQ (held) to EV-MM; back in the cart. */
    fun addSwitch(run: AppRun) {
        run.click("btn_add_order").click("Switch")
        check(run.waitFor { it.shows("btn_switching_out") }) { run.screen() }
        run.click("btn_switching_out")
        check(run.waitFor { it.shows("EV-EQ") }) { run.screen() }
        run.click("EV-EQ")
        check(run.waitFor { it.shows("btn_switching_in") }) { run.screen() }
        run.click("btn_switching_in")
        check(run.waitFor { it.shows("EV-MM") }) { run.screen() }
        run.click("EV-MM")
        check(run.waitFor { it.shows("txt_buying") }) { run.screen() }
        (run.find("txt_buying") as android.widget.EditText).setText("3000")
        run.settle()
        run.click("btn_submit")
        check(run.waitFor { it.shows("Check out") }) { run.screen() }
    }

    /** Check out, the order's review and consent, and the confirm button: the PIN pad. */
    fun checkOut(run: AppRun) {
        run.click("Check out")
        check(run.waitFor { it.shows("cbAgreement") }) { run.screen() }
        run.click("cbAgreement").click("btn_next_review")
        confirm(run)
        check(run.waitFor { it.shows("pin_lock_view") }) { run.screen() }
    }

    /** The confirm button ignores taps in its first second (single-click guard), as a person waits. */
    fun confirm(run: AppRun) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        run.click("Confirm orders")
    }

    /** Forgot PIN, the reset page through to its success page, its notice closed; then the right PIN: the result. */
    fun pinAfterReset(run: AppRun) {
        run.click("Forgot PIN")
        check(run.waitFor { it.current() is com.evnovel.evnovel.ui.main.trade.tws.checkout.TWSPINResetActivity }) { run.screen() }
        run.browse("https://www.invest.example/create-reset-pin-url-success")
        check(run.waitFor { it.shows("ปิด") }) { run.screen() }
        run.click("ปิด")
        "123456".forEach { run.click(it.toString()) }
        check(run.waitFor { it.shows("list_success") }) { run.screen() }
    }
}
