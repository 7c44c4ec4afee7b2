package com.evnovel.evnovel.segregate

import android.content.Intent
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.createplan.landing.createplansegregate.CreatePlanSegregateActivity
import com.evnovel.evnovel.ui.createplan.landing.segregate.LandingSegregateActivity
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The tax-saving landing's recommendation card, SSF and RMF funds and combos, a combo's fund opens its detail (no sign-in needed). */
@RunWith(RobolectricTestRunner::class)
class SegregateRecommendTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun theLandingRecommendsSsfAndRmfFundsAndCombos() {
        run.open(Intent(RuntimeEnvironment.getApplication(), LandingSegregateActivity::class.java))
        run.click("consLandingSegregateRecommend")
        assertTrue(run.screen(), run.waitFor { it.current() is CreatePlanSegregateActivity && it.shows("EV-SSF") })
        run.click("RMF")
        assertTrue(run.screen(), run.waitFor { it.shows("EV-RMF") && !it.shows("EV-SSF") })
        run.click("Fund combos")
        assertTrue(run.screen(), run.waitFor { it.shows("RMF balanced combo") })
        // A fund of a combo opens its detail (the combo list hands the tap on to the screen).
        run.click("ivNavigatorDetail")
        assertTrue(run.log().toString(), run.log().contains("activity: " + FundDetailActivity::class.java.name))
    }
}
