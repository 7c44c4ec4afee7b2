package com.evnovel.evnovel.ui.main.fund

import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.SubscribeNotificationActivity
import com.evnovel.evnovel.activity.webView.LoginActivity
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J17: a guest follows a found stock: logs in, subscribes to notifications, and the stock is followed. */
@RunWith(RobolectricTestRunner::class)
class FollowStockTest {
    private lateinit var run: AppRun

    @After
    fun tearDown() = run.close()

    @Test
    fun aGuestFollowingAStockLogsInThenSubscribesAndFollowsIt() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false)
        run = AppRun.withBackend().open(MainActivity::class.java).openSearch()
        run.type("cpall")
        run.click("Stocks")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") })
        run.click("followFundBtn")
        run.click(RuntimeEnvironment.getApplication().getString(R.string.txt_fund_detail_login_dialog_btn_login))
        assertTrue(run.screen(), run.waitFor { it.current() is LoginActivity })

        run.browse("oauth://callback/android?code=sign-in-code")
        assertTrue(run.screen(), run.waitFor { it.current() is SubscribeNotificationActivity && it.shows("btnAllowNotification") })
        run.click("btnAllowNotification")
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity })
        assertTrue(run.followed("stock").toString(), "S-CPALL" in run.followed("stock"))
        assertTrue(run.backend.data.getAsJsonObject("users").getAsJsonObject(run.backend.data.get("signInUser").asString)
            .get("subscribed")?.asBoolean == true)
    }
}
