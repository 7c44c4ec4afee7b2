package com.evnovel.evnovel.segregate

import android.content.Intent
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.createplan.landing.createplansegregate.CreatePlanSegregateActivity
import com.evnovel.evnovel.ui.createplan.landing.segregate.LandingSegregateActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J54's plan step: the tax-saving landing's recommendation card, SSF and RMF funds and combos (no sign-in needed). */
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
    }
}
