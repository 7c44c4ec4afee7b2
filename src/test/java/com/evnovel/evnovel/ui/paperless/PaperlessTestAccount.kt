package com.evnovel.evnovel.ui.paperless

import android.accounts.Account
import android.accounts.AccountManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ui.paperless.form.optional.OptionalFormActivity
import com.evnovel.evnovel.ui.paperless.form.photo.PhotoPagerAdapter
import com.evnovel.evnovel.ui.paperless.form.photo.PhotoPaperlessActivity
import com.evnovel.evnovel.view.form.TitleDropDown
import com.evnovel.evnovel.view.form.TitleEditText
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

/** The seed's user signed in for the open-account tests, and that user's records in the backend. */
object PaperlessTestAccount {
    fun signIn(run: AppRun) {
        Contextor.getInstance().init(RuntimeEnvironment.getApplication())
        val userId = run.backend.data.get("signInUser").asString
        run.backend.data.getAsJsonObject("tokens").addProperty("t-oa", userId)
        val manager = AccountManager.get(RuntimeEnvironment.getApplication())
        val account = Account("somchai@example.com", "com.evnovel")
        manager.addAccountExplicitly(account, null, null)
        manager.setUserData(account, "user_id", "1001")
        manager.setUserData(account, "expire", (System.currentTimeMillis() + 3_600_000).toString())
        manager.setUserData(account, "token_type", "Bearer")
        manager.setUserData(account, AccountManager.KEY_AUTHTOKEN, "t-oa")
        manager.setAuthToken(account, "bearer", "t-oa")
    }

    fun user(run: AppRun): JsonObject = run.backend.data.getAsJsonObject("users")
        .getAsJsonObject(run.backend.data.get("signInUser").asString)

    /** The code of the last text message the backend sent to the user's phone. */
    fun lastSmsCode(run: AppRun): String {
        val sms = user(run).getAsJsonArray("sms")
        return sms.get(sms.size() - 1).asJsonObject.get("text").asString.takeLast(6)
    }

    /** On the photo screen: captures and keeps the ID card front, back and the selfie, page by page. */
    /** The risk screen stays on its score once submitted: waits for it, then closes it with the toolbar's back arrow. */
    fun closeRiskResult(run: AppRun) {
        assertTrue(run.screen(), run.waitFor { it.screen().contains("Your score is") })
        run.clickNavigation(run.find("toolbar") as Toolbar)
    }

    fun takePhotos(run: AppRun) {
        fun onPage(page: Int, id: Int): View? = (run.current()!!.findViewById<ViewPager>(R.id.form_pager).adapter as PhotoPagerAdapter)
            .getItem(page).view?.findViewById<View>(id)?.takeIf { it.isShown }
        assertTrue(run.screen(), run.waitFor { it.current() is PhotoPaperlessActivity && onPage(0, R.id.btnCapture) != null })
        for (page in 0..2) {
            // The next photo is taken at once, while the one before is still being stored.
            assertEquals(run.screen(), page, run.current()!!.findViewById<ViewPager>(R.id.form_pager).currentItem)
            onPage(page, R.id.btnCapture)!!.performClick()
            assertTrue(run.screen(), run.waitFor { (onPage(page, R.id.preview_image) as? ImageView)?.drawable is BitmapDrawable })
            onPage(page, R.id.btn_save_photo)!!.performClick()
        }
    }

    /** On the work form: an office abroad (first business type, first country other than Thailand) with its address. */
    fun fillWorkAbroad(run: AppRun) {
        fun spinnerCount(id: String): Int =
            (run.find(id) as? TitleDropDown)?.findViewById<android.widget.Spinner>(R.id.dropdown)?.adapter?.count ?: 0
        assertTrue(run.screen(), run.waitFor { it.current() is OptionalFormActivity && spinnerCount("dropDownBusinessType") > 1 && spinnerCount("dropDownCountry") > 1 })
        (run.find("edtOfficeName") as TitleEditText).setText("Evnovel Trading")
        (run.find("dropDownBusinessType") as TitleDropDown).setSelectedItemPosition(1)
        (run.find("dropDownCountry") as TitleDropDown).setSelectedItemPosition(1)
        run.settle()
        assertTrue(run.screen(), run.waitFor { it.shows("edtForeignAddress") })
        (run.find("edtForeignAddress") as TitleEditText).setText("1-2-3 Marunouchi, Tokyo")
    }
}
