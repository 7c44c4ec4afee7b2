package com.evnovel.evnovel.ui.paperless

import android.os.SystemClock
import android.view.MotionEvent
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.MarriageInfo
import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao
import com.evnovel.evnovel.data.database.entity.PaperlessRiskAssessmentDao
import com.evnovel.evnovel.data.database.entity.PersonalAddress
import com.evnovel.evnovel.data.database.entity.PersonalInfo
import com.evnovel.evnovel.data.database.entity.PersonalInvest
import com.evnovel.evnovel.data.database.entity.PersonalKyc
import com.evnovel.evnovel.data.internal.address.AddressDao
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.paperless.form.FormStatusActivity
import com.evnovel.evnovel.ui.paperless.form.FormStatusViewModel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.ui.paperless.form.signature.SignatureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Locale

/** J53: with every form complete, the user signs, and the mandatory data, its photos and the optional data are submitted. */
@RunWith(RobolectricTestRunner::class)
class SignatureSubmitTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        // A Thai phone: the forms keep dates in the Buddhist era, as its calendar does.
        Locale.setDefault(Locale("th", "TH"))
        run = AppRun.withBackend()
        PaperlessTestAccount.signIn(run)
        fillForms()
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun signedFormsAreSubmittedAndTheAccountIsOpened() {
        run.open(FormStatusActivity::class.java)
        val ready = run.waitFor { states() == List(4) { "complete" } }
        assertTrue("${states()}\n${run.screen()}", ready)
        run.click("btnSignSignature")
        assertTrue(run.screen(), run.waitFor { it.current() is SignatureActivity && it.shows("I confirm that the information I gave is true and I accept the account terms.") })
        run.click("checkboxAgreeSignature")
        val pad = run.find("imgSignaturePad")!!
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_UP to 60f)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x / 2, 0))
        }
        run.click("btnConfirmSignature")

        assertTrue(run.screen(), run.waitFor { it.current() is MainActivity })
        val state = PaperlessTestAccount.user(run).getAsJsonObject("paperless")
        val account = state.getAsJsonObject("account")
        assertEquals("สมชาย", account.get("name_th").asString)
        assertEquals("1101700203212", account.get("personal_id").asString)
        assertEquals(state.getAsJsonObject("photos").get("photo_signature").asString, account.get("online_signature").asString)
        assertEquals(state.getAsJsonObject("photos").get("photo_selfie").asString, account.get("online_selfie").asString)
        assertEquals("Evnovel Trading", state.getAsJsonObject("optional").get("work_place").asString)
        assertEquals(state.get("customerCode").asString, state.getAsJsonObject("optional").get("account_code").asString)
    }

    private fun states(): List<String> {
        val model = ViewModelProviders.of(run.current() as FragmentActivity).get(FormStatusViewModel::class.java)
        return model.buildStatusItems(model.stepData.value, false).map { it.second }
    }

    /** The four forms as the earlier steps leave them in the database, with the photos taken. */
    private fun fillForms() {
        val app = RuntimeEnvironment.getApplication()
        val photos = listOf("front", "back", "selfie").map { name ->
            File(app.filesDir, "stamp_$name.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }.absolutePath
        }
        val home = AddressDao().apply {
            countryCode = "764"; houseNo = "99"; subDistrict = "Silom"; district = "Bang Rak"
            province = "Bangkok"; provinceCode = "10"; postalCode = "10500"
        }
        val info = PaperlessPersonalInfoDao().apply {
            personalInfo = PersonalInfo().apply {
                bankAccountName = "Somchai Jaidee"; bankAccountNo = "1234567890"
                bankName = """{"name":"KBANK","name_th":"ธนาคารกสิกรไทย","methods":[]}"""
                bankBranch = """{"code":"0001","name_en":"Silom","name_th":"สีลม","status":1}"""
                birthDate = "12/05/2528"; isLifeTimePersonalCardExpDate = true; educationLevel = "Bachelor"
                email = "somchai@example.com"; namePrefix = "Mr."; namePrefixId = 3
                firstNameEn = "Somchai"; lastNameEn = "Jaidee"; firstNameTh = "สมชาย"; lastNameTh = "ใจดี"
                personalId = "1101700203212"; personalLaserId = "JT1234567890"
            }
            personalAddress = PersonalAddress().apply {
                addressList = arrayListOf(home, home)
                incomeFrom = "Salary"; incomePerYear = 600000.0; loadSpendPerYear = 100000.0; occupation = "Employee"
            }
            personalInvest = PersonalInvest().apply {
                kaInvestmentProduct = arrayListOf(false, true); kaIsInvestmentExp = true; kaIsWorkExp = true; kaIsCertified = true
            }
            personalKyc = PersonalKyc().apply { fatca = 0; kycLevel = 0 }
        }
        val risk = PaperlessRiskAssessmentDao().apply {
            riskScoreList = ArrayList((1..12).map { 2 }); investmentExpList = arrayListOf(1); riskScore = 24; riskLevel = 3
        }
        val card = PaperlessPersonalCardPhotoDao().apply {
            onlineIdPhotoFrontTemp = photos[0]; onlineIdPhotoBackTemp = photos[1]; onlineSelfieTemp = photos[2]
        }
        val optional = PaperlessOptionalInfoDao().apply {
            businessTypeId = 1; workPlace = "Evnovel Trading"
            businessAddress = AddressDao().apply { countryCode = "392"; foreignAddress = "1-2-3 Marunouchi, Tokyo" }
            marriageInfo = MarriageInfo().apply { maritalStatus = "Single" }
        }
        val writer = Thread {
            val db = AppDatabase.getInstance(app)!!
            db.userDao.insertEmploymentInfo(info)
            db.notificationDao.insertRiskAssessment(risk)
            db.fundDao.insert(card)
            db.storeDao.insert(optional)
        }
        writer.start()
        writer.join()
    }
}
