package com.evnovel.evnovel.ui.paperless

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ui.paperless.form.FormStatusActivity
import com.evnovel.evnovel.ui.paperless.form.FormStatusViewModel
import com.evnovel.evnovel.ui.paperless.form.photo.PhotoPagerAdapter
import com.evnovel.evnovel.ui.paperless.form.photo.PhotoPaperlessActivity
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

/** J52: the ID card front, back and a selfie are taken with the camera, stamped, kept, and the timeline shows the step complete. */
@RunWith(RobolectricTestRunner::class)
class PhotoTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        PaperlessTestAccount.signIn(run)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun frontBackAndSelfieAreTakenAndTheStepCompletes() {
        run.open(FormStatusActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("ID card and selfie") })
        run.click("ID card and selfie")
        for (page in 0..2) {
            assertTrue(run.screen(), run.waitFor { it.current() is PhotoPaperlessActivity && pager().currentItem == page && onPage(page, R.id.btnCapture) != null })
            onPage(page, R.id.btnCapture)!!.performClick()
            assertTrue(run.screen(), run.waitFor { (onPage(page, R.id.preview_image) as? ImageView)?.drawable is BitmapDrawable })
            onPage(page, R.id.btn_save_photo)!!.performClick()
        }
        assertTrue(run.screen(), run.waitFor { it.current() is FormStatusActivity && photoState() == "complete" })
        val photos = ViewModelProviders.of(run.current() as FragmentActivity).get(FormStatusViewModel::class.java).stepData.value!!.cardPhoto!!
        for (path in listOf(photos.onlineIdPhotoFrontTemp, photos.onlineIdPhotoBackTemp, photos.onlineSelfieTemp)) {
            assertTrue(path, File(path!!).length() > 0)
        }
        assertEquals(3, setOf(photos.onlineIdPhotoFrontTemp, photos.onlineIdPhotoBackTemp, photos.onlineSelfieTemp).size)
    }

    private fun pager() = run.current()!!.findViewById<ViewPager>(R.id.form_pager)

    private fun onPage(page: Int, id: Int): View? =
        (pager().adapter as PhotoPagerAdapter).getItem(page).view?.findViewById<View>(id)?.takeIf { it.isShown }

    private fun photoState(): String {
        val model = ViewModelProviders.of(run.current() as FragmentActivity).get(FormStatusViewModel::class.java)
        return model.buildStatusItems(model.stepData.value, false)[2].second
    }
}
