/*
 * Fills all four forms through their own screens, signs, and checks what the submission leaves on
 * the backend. setUp runs before any screen opens: it sets a Thai locale and real spinner
 * selection, signs in, empties the database and leaves the signature terms unaccepted.
 * fillFormsAndSign goes through fillForms and waits until all four timeline items read "complete".
 * It then opens the signature screen, ticks the agreement and draws one stroke on the pad. One
 * case confirms and reads the backend's record of the user; the other stops the backend once the
 * account status is back and expects the error screen.
 */
package com.evnovel.evnovel.ui.paperless

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.ui.error.BaseErrorActivity
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.paperless.form.FormStatusActivity
import com.evnovel.evnovel.ui.paperless.form.FormStatusViewModel
import com.evnovel.evnovel.ui.paperless.form.save.SaveMandatoryActivity
import com.evnovel.evnovel.ui.paperless.form.save.SaveMandatoryViewModel
import com.evnovel.evnovel.ui.paperless.form.signature.SignatureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Locale

/** The user fills every form through the app's screens, signs, and the mandatory data, its photos and the optional data are submitted; a photo that fails to upload shows the error. */
@RunWith(RobolectricTestRunner::class)
class SignatureSubmitTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        // A Thai phone: the forms keep dates in the Buddhist era, as its calendar does.
        Locale.setDefault(Locale("th", "TH"))
        // Set before AppRun is built, so the Spinners on the form screens use Robolectric's real
        // selection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        run = AppRun.withBackend()
        PaperlessTestAccount.signIn(run)
        // The database and the memory card outlive a case in this JVM: each case starts with no
        // form saved and the signature terms not yet accepted.
        Thread { AppDatabase.getInstance(RuntimeEnvironment.getApplication())!!.clearAllTables() }.apply { start(); join() }
        MemoryCard.INSTANCE.setAgreeDisclaimerSignature(false)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun signedFormsAreSubmittedAndTheAccountIsOpened() {
        fillFormsAndSign()
        run.click("btnConfirmSignature")

        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity })
        // The paperless object is the backend's record of what the app submitted for this user.
        val state = PaperlessTestAccount.user(run).getAsJsonObject("paperless")
        val account = state.getAsJsonObject("account")
        assertEquals("สมชาย", account.get("name_th").asString)
        assertEquals("1101700203212", account.get("personal_id").asString)
        assertEquals("1234567890", account.get("bank_account_no").asString)
        // The signature and selfie in the account data are the same values that the photo uploads
        // left under photos.
        assertEquals(state.getAsJsonObject("photos").get("photo_signature").asString, account.get("online_signature").asString)
        assertEquals(state.getAsJsonObject("photos").get("photo_selfie").asString, account.get("online_selfie").asString)
        assertEquals("Evnovel Trading", state.getAsJsonObject("optional").get("work_place").asString)
        // The optional data carries the user's customerCode as account_code.
        assertEquals(state.get("customerCode").asString, state.getAsJsonObject("optional").get("account_code").asString)
    }

    @Test
    fun aPhotoThatFailsToUploadShowsTheError() {
        fillFormsAndSign()
        run.find("btnConfirmSignature")!!.performClick()
        // The network goes down once the account status has come back, before the photos go up.
        assertTrue(run.screen(), run.waitFor { (it.current() as? SaveMandatoryActivity)?.let { a -> ViewModelProviders.of(a).get(SaveMandatoryViewModel::class.java).oaStatus.value } != null })
        run.backend.stop()
        // With the backend gone, the submit ends on the error screen rather than on MainActivity.
        assertTrue(run.screen(), run.waitFor { it.current() is BaseErrorActivity })
    }

    /** The four forms filled, then the signature screen opened from the timeline, agreed and signed. */
    private fun fillFormsAndSign() {
        run.open(FormStatusActivity::class.java)
        fillForms()
        // List(4) { "complete" } is four "complete" strings, and the whole list must match, so a
        // fifth item or any other state keeps the wait going.
        val ready = run.waitFor { it.current() is FormStatusActivity && states() == List(4) { "complete" } }
        assertTrue("${states()}\n${run.screen()}", ready)
        run.click("btnSignSignature")
        assertTrue(run.screen(), run.waitFor { it.current() is SignatureActivity && it.shows("I confirm that the information I gave is true and I accept the account terms.") })
        run.click("checkboxAgreeSignature")
        val pad = run.find("imgSignaturePad")!!
        // One timestamp serves as both down time and event time for all three events.
        val t = SystemClock.uptimeMillis()
        // Down at x 1, move to 30, up at 60, each with y = x / 2: a diagonal stroke from (1, 0.5)
        // to (60, 30).
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_UP to 60f)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x / 2, 0))
        }
    }

    private fun states(): List<String> {
        val model = ViewModelProviders.of(run.current() as FragmentActivity).get(FormStatusViewModel::class.java)
        // The state of every timeline item, in list order.
        return model.buildStatusItems(model.stepData.value, false).map { it.second }
    }

    /** The four forms, each reached from the timeline and filled through its own screens. */
    private fun fillForms() {
        fillPersonalForm(run)
        // Back returns to the timeline for the next form.
        run.current()!!.onBackPressed()

        assertTrue(run.screen(), run.waitFor { it.current() is FormStatusActivity && it.shows("Risk assessment") })
        run.click("Risk assessment")
        assertTrue(run.screen(), run.waitFor { it.shows("btnRiskLevelDone") })
        run.click("btnRiskLevelDone")
        assertTrue(run.screen(), run.waitFor { it.shows("btnRiskSubmit") })
        val questions = run.find("layoutRiskQuestionList") as LinearLayout
        for (i in 0 until questions.childCount) {
            ((questions.getChildAt(i) as? RadioGroup)?.getChildAt(0) as? RadioButton)?.isChecked = true
        }
        run.click("btnRiskSubmit")
        PaperlessTestAccount.closeRiskResult(run)

        assertTrue(run.screen(), run.waitFor { it.current() is FormStatusActivity && it.shows("ID card and selfie") })
        run.click("ID card and selfie")
        PaperlessTestAccount.takePhotos(run)

        assertTrue(run.screen(), run.waitFor { it.current() is FormStatusActivity && it.shows("Work and marital status") })
        run.click("Work and marital status")
        PaperlessTestAccount.fillWorkAbroad(run)
        // The clock moves two seconds ahead before each tap on this form, so every tap comes at a
        // later uptime than the one before.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        run.click("btnOptionalDone")
        // Done leads to the marital status choices, where Single is picked and Done is tapped
        // again.
        assertTrue(run.screen(), run.waitFor { it.shows("Single") })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        run.click("Single")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        run.click("btnOptionalDone")
    }
}
