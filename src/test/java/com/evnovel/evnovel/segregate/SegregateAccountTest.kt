package com.evnovel.evnovel.segregate

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.RadioButton
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.paperless.SuitabilityTest
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.createplan.landing.openaccount.LandingOpenAccountActivity
import com.evnovel.evnovel.ui.createplan.landing.openaccount.amcinfo.AmcInfoActivity
import com.evnovel.evnovel.ui.createplan.landing.segregate.LandingSegregateActivity
import com.evnovel.evnovel.ui.createplan.landing.segregate.deeplink.LandingSegregateDeepLinkActivity
import com.evnovel.evnovel.ui.paperless.segregate.SegregateActivity
import com.evnovel.evnovel.ui.paperless.segregate.form.child.IncomeCountryAndChildFormActivity
import com.evnovel.evnovel.view.form.TitleDropDown
import com.evnovel.evnovel.ui.paperless.segregate.form.fatca.FatcaActivity
import com.evnovel.evnovel.ui.paperless.verify.otp.OTPActivity
import com.google.gson.JsonObject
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

/**
 * J54: the tax-saving (SSF/RMF) account of a user who has an account, from the dashboard's
 * landing and from the "createplan" deep link's landing: the steps the backend says are owed, and
 * the FATCA step, where a US-person answer keeps the step from being done.
 */
@RunWith(RobolectricTestRunner::class)
class SegregateAccountTest {
    private lateinit var run: AppRun

    private fun app() = RuntimeEnvironment.getApplication()

