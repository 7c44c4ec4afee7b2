/*
 * Seeds the app database with a begun personal form and a photo record, opens the form timeline,
 * and checks the state each of the four rows is drawn in. The test then asks to sign and confirms,
 * and checks that the rows not yet complete have turned to error. The database writes run on a
 * separate thread that is joined before the screen opens, so the timeline loads rows that are
 * already stored. The `state` helper reads a row's state from its drawn views: the red frame comes
 * first, then whether the timeline number is visible.
 */
package com.evnovel.evnovel.ui.paperless

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao
import com.evnovel.evnovel.ui.paperless.form.FormStatusActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The timeline shows each form as the database holds it (none yet, begun, complete), and
 * asking to sign before the forms are done marks every unfinished one.
 */
@RunWith(RobolectricTestRunner::class)
class FormTimelineTest {
    /**
     * Made anew in setUp with the backend and the signed-in account, and closed in tearDown, so
     * each test starts from the same seed.
     */
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        PaperlessTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun eachFormShowsItsStoredStateAndSigningFlagsTheUnfinished() {
        // The `!!` calls need a default-built entity that already holds at least one address;
        // without one this line throws before anything is stored.
        val begun = PaperlessPersonalInfoDao().apply { personalAddress!!.addressList!![0].houseNo = "99/1" }
        val photos = PaperlessPersonalCardPhotoDao("", "", "back.jpg", "front.jpg", "", "selfie.jpg", "", "")
        val writer = Thread {
            val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())!!
            db.userDao.insertEmploymentInfo(begun)
            db.fundDao.insert(photos)
        }
        writer.start()
        writer.join()

        run.open(FormStatusActivity::class.java)
        // `run.screen()` is only the failure message, and `waitFor` polls until all four rows are
        // attached and the first is drawn red.
        assertTrue(run.screen(), run.waitFor { (it.find("list_status") as RecyclerView).childCount == 4 && state(0) == "error" })
        assertEquals(listOf("error", "start", "complete", "start"), (0..3).map(::state))

        run.click("btnSignSignature")
        assertTrue(run.screen(), run.waitFor { it.shows("btnPositive") })
        run.click("btnPositive")
        // The rows that showed "start" turn to "error", while the complete row keeps its state.
        assertEquals(listOf("error", "error", "complete", "error"), (0..3).map(::state))
    }

    /**
     * `getChildAt` counts attached children, so a position matches a row only while all four are
     * laid out, as the wait above requires.
     */
    private fun row(position: Int): View = (run.find("list_status") as RecyclerView).getChildAt(position)

    /** The state a row is drawn in: its number shows until the form is complete or wrong; a wrong one has a red frame. */
    private fun state(position: Int): String {
        val row = row(position)
        // Robolectric's shadow records the resource a drawable was inflated from, so the frame is
        // matched by resource ID rather than by pixels.
        val frame = shadowOf(row.findViewById<View>(R.id.layout_clickable).background).createdFromResId
        return when {
            frame == R.drawable.shape_box_line_round_red -> "error"
            row.findViewById<View>(R.id.tvTimeline).visibility == View.VISIBLE -> "start"
            else -> "complete"
        }
    }
}
