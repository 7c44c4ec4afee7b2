package com.evnovel.evnovel.createplan

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO
import com.evnovel.evnovel.goal.GoalItem
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.ui.createplan.tempplan.TempPlanSelectedActivity
import com.evnovel.evnovel.ui.createplan.typeselect.PlanTypeSelectedActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.bic.CreateBICActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.firstm.CreateFirstMActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gar.CreateGarActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gcp.CreateGCPActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gif.CreateGifActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.goal.CreateGoalActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.goal.EditGoalActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.plus.CreatePlusActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.space.CreateSpaceActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.top5.CreateTop5Activity
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity
import com.evnovel.evnovel.ui.main.trade.TwsTestAccount
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J38-J44: choosing a plan type, the plan forms, editing, saving, the temporary plan and the queue form. */
@RunWith(RobolectricTestRunner::class)
class CreatePlanTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        TwsTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    private fun app() = RuntimeEnvironment.getApplication()

    private fun accounts(): JsonArray = run.backend.data.getAsJsonObject("users").getAsJsonObject("u1001")
            .getAsJsonObject("dashboard").getAsJsonObject("crm").getAsJsonArray("accounts")

    /** The minimums the intro screen caches before a form opens. */
    private fun minimums(initial: Long, contribution: Long = 0) = MemoryCard.INSTANCE.setPortMinimumObject(
            "{\"initial_minimum_threshold\":\"$initial\",\"contribution_minimum_threshold\":\"$contribution\",\"create_plan_minimum\":\"$initial\"}")

    /** Scrolls the plan type list, as a person does, until the type shows, and picks it. */
    private fun pickPlanType(text: String) {
        val list = run.current()!!.findViewById<RecyclerView>(R.id.list_plan_type)
        while (!run.shows(text) && list.canScrollVertically(1)) { list.scrollBy(0, 300); run.settle() }
        run.click(text)
    }

    private fun openForm(activity: Class<out Activity>, type: String) = run.open(Intent(app(), activity)
            .putExtra("mode", "add").putExtra("goalSlot", 1).putExtra("type", type).putExtra("name", type))

    private fun typeAmount(amount: String) {
        run.current()!!.findViewById<EditText>(R.id.et_money).setText(amount)
        run.settle()
    }

    /** An amount below the minimum leaves the set button off; the minimum itself moves to the name page. */
    private fun refusesTooSmallThenMovesOn(minimum: Long) {
        assertTrue(run.screen(), run.waitFor { it.shows("et_money") })
        typeAmount((minimum - 1).toString())
        assertFalse(run.screen(), run.current()!!.findViewById<android.view.View>(R.id.btn_set_amount).isEnabled)
        typeAmount(minimum.toString())
        run.click("btn_set_amount")
        assertTrue(run.screen(), run.waitFor { it.shows("et_name") || it.shows("number_picker") })
    }

    @Test
    fun planTypeListOpensTheIntroWithItsMinimumAndTheForm() {
        run.open(Intent(app(), PlanTypeSelectedActivity::class.java).putExtra("mode", "add").putExtra("goalSlot", 1))
        assertTrue(run.screen(), run.waitFor { it.shows("Goal") })
        pickPlanType("BIC")
        assertTrue(run.screen(), run.waitFor { it.shows("btn_create_plan") && it.shows("txt_plan_description") })
        assertTrue(run.waitFor { MemoryCard.INSTANCE.portMinimumObject2.contains("1000") })
        run.click("btn_create_plan")
        assertTrue(run.screen(), run.waitFor { it.current() is CreateBICActivity })
    }

    @Test
    fun guruPortOpensTheGuruIntro() {
        run.open(Intent(app(), PlanTypeSelectedActivity::class.java).putExtra("mode", "add").putExtra("goalSlot", 1))
        assertTrue(run.screen(), run.waitFor { it.shows("Goal") })
        pickPlanType("Guru value port")
        assertTrue(run.screen(), run.waitFor { it.shows("Value guru") && it.shows("btnStartCreatePlan") })
    }

    @Test fun bicForm() { minimums(1000); openForm(CreateBICActivity::class.java, "bic"); refusesTooSmallThenMovesOn(1000) }
    @Test fun garForm() { minimums(100000); openForm(CreateGarActivity::class.java, "gar"); refusesTooSmallThenMovesOn(100000) }
    @Test fun gcpForm() { minimums(100000); openForm(CreateGCPActivity::class.java, "gcp"); refusesTooSmallThenMovesOn(100000) }
    @Test fun gifForm() { minimums(100000); openForm(CreateGifActivity::class.java, "gif"); refusesTooSmallThenMovesOn(100000) }
    @Test fun plusForm() { minimums(1000); openForm(CreatePlusActivity::class.java, "plus"); refusesTooSmallThenMovesOn(1000) }
    @Test fun spaceForm() { minimums(1000); openForm(CreateSpaceActivity::class.java, "space"); refusesTooSmallThenMovesOn(1000) }
    @Test fun top5Form() { minimums(100000); openForm(CreateTop5Activity::class.java, "top-5"); refusesTooSmallThenMovesOn(100000) }

    @Test
    fun goalFormAsksTheGoalTargetAndYearsBeforeTheInitialAmount() {
        minimums(5000, 2500)
        openForm(CreateGoalActivity::class.java, "goal-based")
        assertTrue(run.screen(), run.waitFor { it.shows("Retirement") })
        run.click("Retirement")
        assertTrue(run.screen(), run.waitFor { it.shows("et_money") })
        run.click("btn_not_set_amount")
        assertTrue(run.screen(), run.waitFor { it.shows("number_picker") })
        run.click("btn_set_picker")
        refusesTooSmallThenMovesOn(5000)
    }

    @Test
    fun firstMillionFormAsksTheYearsThenTheInitialAmount() {
        minimums(5000, 2500)
        openForm(CreateFirstMActivity::class.java, "1stm")
        assertTrue(run.screen(), run.waitFor { it.shows("number_picker") })
        run.click("btn_set_picker")
        refusesTooSmallThenMovesOn(5000)
    }

    @Test
    fun editingTheInitialAmountKeepsTheMinimum() {
        minimums(5000, 2500)
        val goal = GoalItem().apply { setGoalType("retire"); setName("Retirement"); setInitial(20000) }
        run.open(Intent(app(), EditGoalActivity::class.java).putExtra("goalOption", goal).putExtra("editOption", "initial"))
        assertTrue(run.screen(), run.waitFor { it.shows("et_money") })
        typeAmount("100")
        assertFalse(run.current()!!.findViewById<android.view.View>(R.id.btn_set_amount).isEnabled)
    }

    @Test
    fun savingAPlanAsksTheQueueDetailsAndPutsThePlanOnTheDashboard() {
        while (accounts().size() > 0) accounts().remove(0)
        val goal = GoalItem().apply { setGoalType("retire"); setName("House plan"); setInitial(50000); setRiskLevel(4) }
        val risk = PortRiskDataDAO().apply { setPlanType("goal-based"); setBelowMinimum(0); setRiskLevel(4) }
        run.open(Intent(app(), SavePlanActivity::class.java).putExtra("planOption", goal).putExtra("riskData", risk).putExtra("mode", "add")
                .putExtra("goalSlot", 1).putExtra("plantype", "goal-based").putExtra("riskLevel", 4))
        assertTrue(run.screen(), run.waitFor { it.shows("btnSavePlan") })
        run.current()!!.findViewById<com.evnovel.evnovel.view.form.TitleTwinEditText>(R.id.edtFirstLastNameTh).setTexts("สมชาย", "ใจดี")
        run.current()!!.findViewById<com.evnovel.evnovel.view.form.TitleEditText>(R.id.edtPhoneNumber).setText("0812345678")
        run.settle()
        run.click("btnSavePlan")
        assertTrue(run.screen(), run.waitFor { accounts().size() == 1 })
        assertEquals("House plan", accounts()[0].asJsonObject.getAsJsonObject("plan").get("plan_name").asString)
    }

    @Test
    fun temporaryPlanMenuLeadsToThePlanTypes() {
        run.open(TempPlanSelectedActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("Create a plan") })
        run.click("Create a plan")
        assertTrue(run.screen(), run.waitFor { it.current() is PlanTypeSelectedActivity })
    }
}
