package com.evnovel.evnovel.createplan.preview

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.data.api.response.plan.GuruPortDetailDao
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData
import com.evnovel.evnovel.goal.GoalItem
import com.evnovel.evnovel.goal.GoalValueItem
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.bic.EditBICActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.firstm.EditFirstMActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gar.EditGarActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gcp.EditGcpActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gif.EditGifActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.goal.EditGoalActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.plus.EditPlusActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.space.EditSpaceActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.top5.EditTop5Activity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.bic.BICActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.firstm.FirstMActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gar.GarActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gcp.GcpActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gif.GifActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.goal.GoalActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru.GuruPlanPreviewActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.plus.PlusActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.space.SpaceActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.top5.Top5Activity
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The model port each plan form opens, with the funds worked out for the amount given, and
 * its edit row back to the plan's edit form.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewModelPortTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
    }

    @After
    fun tearDown() = run.close()

    /**
     * Opens the preview as its form does, waits for what it shows (a fund and its amount), then
     * edits the plan from its first detail row (the name row; "value" is the row's value view).
     */
    private fun preview(activity: Class<out Activity>, key: String, option: android.os.Parcelable,
                        fund: String, amount: String, edit: Class<out Activity>, row: String = "value", also: String = amount) {
        run.open(Intent(RuntimeEnvironment.getApplication(), activity)
                .putExtra(key, option).putExtra("goalSlot", 1).putExtra("mode", "add"))
        assertTrue(run.screen(), run.waitFor { it.shows(fund) && it.screen().contains(amount) && it.screen().contains(also) })
        run.click(row)
        assertTrue(run.screen(), run.waitFor { edit.isInstance(it.current()) })
    }

    private fun option(initial: Long, type: String) = GoalValueItem(initial, "My plan", type)

    @Test fun gar() = preview(GarActivity::class.java, "garOption", option(200000, "gar"), "EV-GL", "80,000", EditGarActivity::class.java)
    @Test fun gcp() = preview(GcpActivity::class.java, "garOption", option(200000, "gcp"), "EV-FI", "120,000", EditGcpActivity::class.java)
    @Test fun gif() = preview(GifActivity::class.java, "garOption", option(200000, "gif"), "EV-FI", "100,000", EditGifActivity::class.java)
    @Test fun top5() = preview(Top5Activity::class.java, "garOption", option(200000, "top-5"), "EV-GL", "60,000", EditTop5Activity::class.java)
    @Test fun bic() = preview(BICActivity::class.java, "garOption", option(10000, "bic"), "EV-GL", "5,000", EditBICActivity::class.java)
    // The space plan has no model port: its name and initial amount rows.
    @Test fun space() = preview(SpaceActivity::class.java, "spaceOption", option(30000, "space"), "My plan", "30,000", EditSpaceActivity::class.java)
    // and EV-EQ's 1-month return, from its NAVs: 12.3456 now against 12.2708 a month before.
    @Test fun plus() = preview(PlusActivity::class.java, "plusOption", option(10000, "plus"), "EV-EQ", "10,000", EditPlusActivity::class.java, also = "+0.61%")

    /** Turns the phone on the shown port; Save then still opens the save screen with it. */
    private fun turnedThenSave(activity: Class<out Activity>, option: android.os.Parcelable, fund: String) {
        run.open(Intent(RuntimeEnvironment.getApplication(), activity)
                .putExtra("garOption", option).putExtra("goalSlot", 1).putExtra("mode", "add"))
        assertTrue(run.screen(), run.waitFor { it.shows(fund) })
        run.current().recreate()
        run.settle().click("btnSavePlan")
        assertTrue(run.screen(), run.waitFor { it.current() is SavePlanActivity })
    }

    @Test fun garTurned() = turnedThenSave(GarActivity::class.java, option(200000, "gar"), "EV-GL")
    @Test fun gcpTurned() = turnedThenSave(GcpActivity::class.java, option(200000, "gcp"), "EV-FI")
    @Test fun gifTurned() = turnedThenSave(GifActivity::class.java, option(200000, "gif"), "EV-FI")
    @Test fun bicTurned() = turnedThenSave(BICActivity::class.java, option(10000, "bic"), "EV-GL")

    private fun goal(type: String, risk: Int, monthly: Long): GoalItem = GoalItem().apply {
        goalType = type
        name = "My plan"
        initial = 100000
        contribution = monthly
        timeframe = 10
        riskLevel = risk
        target = 1000000
    }

    // The projection misses the 1,000,000 target by year 10; the backend suggests 5,544 a month
    // (the 5% port of risk level 4), and 6,273 for the first million's low risk (201, the 3% port).
    @Test fun goal() = preview(GoalActivity::class.java, "goalOption", goal("retire", 4, 5000), "My plan", "Add 5544 baht a month", EditGoalActivity::class.java, "My plan")
    @Test fun firstMillion() = preview(FirstMActivity::class.java, "goalOption", goal("1stm", 201, 4000), "My plan", "Add 6273 baht a month", EditFirstMActivity::class.java, "My plan")

    @Test
    fun guruPort() {
        run.open(Intent(RuntimeEnvironment.getApplication(), GuruPlanPreviewActivity::class.java)
                .putExtra("create_plan_option", GoalValueItem(50000, "My plan", "guruport-value"))
                .putExtra("mode", "add").putExtra("goalSlot", 1)
                .putExtra("plan_selected_type_data", PlanSelectTypeData())
                .putExtra("plan_detail", GuruPortDetailDao(tagId = 1, shortDesc = "A value model port.")))
        // 60% of the 50,000 initial amount in the first fund
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") && it.screen().contains("30,000") })
        run.click("My plan")
        assertTrue(run.screen(), run.waitFor { it.shows("edtPlanName") })
    }

    // Clearing the initial amount leaves no amount to save, so Save goes off until one is typed.
    @Test
    fun guruPortClearedAmount() {
        run.open(Intent(RuntimeEnvironment.getApplication(), GuruPlanPreviewActivity::class.java)
                .putExtra("create_plan_option", GoalValueItem(50000, "My plan", "guruport-value"))
                .putExtra("mode", "add").putExtra("goalSlot", 1)
                .putExtra("plan_selected_type_data", PlanSelectTypeData())
                .putExtra("plan_detail", GuruPortDetailDao(tagId = 1, shortDesc = "A value model port.")))
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") })
        run.click("Initial investment")
        assertTrue(run.screen(), run.waitFor { it.shows("edtInitialAmount") })
        (run.find("edtInitialAmount") as EditText).setText("")
        assertFalse(run.screen(), run.settle().find("btnSave")!!.isEnabled)
    }
}
