package com.evnovel.evnovel.segregate

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.tws.UserManager
import android.widget.Spinner
import android.widget.RadioButton
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ui.paperless.PaperlessTestAccount
import com.evnovel.evnovel.data.database.AppDatabase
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
 * The tax-saving (SSF/RMF) account of a user who has an account, from the dashboard's box
 * through every step to the new account, and from the landings (the dashboard's and the
 * "createplan" deep link's): the steps the backend says are owed, and the FATCA step, where a
 * US-person answer keeps the step from being done.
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
        user().getAsJsonObject("dashboard").getAsJsonObject("crm").addProperty("can_create_new_segregate_plan", true)
        // The database outlives a case in this JVM: each case starts with no answers saved.
        Thread { AppDatabase.getInstance(app())!!.apply { cartDao.deleteAll(); fundDao.deleteAll() } }.apply { start(); join() }
    }

    /**
     * The app keeps its sign-in in a singleton across the cases of this JVM: each case starts signed out. The
     * logout forgets the token on its own thread after the account is gone: a sign-in before then would lose it.
     */
    private fun signedOut() {
        if (UserManager.getInstance().hasAccount()) {
            UserManager.getInstance().logoutAndClear()
            assertTrue(run.waitFor { !UserManager.getInstance().hasAccount() && UserManager.getInstance().accessTokenDao == null })
        }
    }

    /** The landing cases start signed in already. */
    private fun signIn() {
        signedOut()
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first()
    }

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
        signIn()
        run.open(Intent(app(), LandingSegregateActivity::class.java))
        opensTheSteps("btnLandingSegregateOpenAccount")

        run.click("FATCA and KYC")
        assertTrue(run.screen(), run.waitFor { it.current() is FatcaActivity })
        val done = run.current()!!.findViewById<View>(R.id.btnKYCDoneByFatca)
        // Done waits for both answers: with none, or one, a tap has nothing to send.
        assertFalse(done.isEnabled)
        answer(R.id.btnSwitchKYCByFatca, false)
        assertFalse(done.isEnabled)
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

    /**
     * The whole job, signed in through the app's login: the dashboard's tax-saving box, each step
     * on its own screen (income country, FATCA, suitability test, ID card and selfie photos), the
     * send button, the signature, the photos' upload and the account's creation, back on the
     * dashboard, which shows the new account.
     */
    @Test
    fun fromTheDashboardBoxEveryStepIsTakenAndTheAccountIsCreated() {
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false)
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA)
        // The only tax-saving account is the one opened here: until then the panel offers one.
        val accounts = user().getAsJsonObject("dashboard").getAsJsonObject("crm").getAsJsonArray("accounts")
        accounts.remove(accounts.indexOfFirst { it.asJsonObject.get("account_type")?.asString == "segregate" })
        user().getAsJsonObject("dashboard").getAsJsonObject("oa").add("first_segregate_account_status", com.google.gson.JsonNull.INSTANCE)
        signedOut()
        run.open(MainActivity::class.java).click("btnLogin")
        run.browse("oauth://callback/android?code=sign-in-code")
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity && it.shows("layoutTaxOA") && it.shows("btnOpenSGAccount") })
        val plans = (run.find("rvPlanList") as RecyclerView).adapter!!.itemCount
        opensTheSteps("layoutTaxOA")

        run.click("Income country and children")
        val countries = { r: AppRun -> (r.current() as? IncomeCountryAndChildFormActivity)
                ?.findViewById<TitleDropDown>(R.id.dropDownIncomeFrom)?.findChild(R.id.dropdown) as? Spinner }
        assertTrue(run.screen(), run.waitFor { (countries(it)?.adapter?.count ?: 0) > 1 })
        countries(run)!!.setSelection(1)
        run.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        run.click("btnSaveChildInfo")
        assertTrue(run.screen(), run.waitFor { it.current() is SegregateActivity })

        run.click("FATCA and KYC")
        assertTrue(run.screen(), run.waitFor { it.current() is FatcaActivity })
        answer(R.id.btnSwitchKYCByFatca, false)
        answer(R.id.btnSwitchFATCAByFatca, false)
        run.click("btnKYCDoneByFatca")
        assertTrue(run.screen(), run.waitFor { it.current() is SegregateActivity })

        run.click("Suitability test")
        assertTrue(run.screen(), run.waitFor { it.shows("btnRiskLevelDone") })
        run.click("btnRiskLevelDone")
        assertTrue(run.screen(), run.waitFor { it.shows("btnRiskSubmit") })
        val questions = run.find("layoutRiskQuestionList") as LinearLayout
        for (i in 0 until questions.childCount) {
            ((questions.getChildAt(i) as? RadioGroup)?.getChildAt(1) as? RadioButton)?.isChecked = true
        }
        run.click("btnRiskSubmit")
        PaperlessTestAccount.closeRiskResult(run)
        assertTrue(run.screen(), run.waitFor { it.current() is SegregateActivity })

        run.click("Selfie")
        PaperlessTestAccount.takePhotos(run)
        assertTrue(run.screen(), run.waitFor { it.current() is SegregateActivity })

        run.click("btnSendData")
        assertTrue(run.screen(), run.waitFor { it.shows("btnConfirmSignature") })
        if (!(run.find("checkboxAgreeSignature") as CheckBox).isChecked) run.click("checkboxAgreeSignature")
        val pad = run.current()!!.findViewById<View>(R.id.imgSignaturePad)
        val now = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 80f)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10f, 0))
        }
        run.click("btnConfirmSignature")
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity && !it.shows("layoutTaxOA") && !it.shows("btnOpenSGAccount")
                && (it.find("rvPlanList") as? RecyclerView)?.adapter?.itemCount == plans + 1 })
        // The new account's port id, the one after the seed's A-0001 to A-0004.
        assertTrue(run.screen(), run.waitFor { it.screen().contains("A-0005") })
        val account = user().getAsJsonObject("segregate")
        val uploaded = user().getAsJsonObject("paperless").getAsJsonObject("photos")
        assertEquals("392", account.get("country_source_income").asString)
        assertTrue(account.get("fatca").asBoolean)
        assertTrue(account.getAsJsonObject("suitability_test").get("risk_level").asInt > 0)
        for ((sent, type) in listOf("online_id_photo_front" to "photo_id_front", "online_id_photo_back" to "photo_id_back",
                "online_selfie" to "photo_selfie", "online_signature" to "photo_signature")) {
            assertEquals(sent, uploaded.get(type).asString, account.getAsJsonObject("ekyc").get(sent).asString)
        }
    }

    /** Two children, the first titled นาย: a save the form refuses keeps that title on the child. */
    @Test
    fun aChildsTitleStaysAcrossARefusedSave() {
        signIn()
        run.open(Intent(app(), LandingSegregateActivity::class.java))
        opensTheSteps("btnLandingSegregateOpenAccount")
        run.click("Income country and children")
        assertTrue(run.screen(), run.waitFor { it.current() is IncomeCountryAndChildFormActivity && it.shows("2") })
        run.click("2")
        assertTrue(run.screen(), run.waitFor { it.shows("นาย") })
        run.click("นาย")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        run.click("btnSaveChildInfo")
        assertTrue(run.screen(), run.waitFor { it.current() is IncomeCountryAndChildFormActivity && (it.find("นาย") as? RadioButton)?.isChecked == true })
    }

    @Test
    fun fromTheDeepLinkLanding() {
        signIn()
        run.open(Intent(app(), LandingSegregateDeepLinkActivity::class.java))
        // A phone has been up for more than the button's one-second double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(run.screen(), run.shows("See recommended SSF and RMF funds"))
        opensTheSteps("Open a tax-saving account")
    }

    /** Signed in from the landing, then back from the steps: turning the phone leaves the landing shown. */
    @Test
    fun aTurnedLandingOpensTheStepsNoMoreOnItsOwn() {
        signedOut()
        run.open(Intent(app(), LandingSegregateActivity::class.java))
        run.click("btnLandingSegregateOpenAccount")
        run.browse("oauth://callback/android?code=sign-in-code")
        assertTrue(run.screen(), run.waitFor { it.current() is SegregateActivity && it.shows("FATCA and KYC") })
        run.clickNavigation(run.current()!!.findViewById(R.id.toolbarSegregateStep))
        assertTrue(run.screen(), run.waitFor { it.current() is LandingSegregateActivity })
        run.current()!!.recreate()
        run.settle()
        assertTrue(run.screen(), run.current() is LandingSegregateActivity)
    }

    /** Signed in from the deep link's landing, then back from the steps: turning the phone asks for the dashboard no more. */
    @Test
    fun aTurnedDeepLinkLandingLoadsNoDashboardOnItsOwn() {
        signedOut()
        run.open(Intent(app(), LandingSegregateDeepLinkActivity::class.java))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        run.click("Open a tax-saving account")
        run.browse("oauth://callback/android?code=sign-in-code")
        assertTrue(run.screen(), run.waitFor { it.current() is SegregateActivity && it.shows("FATCA and KYC") })
        run.clickNavigation(run.current()!!.findViewById(R.id.toolbarSegregateStep))
        assertTrue(run.screen(), run.waitFor { it.current() is LandingSegregateDeepLinkActivity })
        val dashboards = { run.backend.calls().count { it.endsWith("/customer-ports") } }
        val loaded = dashboards()
        run.current()!!.recreate()
        run.settle()
        assertEquals(run.backend.calls().toString(), loaded, dashboards())
    }

    @Test
    fun aUserWithATaxSavingAccountIsSentToThePort() {
        signIn()
        user().getAsJsonObject("dashboard").getAsJsonObject("crm").addProperty("can_create_new_segregate_plan", false)
        user().getAsJsonObject("dashboard").getAsJsonObject("crm").addProperty("user_status", 4)
        run.open(Intent(app(), LandingSegregateActivity::class.java))
        run.click("btnLandingSegregateOpenAccount")
        assertTrue(run.screen(), run.waitFor { it.current() is LandingSegregateActivity &&
                it.shows(app().getString(R.string.txt_modal_type_select_create_plan_already_have_tax_saving_header)) })
    }

    @Test
    fun openAccountLandingShowsTheCompaniesAndStartsTheOtpStep() {
        signIn()
        run.open(Intent(app(), LandingOpenAccountActivity::class.java))
        run.click("tvLandingOpenAccountAmcLink")
        assertTrue(run.screen(), run.waitFor { it.current() is AmcInfoActivity })
        run.click("btnAmcInfoClose")
        assertTrue(run.screen(), run.waitFor { it.current() is LandingOpenAccountActivity })
        run.click("btnLandingOpenAccountStart")
        assertTrue(run.screen(), run.waitFor { it.current() is OTPActivity })
    }
}
