package com.evnovel.evnovel.ui.main.fund

import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.activity.webView.BlogActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The port dashboard's promotion banner opens the sheet of promotion posts; a tapped post opens. */
@RunWith(RobolectricTestRunner::class)
class PromotionTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = mainScreen()
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun theBannerListsThePromotionPosts() {
        run.click("tab_my_port")
        assertTrue(run.screen(), run.waitFor { it.shows("ivPromoCodeBanner") })
        run.click("ivPromoCodeBanner")
        assertTrue(run.screen(), run.waitFor { it.shows("rvPromotion") && it.shows("Refer a friend promotion") })
        // The sheet shows the first posts; the last one comes into view when the list is scrolled.
        val list = run.find("rvPromotion") as RecyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(run.screen(), run.waitFor { it.shows("Tax-saving fund campaign") })
        run.click("Tax-saving fund campaign")
        assertTrue(run.screen(), run.waitFor { it.current() is BlogActivity })
        assertEquals("Tax-saving fund campaign", run.current().intent.getStringExtra("title"))
    }
}
