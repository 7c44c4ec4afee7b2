/*
 * Drives the ID card and selfie step from the form timeline: a signed-in account taps the step,
 * takes the photos through PaperlessTestAccount.takePhotos, and waits until the photo item on the
 * timeline reads "complete". The test then takes the three saved paths from the
 * FormStatusViewModel that the screen holds. It checks that each path names a non-empty file and
 * that no two paths are the same.
 */
package com.evnovel.evnovel.ui.paperless

import android.Manifest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.paperless.form.FormStatusActivity
import com.evnovel.evnovel.ui.paperless.form.FormStatusViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The ID card front, back and a selfie are taken with the camera, stamped, kept, and the timeline shows the step complete. */
@RunWith(RobolectricTestRunner::class)
class PhotoTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        PaperlessTestAccount.signIn(run)
        // Camera permission is granted through the Robolectric shadow before any screen opens, so
        // the photo step finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun frontBackAndSelfieAreTakenAndTheStepCompletes() {
        run.open(FormStatusActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("ID card and selfie") })
        run.click("ID card and selfie")
        PaperlessTestAccount.takePhotos(run)
        // The && lets photoState read the view model only once the timeline is back in front.
        assertTrue(run.screen(), run.waitFor { it.current() is FormStatusActivity && photoState() == "complete" })
        val photos = ViewModelProviders.of(run.current() as FragmentActivity).get(FormStatusViewModel::class.java).stepData.value!!.cardPhoto!!
        for (path in listOf(photos.onlineIdPhotoFrontTemp, photos.onlineIdPhotoBackTemp, photos.onlineSelfieTemp)) {
            // File.length() is 0 for a missing file, so this fails for an absent photo as well as
            // an empty one; the path is the failure message.
            assertTrue(path, File(path!!).length() > 0)
        }
        // Three distinct paths make a set of size 3; two photos written to one file would give 2.
        assertEquals(3, setOf(photos.onlineIdPhotoFrontTemp, photos.onlineIdPhotoBackTemp, photos.onlineSelfieTemp).size)
    }

    private fun photoState(): String {
        val model = ViewModelProviders.of(run.current() as FragmentActivity).get(FormStatusViewModel::class.java)
        // Item 2 of the timeline list is the photo step, and its second value holds the state
        // text.
        return model.buildStatusItems(model.stepData.value, false)[2].second
    }
}
