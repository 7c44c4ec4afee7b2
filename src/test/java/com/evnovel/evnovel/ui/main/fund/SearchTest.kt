package com.evnovel.evnovel.ui.main.fund

import android.widget.EditText
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.SearchActivity
import com.evnovel.evnovel.activity.SubscribeNotificationActivity
import com.evnovel.evnovel.activity.webView.LoginActivity
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J15 and J17: search by a typed word; each tab shows its matches; a found stock is followed. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var run: AppRun

    private fun openSearch(from: AppRun) {
        run = from
        run.click("tab_stock").click("search_stock_btn")
        assertTrue(run.screen(), run.waitFor { it.current() is SearchActivity && it.shows("Funds") })
    }

    @After
    fun tearDown() = run.close()

    private fun type(word: String) {
        (run.find("search_fund_et") as EditText).setText(word)
        run.settle()
    }

    @Test
    fun eachTabShowsTheMatchesOfTheWord() {
        openSearch(mainScreen())
        type("fixed")
        run.click("Funds")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-FI") && !it.shows("EV-EQ") })

        type("cpall")
        run.click("Stocks")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") && !it.shows("AOT") })

        type("zero")
        run.click("Articles")
        assertTrue(run.screen(), run.waitFor { it.shows("Open a plan with zero fee this month") })
    }

    @Test
    fun aFoundStockIsFollowedAndShownOnTheStockTab() {
        openSearch(mainScreen())
        type("cpall")
        run.click("Stocks")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") })
        run.click("followFundBtn")
        assertTrue(run.screen(), run.waitFor { "S-CPALL" in it.followed("stock") })

        run.open(MainActivity::class.java).click("tab_stock")
        assertTrue(run.screen(), run.waitFor { it.shows("CPALL") && it.shows("AOT") })
        assertFalse(run.shows("PTT"))
    }

    @Test
    fun aGuestFollowingAStockLogsInThenSubscribesAndFollowsIt() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false)
        openSearch(AppRun.withBackend().open(MainActivity::class.java))
        type("cpall")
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
