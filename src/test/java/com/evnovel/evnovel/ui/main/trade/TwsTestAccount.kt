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