    private fun user(): JsonObject = run.backend.data.getAsJsonObject("users")
            .getAsJsonObject(run.backend.data.get("signInUser").asString)

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        run.backend.data.getAsJsonObject("tokens").addProperty("t-seg", run.backend.data.get("signInUser").asString)
        val manager = AccountManager.get(app())
        val account = Account("somchai@example.com", "com.evnovel")
        manager.addAccountExplicitly(account, null, null)
        manager.setUserData(account, "user_id", "1001")
        manager.setUserData(account, "expire", (System.currentTimeMillis() + 3_600_000).toString())
        manager.setUserData(account, "token_type", "Bearer")
        manager.setUserData(account, AccountManager.KEY_AUTHTOKEN, "t-seg")
        manager.setAuthToken(account, "bearer", "t-seg")
        user().getAsJsonObject("dashboard").getAsJsonObject("crm").addProperty("can_create_new_segregate_plan", true)
        // The database outlives a case in this JVM: each case starts with no answers saved.
        Thread { AppDatabase.getInstance(app())!!.apply { cartDao.deleteAll(); fundDao.deleteAll() } }.apply { start(); join() }
    }

    @After
    fun tearDown() = run.close()

    private fun opensTheSteps(button: String) {
        run.click(button)
        assertTrue(run.screen(), run.waitFor { it.current() is SegregateActivity && it.shows("FATCA and KYC") })
        assertTrue(run.screen(), run.shows("Income country and children") && run.shows("Suitability test") && run.shows("Selfie"))
    }

    private fun answer(switch: Int, yes: Boolean) {
        run.current()!!.findViewById<View>(switch)
                .findViewById<RadioButton>(if (yes) R.id.btnPositive else R.id.btnNegative).performClick()
        run.settle()
    }

    @Test
    fun fromTheDashboardLandingTheFatcaStepRefusesAUsPerson() {
        run.open(Intent(app(), LandingSegregateActivity::class.java))
        opensTheSteps("btnLandingSegregateOpenAccount")

        run.click("FATCA and KYC")
        assertTrue(run.screen(), run.waitFor { it.current() is FatcaActivity })
        val done = run.current()!!.findViewById<View>(R.id.btnKYCDoneByFatca)
        answer(R.id.btnSwitchKYCByFatca, false)
        answer(R.id.btnSwitchFATCAByFatca, true)
        assertFalse(done.isEnabled)
        answer(R.id.btnSwitchFATCAByFatca, false)
        assertTrue(done.isEnabled)
        run.click("btnKYCDoneByFatca")
        assertTrue(run.screen(), run.waitFor { it.current() is SegregateActivity })
        var fatca: Boolean? = null
        Thread { fatca = AppDatabase.getInstance(app())?.cartDao?.requiredInfo?.fatca }.apply { start(); join() }
        assertEquals(true, fatca)
    }

    @Test
    fun theIncomeStepKeepsTheCountryChosen() {
        run.open(Intent(app(), LandingSegregateActivity::class.java))
        opensTheSteps("btnLandingSegregateOpenAccount")
        run.click("Income country and children")
        val countries = { r: com.evnovel.evnovel.AppRun -> (r.current() as? IncomeCountryAndChildFormActivity)
                ?.findViewById<TitleDropDown>(R.id.dropDownIncomeFrom)?.findChild(R.id.dropdown) as? Spinner }
        assertTrue(run.screen(), run.waitFor { (countries(it)?.adapter?.count ?: 0) > 1 })
        countries(run)!!.setSelection(1)
        run.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        run.click("btnSaveChildInfo")
        assertTrue(run.screen(), run.waitFor { it.current() is SegregateActivity })
        var country: String? = null
        Thread { country = AppDatabase.getInstance(app())?.cartDao?.requiredInfo?.countrySourceIncome }.apply { start(); join() }
        assertEquals("392", country)
    }

    /** The steps done earlier (saved on the phone), the send button, the signature, and the account's creation. */
    @Test
    fun theSignedAnswersAreSentAndTheAccountIsCreated() {
        val photos = PaperlessPersonalCardPhotoDao("f", "b", "b.jpg", "f.jpg", "s", "s.jpg", "", "")
        val info = SegregateRequiredInfo().apply {
            countrySourceIncome = "764"
            children = ArrayList()
            fatca = true
            suitabilityTest = SuitabilityTest(riskLevel = 4, suitabilityScore = 25)
            ekyc = photos
        }
        Thread { AppDatabase.getInstance(app())!!.apply { cartDao.replace(info); fundDao.insert(photos) } }.apply { start(); join() }
        run.open(Intent(app(), LandingSegregateActivity::class.java))
        opensTheSteps("btnLandingSegregateOpenAccount")

        run.click("btnSendData")
        assertTrue(run.screen(), run.waitFor { it.shows("btnConfirmSignature") })
        run.current()!!.findViewById<CheckBox>(R.id.checkboxAgreeSignature).isChecked = true
        val pad = run.current()!!.findViewById<View>(R.id.imgSignaturePad)
        val now = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 80f)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10f, 0))
        }
        run.click("btnConfirmSignature")
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity })
        val account = user().getAsJsonObject("segregate")
        assertEquals("764", account.get("country_source_income").asString)
        assertTrue(account.getAsJsonObject("ekyc").get("online_signature").asString.isNotEmpty())
    }

    @Test
    fun fromTheDeepLinkLanding() {
        run.open(Intent(app(), LandingSegregateDeepLinkActivity::class.java))
        // A phone has been up for more than the button's one-second double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        opensTheSteps("btnLandingSegregateDeepLinkOpenAccount")
    }

    @Test
    fun aUserWithATaxSavingAccountIsSentToThePort() {
        user().getAsJsonObject("dashboard").getAsJsonObject("crm").addProperty("can_create_new_segregate_plan", false)
        user().getAsJsonObject("dashboard").getAsJsonObject("crm").addProperty("user_status", 4)
        run.open(Intent(app(), LandingSegregateActivity::class.java))
        run.click("btnLandingSegregateOpenAccount")
        assertTrue(run.screen(), run.waitFor { it.current() is LandingSegregateActivity &&
                it.shows(app().getString(R.string.txt_modal_type_select_create_plan_already_have_tax_saving_header)) })
    }

    @Test
    fun openAccountLandingShowsTheCompaniesAndStartsTheOtpStep() {
        run.open(Intent(app(), LandingOpenAccountActivity::class.java))
        run.click("tvLandingOpenAccountAmcLink")
        assertTrue(run.screen(), run.waitFor { it.current() is AmcInfoActivity })
        run.click("btnAmcInfoClose")
        assertTrue(run.screen(), run.waitFor { it.current() is LandingOpenAccountActivity })
        run.click("btnLandingOpenAccountStart")
        assertTrue(run.screen(), run.waitFor { it.current() is OTPActivity })
    }
}
