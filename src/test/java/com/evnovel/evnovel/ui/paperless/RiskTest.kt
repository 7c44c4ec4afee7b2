/*
 * Answers the risk questionnaire in RiskActivity with one pick rule for every question, then
 * checks the score and level the app saves and the state the timeline shows. answer passes the
 * level screen, ticks one radio button per question and submits. answerAll opens the screen, calls
 * answer, then polls the app database until a positive score is stored. Picking the first option
 * every time saves score 10 at level 1; picking the last saves 40 at level 5.
 */
package com.evnovel.evnovel.ui.paperless

import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessRiskAssessmentDao
import com.evnovel.evnovel.ui.paperless.form.FormStatusActivity
import com.evnovel.evnovel.ui.paperless.form.FormStatusViewModel
import com.evnovel.evnovel.ui.paperless.form.risk.RiskActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The risk questionnaire is answered, the risk level its score gives is saved and shown.
 * The form timeline shows the state of each form as the database holds it.
 */
@RunWith(RobolectricTestRunner::class)
class RiskTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        PaperlessTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun cautiousAnswersGiveTheLowestLevel() {
        val saved = answerAll { 0 }
        assertEquals(10, saved.riskScore)
        assertEquals(1, saved.riskLevel)
    }

    @Test
    fun boldAnswersGiveTheHighestLevel() {
        // pick gets the number of buttons in a group and returns an index: with four options it
        // returns 3, the last one.
        val saved = answerAll { options -> options - 1 }
        assertEquals(40, saved.riskScore)
        assertEquals(5, saved.riskLevel)
    }

    @Test
    fun timelineShowsTheRiskFormCompleteOnceAnswered() {
        run.open(FormStatusActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("Risk assessment") })
        // Before the form is answered, its timeline item reads "start".
        assertEquals("start", riskState())
        run.click("Risk assessment")
        answer { 0 }
        // The screen stays on its result until the user closes it with the toolbar's back arrow.
        assertTrue(run.screen(), run.waitFor { it.current() is RiskActivity && it.screen().contains("Your score is 10: risk level") })
        PaperlessTestAccount.closeRiskResult(run)
        assertTrue(run.screen(), run.waitFor { it.current() is FormStatusActivity && riskState() == "complete" })
    }

    private fun riskState(): String {
        val model = ViewModelProviders.of(run.current() as FragmentActivity).get(FormStatusViewModel::class.java)
        // Item 1 of the timeline list is the risk form.
        return model.buildStatusItems(model.stepData.value, false)[1].second
    }

    /** Accepts a risk level, picks the answer [pick] gives for each question, submits, and reads the saved result. */
    private fun answerAll(pick: (Int) -> Int): PaperlessRiskAssessmentDao {
        // Opened directly here, not from the timeline.
        run.open(RiskActivity::class.java)
        answer(pick)
        var saved: PaperlessRiskAssessmentDao? = null
        assertTrue(run.screen(), run.waitFor {
            // The database is read on a thread of its own and joined at once, so each poll waits
            // for the query while it runs off the main thread.
            val reader = Thread { saved = AppDatabase.getInstance(RuntimeEnvironment.getApplication())?.notificationDao?.riskAssessment }
            reader.start()
            reader.join()
            // A null result, a missing score or a score of 0 counts as not yet saved, and waitFor
            // polls again.
            saved?.riskScore != null && saved!!.riskScore!! > 0
        })
        return saved!!
    }

    private fun answer(pick: (Int) -> Int) {
        // The level screen comes first; btnRiskSubmit appears only after it is passed.
        assertTrue(run.screen(), run.waitFor { it.shows("btnRiskLevelDone") })
        run.click("btnRiskLevelDone")
        assertTrue(run.screen(), run.waitFor { it.shows("btnRiskSubmit") })
        val list = run.find("layoutRiskQuestionList") as LinearLayout
        for (i in 0 until list.childCount) {
            // Children that are not radio groups are skipped by the as? cast; each group gets
            // exactly one button checked, at the index pick returns.
            val group = list.getChildAt(i) as? RadioGroup ?: continue
            (group.getChildAt(pick(group.childCount)) as RadioButton).isChecked = true
        }
        run.click("btnRiskSubmit")
    }
}
