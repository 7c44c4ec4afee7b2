/*
 * Opens the timeline, enters the work form, and fills in an office abroad through
 * PaperlessTestAccount. It then checks that the local address fields disappear and moves on to
 * marital status. There it picks Married, a title, the spouse's names, a birth date set through
 * the date picker dialog, and a personal ID. After the form is done, it waits for the timeline's
 * view model to report the optional row complete. It then reads the stored optional entity on a
 * joined thread and compares each kept field with what was entered.
 */
package com.evnovel.evnovel.ui.paperless

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao
import com.evnovel.evnovel.ui.paperless.form.FormStatusActivity
import com.evnovel.evnovel.ui.paperless.form.FormStatusViewModel
import com.evnovel.evnovel.view.form.TitleEditText
import com.layernet.thaidatetimepicker.date.DatePickerDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Work, a work address abroad (which hides the local fields) and a spouse are filled in, kept, and the timeline shows the optional form complete. */
@RunWith(RobolectricTestRunner::class)
class OptionalFormTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        PaperlessTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun workAbroadAndAThaiSpouseAreKept() {
        run.open(FormStatusActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("Work and marital status") })
        run.click("Work and marital status")
        PaperlessTestAccount.fillWorkAbroad(run)
        // Hidden house number and road fields show that the country picked was taken as abroad.
        assertTrue(run.screen(), run.waitFor { !it.shows("edtHouseNo") && !it.shows("edtRoad") })
        // Goes through the local click, which moves the device clock forward first.
        click("btnOptionalDone")

        assertTrue(run.screen(), run.waitFor { it.shows("Married") })
        click("Married")
        assertTrue(run.screen(), run.waitFor { it.shows("นาง") })
        click("นาง")
        (run.find("edtDetailFirst") as EditText).setText("สมหญิง")
        (run.find("edtDetailSecond") as EditText).setText("ใจดี")
        // The birthday field is a compound view, so the click goes to its inner `edtDetail` view,
        // and `settle` lets the dialog attach before it is looked up by tag.
        run.find("edtMarriageBirthday")!!.findViewById<View>(R.id.edtDetail).performClick()
        run.settle()
        // The dialog lives on the platform fragment manager, whose accessor is deprecated, so it
        // is looked up there and not on the support one.
        @Suppress("DEPRECATION")
        (run.current()!!.fragmentManager.findFragmentByTag("MarriageDatePicker") as DatePickerDialog).notifyDateSet(1988, 4, 12)
        (run.find("edtIdentifyMarriage") as TitleEditText).setText("1101700203212")
        click("btnOptionalDone")

        // Both conditions must hold together: the screen is back on the timeline, and the row has
        // already recomputed from the saved data.
        assertTrue(run.screen(), run.waitFor { it.current() is FormStatusActivity && optionalState() == "complete" })
        var saved: PaperlessOptionalInfoDao? = null
        // `saved` is written by the reader thread, and `join` makes that value visible here before
        // the asserts.
        val reader = Thread { saved = AppDatabase.getInstance(RuntimeEnvironment.getApplication())?.storeDao?.item }
        reader.start()
        reader.join()
        assertEquals("Evnovel Trading", saved!!.workPlace)
        assertEquals("392", saved!!.businessAddress!!.countryCode)
        assertEquals("1-2-3 Marunouchi, Tokyo", saved!!.businessAddress!!.foreignAddress)
        assertEquals("Married", saved!!.marriageInfo!!.maritalStatus)
        assertEquals("สมหญิง", saved!!.marriageInfo!!.spouseName)
        assertEquals("1101700203212", saved!!.marriageInfo!!.spousePersonalId)
        // The title clicked earlier is kept as a numeric ID, not as its label.
        assertEquals(4, saved!!.marriageInfo!!.spouseTitleId)
    }

    /** Buttons take single clicks only, one a second apart on the device clock. */
    private fun click(textOrId: String) {
        // Two seconds is more than the one-second gap, so even the first click after start is
        // accepted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        run.click(textOrId)
    }

    private fun optionalState(): String {
        // `ViewModelProviders.of` returns the activity's existing model, so the states come from
        // the timeline's own step data, and index 3 is the optional form's row.
        val model = ViewModelProviders.of(run.current() as FragmentActivity).get(FormStatusViewModel::class.java)
        return model.buildStatusItems(model.stepData.value, false)[3].second
    }
}
