/*
 * Robolectric tests of the paperless ATS screens, run against a backend with the paperless test
 * account signed in. Most tests reset MemoryCard flags before opening
 * BankTermAndConditionActivity, so the terms and first-visit state are shown again. They then
 * accept the terms, reach BankAtsManagementActivity and pick the bank's app method. Some tests
 * edit the backend JSON mid-test to add a bank or move the main bank, or read it back to see what
 * the app requested. The main looper's clock is advanced by hand where the screens wait on time.
 */
package com.evnovel.evnovel.ui.paperless

import android.os.Looper
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.ui.error.BaseErrorActivity
import com.evnovel.evnovel.ui.paperless.atsmanagement.atsmethoddetail.atsodd.AtsOddWebViewActivity
import com.evnovel.evnovel.ui.paperless.atsmanagement.bankmanagement.BankAtsManagementActivity
import com.evnovel.evnovel.ui.paperless.atsmanagement.termcondition.BankTermAndConditionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ATS terms are accepted, the main bank's methods are listed, and its connect method opens the bank's registration page; the in-progress dialog waits while a method's page is open; a disclaimer that fails to load shows the error. */
@RunWith(RobolectricTestRunner::class)
class AtsTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        PaperlessTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun acceptedTermsLeadThroughTheMainBanksAppMethodToItsRegistrationPage() {
        // Cleared so that the terms must be accepted within this test.
        MemoryCard.INSTANCE.setAgreeDisclaimerAts(false)
        run.open(BankTermAndConditionActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("I allow the fund company to debit my bank account for my orders (ATS).") })
        // Accept stays disabled until the checkbox is ticked, so the order of the next two clicks
        // matters.
        assertFalse(run.find("btnAtsAccept")!!.isEnabled)
        run.click("checkboxAcceptAts")
        run.click("btnAtsAccept")

        assertTrue(run.screen(), run.waitFor { it.current() is BankAtsManagementActivity && it.shows("ธนาคารกสิกรไทย") })
        // The method row is found by the app's own string resource, so the test follows whatever
        // label the app uses.
        run.click(RuntimeEnvironment.getApplication().getString(R.string.txt_paperless_ats_bank_method_app))
        assertTrue(run.screen(), run.waitFor { it.shows("btnConnectedBankAccount") })
        run.click("btnConnectedBankAccount")

        assertTrue(run.screen(), run.waitFor { it.current() is AtsOddWebViewActivity })
        // The backend records the bank whose registration was requested, and the screen dump shows
        // the web view given that bank's registration page with customer id 1001.
        assertEquals("kbank", PaperlessTestAccount.user(run).getAsJsonObject("paperless").get("atsRequested").asString)
        assertTrue(run.screen(), run.screen().contains("url=https://ats.invest.example/register/kbank?customer=1001"))
    }

    @Test
    fun aMainBankWithoutAnIconOfItsOwnStillListsItsMethods() {
        MemoryCard.INSTANCE.setAgreeDisclaimerAts(false)
        MemoryCard.INSTANCE.setAtsMethodWasSelected(false)
        run.open(BankTermAndConditionActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("I allow the fund company to debit my bank account for my orders (ATS).") })
        // The bank master also lists Krungthai, and the user's main bank account is there.
        val banks = run.backend.data.getAsJsonObject("paperless").getAsJsonArray("banks")
        // A deep copy of the first bank with only its names changed, so the original entry is left
        // as it was.
        banks.add(banks.get(0).asJsonObject.deepCopy().apply { addProperty("name", "KTB"); addProperty("name_th", "ธนาคารกรุงไทย") })
        // Changed after the terms screen has loaded but before accept, so the bank screen's
        // requests see the new main bank.
        PaperlessTestAccount.user(run).getAsJsonObject("mainBank").addProperty("bank_name", "KTB")
        run.click("checkboxAcceptAts")
        run.click("btnAtsAccept")

        assertTrue(run.screen(), run.waitFor { it.current() is BankAtsManagementActivity && it.shows("ธนาคารกรุงไทย") })
        assertTrue(run.screen(), run.shows(RuntimeEnvironment.getApplication().getString(R.string.txt_paperless_ats_bank_method_app)))
    }

    @Test
    fun theInProgressDialogWaitsWhileAMethodsPageIsOpenAndShowsOnReturn() {
        MemoryCard.INSTANCE.setAgreeDisclaimerAts(false)
        // Cleared so that the first visit to the bank screen is treated as one where no method was
        // chosen yet.
        MemoryCard.INSTANCE.setAtsMethodWasSelected(false)
        val app = RuntimeEnvironment.getApplication().getString(R.string.txt_paperless_ats_bank_method_app)
        run.open(BankTermAndConditionActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("I allow the fund company to debit my bank account for my orders (ATS).") })
        run.click("checkboxAcceptAts")
        run.click("btnAtsAccept")
        assertTrue(run.screen(), run.waitFor { it.current() is BankAtsManagementActivity && it.shows(app) })
        run.click(app)
        // The first back leaves the method's screen and the second leaves the bank screen, so the
        // terms screen is current again.
        run.current()!!.onBackPressed()
        run.settle().current()!!.onBackPressed()
        // Opened again after a method was chosen, the screen shows the info message, and the user
        // opens a method's page within half a second.
        run.settle().click("btnAtsAccept")
        assertTrue(run.screen(), run.waitFor { it.current() is BankAtsManagementActivity && it.shows("infoMessageLayout") && it.shows(app) })
        run.click(app)
        // Advances the main looper's clock by a second while the method's page is on top, so
        // delayed work queued by the bank screen runs while it is in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        run.current()!!.onBackPressed()
        run.settle()
        // One more second after returning gives the bank screen time to show the in-progress
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val title = RuntimeEnvironment.getApplication().getString(R.string.txt_ats_in_progress_title)
        assertTrue(run.screen(), run.waitFor { it.current() is BankAtsManagementActivity && it.shows(title) })
    }

    @Test
    fun aDisclaimerThatFailsToLoadShowsTheError() {
        // With the backend stopped before the terms screen opens, the disclaimer request fails and
        // the app moves to BaseErrorActivity.
        run.backend.stop()
        run.open(BankTermAndConditionActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.current() is BaseErrorActivity })
    }
}
