package com.evnovel.evnovel.createplan

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.webView.LoginActivity
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.createplan.landing.openaccount.LandingOpenAccountActivity
import com.evnovel.evnovel.ui.createplan.typeselect.PlanTypeSelectedActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.bic.EditBICActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gar.EditGarActivity
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.goal.CreateGoalActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.bic.BICActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gar.GarActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gcp.GcpActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gif.GifActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.plus.PlusActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.space.SpaceActivity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.top5.Top5Activity
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.goal.GoalActivity
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity
import com.evnovel.evnovel.ui.main.MainActivity
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * As a person goes: the logged-out port tab's "Try a plan", a plan type, its intro, form
 * and preview, editing the preview, saving it (signing in through the app's login on the way), and
 * opening an account from the temporary plan.
 */
@RunWith(RobolectricTestRunner::class)
class CreatePlanTest {
    /**
     * Assigned in setUp, so each test gets its own run.
     */
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        PersistentMemory.INSTANCE.setFirstPrivacyPolicyPDPA(false)
        if (UserManager.getInstance().hasAccount()) {
            UserManager.getInstance().logoutAndClear()
            // Logout completes asynchronously, so the wait holds until both the account and its
            // token are gone before a test starts logged out.
            assertTrue(run.waitFor { !UserManager.getInstance().hasAccount() && UserManager.getInstance().accessTokenDao == null })
        }
    }

    @After
    fun tearDown() = run.close()

    /** The seed's user who holds no plan yet: the one the login page signs in. */
    private fun newcomerSignsIn() {
        run.backend.data.addProperty("signInUser", "u1002")
        assertTrue(run.screen(), run.current() is LoginActivity)
        run.browse("oauth://callback/android?code=sign-in-code")
    }

    /**
     * The plans that saves add for u1002, under its dashboard's crm accounts.
     */
    private fun accounts(): JsonArray = run.backend.data.getAsJsonObject("users").getAsJsonObject("u1002")
            .getAsJsonObject("dashboard").getAsJsonObject("crm").getAsJsonArray("accounts")

    /** The logged-out port tab's "Try a plan", then the temporary plan menu's item. */
    private fun tryAPlan(item: String) {
        // btnTrialUsed is the logged-out port tab's entry point, and a signed-in tab does not show
        // it.
        run.open(MainActivity::class.java).click("btnTrialUsed")
        assertTrue(run.screen(), run.waitFor { it.shows(item) })
        run.click(item)
    }

    /** Scrolls the plan type list, as a person does, until the type shows, and picks it; then its intro's button. */
    private fun createPlanOfType(text: String, button: String = "btn_create_plan") {
        tryAPlan("Create a plan")
        pickPlanType(text, button)
    }

    private fun pickPlanType(text: String, button: String = "btn_create_plan") {
        assertTrue(run.screen(), run.waitFor { it.current() is PlanTypeSelectedActivity && it.shows("Goal") })
        val list = run.current()!!.findViewById<RecyclerView>(R.id.list_plan_type)
        // Scrolls 300 pixels at a time and settles after each step so newly bound rows show. It
        // stops when the text shows or the list can scroll no further, in which case the click
        // below fails.
        while (!run.shows(text) && list.canScrollVertically(1)) { list.scrollBy(0, 300); run.settle() }
        run.click(text)
        assertTrue(run.screen(), run.waitFor { it.shows(button) })
    }

    /**
     * For compound fields, id names the container and inner names the EditText inside it. The same
     * inner id can then be used in different containers.
     */
    private fun type(id: Int, text: String, inner: Int = 0) {
        val view = run.current()!!.findViewById<View>(id)
        (if (inner == 0) view else view.findViewById(inner)).let { (it as EditText).setText(text) }
        run.settle()
    }

    /** The amount page: an amount below the minimum leaves its button off, the minimum itself goes on. */
    private fun amountAtLeast(minimum: Long) {
        // Tries one below the minimum first: for a minimum of 100000, "99999" must leave the
        // button disabled, and then "100000" is typed and the button tapped.
        assertTrue(run.screen(), run.waitFor { it.shows("et_money") && it.shows("btn_set_amount") })
        type(R.id.et_money, (minimum - 1).toString())
        assertFalse(run.screen(), run.find("btn_set_amount")!!.isEnabled)
        type(R.id.et_money, minimum.toString())
        run.click("btn_set_amount")
    }

    private fun name(name: String) {
        assertTrue(run.screen(), run.waitFor { it.shows("et_name") })
        type(R.id.et_name, name)
        run.click("btn_set_name")
    }

    @Test
    fun goalIntroShowsBothMinimumsAndOpensTheGoalForm() {
        createPlanOfType("Goal")
        assertTrue(run.screen(), run.shows("Minimum initial investment") && run.shows("Minimum monthly contribution"))
        run.click("btn_create_plan")
        assertTrue(run.screen(), run.waitFor { it.current() is CreateGoalActivity && it.shows("Retirement") })
    }

    @Test
    fun guruPortOpensTheGuruIntro() {
        createPlanOfType("Guru value port", "btnStartCreatePlan")
        assertTrue(run.screen(), run.shows("Value guru"))
    }

    /** The forms of the other types: the amount (not below the type's minimum), the name, then the type's preview. */
    @Test
    fun eachPlanTypeFormLeadsToItsPreview() {
        // Each triple gives a type's list text, its minimum initial amount and the preview
        // activity it must reach.
        for ((type, minimum, preview) in listOf(Triple("GCP", 100000L, GcpActivity::class.java), Triple("GIF", 100000L, GifActivity::class.java),
                Triple("Top 5", 100000L, Top5Activity::class.java), Triple("Plus", 1000L, PlusActivity::class.java),
                Triple("Space", 1000L, SpaceActivity::class.java))) {
            createPlanOfType(type)
            run.click("btn_create_plan")
            amountAtLeast(minimum)
            // The preview must show the typed name, for example "My GCP".
            name("My $type")
            assertTrue(type + run.screen(), run.waitFor { preview.isInstance(it.current()) && it.shows("My $type") })
        }
    }

    @Test
    fun goalFormLeadsToThePreviewAndItsSamplePort() {
        createPlanOfType("Goal")
        run.click("btn_create_plan")
        assertTrue(run.screen(), run.waitFor { it.shows("Retirement") })
        run.click("Retirement")
        assertTrue(run.screen(), run.waitFor { it.shows("et_money") })
        type(R.id.et_money, "1000000")
        run.click("btn_set_amount")
        assertTrue(run.screen(), run.waitFor { it.shows("number_picker") })
        run.click("btn_set_picker")
        // The monthly contribution page starts at 5000, so typing 4999 leaves its button disabled.
        amountAtLeast(5000)
        run.click("No contribution")
        run.click("btn_set_picker")
        // The name page may or may not come before the preview, so the test names the plan only if
        // that page shows first.
        if (run.waitFor { it.shows("et_name") || it.current() is GoalActivity } && run.shows("et_name")) name("House")
        assertTrue(run.screen(), run.waitFor { it.current() is GoalActivity && it.shows("See the sample port") })
        run.click("See the sample port")
        // The sample port lists the EV-EQ fund and the monthly minimum.
        assertTrue(run.screen(), run.waitFor { it.shows("EV-EQ") && it.shows("Minimum monthly contribution") })
    }

    @Test
    fun editedGarPlanReturnsToItsPreviewWithTheNewAmount() {
        createPlanOfType("GAR")
        run.click("btn_create_plan")
        amountAtLeast(100000)
        name("World plan")
        assertTrue(run.screen(), run.waitFor { it.current() is GarActivity && it.shows("World plan") })
        // The edited amount 250000 is shown on the preview formatted as "250,000 Baht".
        editInitialInvestment(EditGarActivity::class.java, "250000", GarActivity::class.java, "250,000 Baht")
    }

    @Test
    fun editedBicPlanReturnsToItsPreviewWithTheNewAmount() {
        createPlanOfType("BIC")
        run.click("btn_create_plan")
        assertTrue(run.screen(), run.waitFor { it.shows("et_money") })
        type(R.id.et_money, "3000")
        run.click("btn_set_amount")
        name("Best funds")
        assertTrue(run.screen(), run.waitFor { it.current() is BICActivity && it.shows("Best funds") })
        editInitialInvestment(EditBICActivity::class.java, "9000", BICActivity::class.java, "9,000 Baht")
    }

    /** The preview's initial investment is edited on its edit screen, and the preview shows the new amount. */
    private fun editInitialInvestment(edit: Class<*>, amount: String, preview: Class<*>, shown: String) {
        run.click("Initial investment")
        assertTrue(run.screen(), run.waitFor { edit.isInstance(it.current()) && it.shows("et_money") })
        type(R.id.et_money, amount)
        run.click("btn_set_amount")
        assertTrue(run.screen(), run.waitFor { preview.isInstance(it.current()) && it.shows(shown) })
    }

    /** Signed in from the port tab, the newcomer adds a first plan from the dashboard; the dashboard then lists it and offers no other. */
    @Test
    fun newcomerAddsAPlanFromTheDashboard() {
        run.open(MainActivity::class.java).click("btnLogin")
        newcomerSignsIn()
        // Read from resources so the text matches what the dashboard renders.
        val addPlan = run.current()!!.getString(R.string.txt_dashboard_action_add_plan)
        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity && it.shows(addPlan) })
        run.click(addPlan)
        pickPlanType("GCP")
        run.click("btn_create_plan")
        assertTrue(run.screen(), run.waitFor { it.shows("et_money") })
        type(R.id.et_money, "135000")
        run.click("btn_set_amount")
        name("Steady plan")
        assertTrue(run.screen(), run.waitFor { it.current() is GcpActivity && it.shows("btnSavePlan") })
        run.click("btnSavePlan")
        assertTrue(run.screen(), run.waitFor { it.current() is SavePlanActivity && it.shows("edtDetailFirst") })
        // First and last name share the outer id, and the inner container ids tell them apart.
        type(R.id.edtFirstLastNameTh, "สมหญิง", R.id.edtDetailFirst)
        type(R.id.edtFirstLastNameTh, "ใจดี", R.id.edtDetailSecond)
        type(R.id.edtPhoneNumber, "081234", R.id.edtDetail)
        // A six-digit number shows the mobile-number label with its 10-digit hint. The full number
        // is typed next.
        assertTrue(run.screen(), run.shows("Mobile number") && run.shows("Enter a 10-digit mobile number starting with 0"))
        type(R.id.edtPhoneNumber, "0812345678", R.id.edtDetail)
        run.click("btnSavePlan")
        assertTrue(run.screen(), run.waitFor { it.current() is LandingOpenAccountActivity })
        assertEquals("Steady plan", accounts()[0].asJsonObject.getAsJsonObject("plan").get("plan_name").asString)
        // Backs out one screen at a time, settling each time, until the main screen is current.
        while (run.current() !is MainActivity) { run.current()!!.onBackPressed(); run.settle() }
        run.click("Funds").click("My port")
        // Once a plan exists, the add-plan tile's parent has no click listener, so the dashboard
        // offers no further plan.
        assertTrue(run.screen(), run.waitFor { it.shows("Steady plan") && !(it.find(addPlan)!!.parent as View).hasOnClickListeners() })
        // The tile shows the type's name and no account id until an account is opened.
        assertEquals(run.screen(), "GCP", (run.find("tvPlanType") as android.widget.TextView).text.toString())
        // "Account -" is shown while no account is linked to the plan.
        assertTrue(run.screen(), run.shows("Account -"))
    }

    @Test
    fun savingAfterTheLoginShowsTheDisclaimerThenTheSuccessScreen() {
        createPlanOfType("BIC")
        run.click("btn_create_plan")
        amountAtLeast(1000)
        name("Best funds")
        assertTrue(run.screen(), run.waitFor { it.shows("btnSavePlan") })
        run.click("Save plan")
        assertTrue(run.screen(), run.waitFor { it.current() is SavePlanActivity && it.shows("btnLogin") })
        run.click("btnLogin")
        newcomerSignsIn()
        // The disclaimer only comes after the newcomer has signed in.
        assertTrue(run.screen(), run.waitFor { it.shows("chk_subport_disclaimer") })
        run.click("chk_subport_disclaimer")
        run.click("btn_disclaimer_accept")
        // The success screen names the saved plan and offers the open-account button.
        assertTrue(run.screen(), run.waitFor { it.shows("btn_open_oa") && it.shows("บันทึกแผน Best funds เรียบร้อย") })
        assertEquals("Best funds", accounts()[0].asJsonObject.getAsJsonObject("plan").get("plan_name").asString)
    }

    @Test
    fun temporaryPlanOpensAnAccountThroughTheQueueForm() {
        tryAPlan("Open an account")
        newcomerSignsIn()
        assertTrue(run.screen(), run.waitFor { it.current() is SavePlanActivity && it.shows("btnSavePlan") })
        type(R.id.edtFirstLastNameTh, "สมหญิง", R.id.edtDetailFirst)
        type(R.id.edtFirstLastNameTh, "ใจดี", R.id.edtDetailSecond)
        type(R.id.edtPhoneNumber, "0812345678", R.id.edtDetail)
        // The open-account path also asks for an initial amount.
        type(R.id.edtInitialAmount, "50000", R.id.edtDetail)
        run.click("btnSavePlan")
        assertTrue(run.screen(), run.waitFor { it.current() is LandingOpenAccountActivity })
        // The queue form's entry is stored under u1002's queue, with the first name typed.
        assertEquals("สมหญิง", run.backend.data.getAsJsonObject("users").getAsJsonObject("u1002").getAsJsonObject("queue").get("name").asString)
        run.current()!!.onBackPressed()
        run.settle()
        // Back from the landing screen must not return to the save form.
        assertFalse(run.screen(), run.current() is SavePlanActivity)
        // Back on the main screen, the port tab is the signed-in one.
        while (run.current() !is MainActivity) { run.current()!!.onBackPressed(); run.settle() }
        // The signed-in port tab shows the add-plan action and no longer shows the trial button.
        assertTrue(run.screen(), run.waitFor { it.shows(it.current()!!.getString(R.string.txt_dashboard_action_add_plan)) && !it.shows("btnTrialUsed") })
    }
}
