package com.evnovel.evnovel.ui.paperless

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao
import com.evnovel.evnovel.ui.paperless.form.FormStatusActivity
import com.evnovel.evnovel.ui.paperless.form.FormStatusViewModel
import com.evnovel.evnovel.ui.paperless.form.info.PersonalFormActivity
import com.evnovel.evnovel.ui.paperless.form.info.PersonalFormViewModel
import com.evnovel.evnovel.view.form.EditTextAddressForm
import com.evnovel.evnovel.view.form.SeekBarEditText
import com.evnovel.evnovel.view.form.TitleDropDown
import com.evnovel.evnovel.view.form.TitleEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Locale

/**
 * From the form timeline, the general information, the address (postal code typed a key at a
 * time, then district and sub-district) and the income are filled in, each row turning complete.
 * The bank and one of its branches are picked for redemptions, with the account's number and
 * name, and the FATCA and KYC answers; then the investment knowledge, and the form is complete.
 * Then a separate contact address is turned on, which keeps the home address, and another bank is
 * picked, whose branch is asked for again.
 * The e-mail is changed with the code the backend mails to the new address.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalFormTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        // A Thai phone: the forms keep dates in the Buddhist era, as its calendar does.
        Locale.setDefault(Locale("th", "TH"))
        // Dropdowns select as on a device: a position outside the list selects nothing.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        run = AppRun.withBackend()
        PaperlessTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun everySectionIsFilledFromTheTimelineAndTheFormCompletes() {
        run.open(FormStatusActivity::class.java)
        fillPersonalForm(run)

        assertTrue(run.screen(), run.waitFor { savedForm()?.personalInvest?.kaIsCertified == true })
        val saved = savedForm()!!
        assertEquals(392, saved.personalInfo!!.nationality)
        assertEquals("Mr.", saved.personalInfo!!.namePrefix)
        assertTrue(saved.personalInfo!!.bankName!!.contains("\"SCB\""))
        assertTrue(saved.personalInfo!!.bankBranch!!.contains("0111"))
        assertEquals("1234567890", saved.personalInfo!!.bankAccountNo)
        val home = saved.personalAddress!!.addressList!![0]
        assertEquals("99/1", home.houseNo)
        assertEquals("10110", home.postalCode)
        assertEquals("10", home.provinceCode)
        assertEquals("วัฒนา", home.district)
        assertEquals("คลองตันเหนือ", home.subDistrict)
        assertEquals(600000.0, saved.personalAddress!!.incomePerYear, 0.0)
        assertEquals("Employee", saved.personalAddress!!.occupation)
        // The label picked is the code kept.
        assertEquals("Heritage", saved.personalAddress!!.incomeFrom)
        assertEquals(0, saved.personalKyc!!.fatca)
        assertEquals(true, saved.personalInvest!!.kaInvestmentProduct[4])
        // Reopened, the general section shows the nationality picked, not Thailand.
        run.click("General information")
        assertTrue(run.screen(), run.waitFor { it.shows("btnInfoDone") && it.shows("ญี่ปุ่น") })

        run.click("Address and income")
        assertTrue(run.screen(), run.waitFor { it.shows("btnAddressDone") })
        run.click("Yes")
        assertEquals("99/1", (run.find("homeAddressForm") as EditTextAddressForm).findViewById<TitleEditText>(R.id.edtHouseNo).text.toString())
        val contact = run.find("contactAddressForm") as EditTextAddressForm
        // Done with the contact address blank: its house number and its location are refused in words.
        run.click("btnAddressDone")
        assertTrue(run.screen(), run.shows("Please enter the house number") && run.shows("Choose the sub-district, district and province by postal code")
                && run.shows("Please choose the sub-district, district, province and postal code"))
        contact.findViewById<TitleEditText>(R.id.edtHouseNo).findViewById<EditText>(R.id.edtDetail).setText("88/8")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        pickLocation(run, contact)
        run.click("btnAddressDone")
        assertTrue(run.screen(), run.waitFor { savedForm()?.personalAddress?.addressList?.get(1)?.houseNo == "88/8" })
        assertEquals("99/1", savedForm()!!.personalAddress!!.addressList!![0].houseNo)
        // A home country picked is what the section reopens on.
        (run.find("homeAddressForm") as EditTextAddressForm).findViewById<TitleDropDown>(R.id.dropDownCountry).setSelectedItemPosition(1)
        run.settle()
        run.click("btnAddressDone")
        assertTrue(run.screen(), run.waitFor { savedForm()?.personalAddress?.addressList?.get(0)?.countryCode == "392" })
        run.click("Address and income")
        assertTrue(run.screen(), run.waitFor { it.shows("btnAddressDone") && it.shows("ญี่ปุ่น") })

        run.click("FATCA and KYC")
        assertTrue(run.screen(), run.waitFor { it.shows("ชิดลม") })
        run.click("btnSelectBank")
        assertTrue(run.screen(), run.waitFor { it.shows("ธนาคารกสิกรไทย") })
        run.click("ธนาคารกสิกรไทย")
        assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity && it.shows("Select bank branch") })
        run.click("btnBankDone")
        assertTrue(run.screen(), run.shows("txtBankError"))
        run.click("Select bank branch")
        assertTrue(run.screen(), run.waitFor { it.shows("พหลโยธิน") })
        run.click("พหลโยธิน")
        assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity && it.shows("พหลโยธิน") })
        run.click("btnBankDone")
        assertTrue(run.screen(), run.waitFor { savedForm()?.personalInfo?.bankBranch?.contains("0002") == true })
        assertFalse(run.screen(), run.shows("txtBankError"))

        run.current()!!.onBackPressed()
        assertTrue(run.screen(), run.waitFor { it.current() is FormStatusActivity && formState(0) == "complete" })
    }

    @Test
    fun aBirthDateOn29FebruaryOfALeapYearIsTaken() {
        run.open(FormStatusActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("Personal information") })
        run.click("Personal information")
        assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity && it.shows("นาย") && (it.find("txtEmail") as TextView).text.isNotEmpty() })
        run.click("นาย")
        // Born 29 February 2004, in the Buddhist year the form keeps.
        mapOf("edtFirstNameTh" to "สมชาย", "edtLastNameTh" to "ใจดี", "edtFirstNameEn" to "Somchai", "edtLastNameEn" to "Jaidee", "edtBirthDate" to "29/02/2547",
            "edtPersonalId" to "1101700203212", "edtLaserId" to "JT1234567890", "edtCardExpDate" to "01/01/2575").forEach { (id, text) -> (run.find(id) as EditText).setText(text) }
        assertTrue(run.screen(), run.waitFor { ((it.find("edtNationality") as TitleDropDown).findViewById<android.widget.Spinner>(R.id.dropdown).adapter?.count ?: 0) > 1 })
        (run.find("edtNationality") as TitleDropDown).setSelectedItemPosition(1)
        run.settle()
        run.click("btnInfoDone")
        assertTrue(run.screen(), run.waitFor { savedForm()?.personalInfo?.birthDate == "29/02/2547" })
    }

    @Test
    fun emailIsChangedWithTheCodeSentToIt() {
        run.open(FormStatusActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("Personal information") })
        run.click("Personal information")
        assertTrue(run.screen(), run.waitFor { it.shows("btnChangeEmail") && it.shows("somchai@example.com") })
        run.click("btnChangeEmail")
        assertTrue(run.screen(), run.waitFor { it.shows("btn_send_email") })
        (run.find("edtChangeEmail") as TitleEditText).setText("somchai.new@example.com")
        run.click("btn_send_email")
        assertTrue(run.screen(), run.waitFor { it.shows("btn_send_otp") })
        // Sent with no code, the field is flagged and no loading dialog is left over the screen.
        run.click("btn_send_otp")
        assertFalse(run.screen(), run.shows("progressBar"))

        val mail = PaperlessTestAccount.user(run).getAsJsonArray("mail")
        val sent = mail.get(mail.size() - 1).asJsonObject
        assertEquals("somchai.new@example.com", sent.get("to").asString)
        val code = sent.get("text").asString.takeLast(6)
        // A wrong code is refused in words.
        (run.find("edtOtpFromEmail") as TitleEditText).setText(code.dropLast(1) + (if (code.last() == '0') "1" else "0"))
        run.click("btn_send_otp")
        assertTrue(run.screen(), run.waitFor { it.shows("Enter the right code from the e-mail we sent to your new address") })
        (run.find("edtOtpFromEmail") as TitleEditText).setText(code)
        run.click("btn_send_otp")
        assertTrue(run.screen(), run.waitFor { it.shows("btnPositive") })
        run.click("btnPositive")
        assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity && it.shows("somchai.new@example.com") })

        val profile = PaperlessTestAccount.user(run).getAsJsonObject("profile")
        assertEquals("somchai.new@example.com", profile.get("email").asString)
        run.click("btnSaveClose")
        assertTrue(run.screen(), run.waitFor { savedForm()?.personalInfo?.email == "somchai.new@example.com" })
    }

    private fun formState(position: Int): String {
        val model = ViewModelProviders.of(run.current() as FragmentActivity).get(FormStatusViewModel::class.java)
        return model.buildStatusItems(model.stepData.value, false)[position].second
    }

    /** The personal form as the app keeps it in its database. */
    private fun savedForm(): PaperlessPersonalInfoDao? {
        var saved: PaperlessPersonalInfoDao? = null
        val reader = Thread { saved = AppDatabase.getInstance(RuntimeEnvironment.getApplication())?.userDao?.employmentInfo }
        reader.start()
        reader.join()
        return saved
    }
}

/** From the form timeline, fills the four sections of the personal form as a user does; each row turns complete when its section is saved. */
fun fillPersonalForm(run: AppRun) {
    fun row(position: Int): String? = (run.current() as? PersonalFormActivity)?.let {
        ViewModelProviders.of(it).get(PersonalFormViewModel::class.java).menuItems.value?.timeLineList?.get(position)?.state
    }
    fun type(id: String, text: String) = (run.find(id) as EditText).setText(text)

    assertTrue(run.screen(), run.waitFor { it.shows("Personal information") })
    run.click("Personal information")
    // General information
    assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity && it.shows("นาย") && (it.find("txtEmail") as TextView).text.isNotEmpty() })
    run.click("นาย")
    type("edtFirstNameTh", "สมชาย")
    type("edtLastNameTh", "ใจดี")
    type("edtFirstNameEn", "Somchai")
    type("edtLastNameEn", "Jaidee")
    type("edtBirthDate", "12/05/2528")
    type("edtPersonalId", "1101700203212")
    type("edtLaserId", "JT1234567890")
    run.click("checkboxLifeTimeCard")
    assertTrue(run.screen(), run.waitFor { ((it.find("edtNationality") as TitleDropDown).findViewById<android.widget.Spinner>(R.id.dropdown).adapter?.count ?: 0) > 1 })
    (run.find("edtNationality") as TitleDropDown).setSelectedItemPosition(1)
    run.settle()
    run.click("btnInfoDone")
    assertTrue(run.screen(), run.waitFor { row(0) == "complete" })

    // Address and income
    run.click("Address and income")
    assertTrue(run.screen(), run.waitFor { it.shows("btnAddressDone") })
    val home = run.find("homeAddressForm") as EditTextAddressForm
    (home.findViewById<TitleEditText>(R.id.edtHouseNo).findViewById<EditText>(R.id.edtDetail)).setText("99/1")
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    pickLocation(run, home)
    run.click("Inheritance")
    ((run.find("seekBarIncomePerYear") as SeekBarEditText).findViewById<EditText>(R.id.edtMoney)).setText("600000")
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    run.click("btnAddressDone")
    assertTrue(run.screen(), run.waitFor { row(1) == "complete" })

    // Bank account for redemption, FATCA and KYC: the branch is picked once the bank is.
    run.click("FATCA and KYC")
    assertTrue(run.screen(), run.waitFor { it.shows("btnSelectBank") })
    assertFalse(run.find("btnSelectBankBranch")!!.isEnabled)
    run.click("btnSelectBank")
    assertTrue(run.screen(), run.waitFor { it.shows("ธนาคารไทยพาณิชย์") })
    run.click("ธนาคารไทยพาณิชย์")
    assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity && it.shows("ธนาคารไทยพาณิชย์") })
    run.click("btnSelectBankBranch")
    assertTrue(run.screen(), run.waitFor { it.shows("ชิดลม") })
    run.click("ชิดลม")
    assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity && it.shows("ชิดลม") })
    type("edtBankAccountNo", "1234567890")
    type("edtBankAccountName", "Somchai Jaidee")
    run.click("No, not a US person")
    run.click("No, I don't")
    run.click("btnBankDone")
    assertTrue(run.screen(), run.waitFor { row(2) == "complete" && row(0) == "complete" })

    // Investment knowledge
    run.click("Investment knowledge")
    assertTrue(run.screen(), run.waitFor { it.shows("btnInvestDone") })
    run.click("btnInvestDone")
    assertTrue(run.screen(), run.shows("txtInvestError"))
    for (answer in listOf("Mutual funds", "checkboxInvestmentExp", "checkboxWorkExp", "checkboxCertified")) run.click(answer)
    run.click("btnInvestDone")
    assertTrue(run.screen(), run.waitFor { (0..3).all { row(it) == "complete" } && !it.shows("txtInvestError") })
}

/** Picks an address form's postal code, district and sub-district, as a user does in the picker. */
fun pickLocation(run: AppRun, form: EditTextAddressForm) {
    form.findViewById<android.view.View>(R.id.btnLayoutAddEditLocation).performClick()
    assertTrue(run.screen(), run.waitFor { it.shows("edtPostalCode") })
    // The postal code typed a key at a time, a slip mended with the delete key.
    val postalCode = (run.find("edtPostalCode") as TitleEditText).findViewById<EditText>(R.id.edtDetail)
    for (key in "10111") postalCode.append(key.toString())
    postalCode.text.delete(4, 5)
    postalCode.append("0")
    // The code is looked up half a second after the last key.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    assertTrue(run.screen(), run.waitFor { it.shows("กรุงเทพมหานคร") })
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    run.click("btnNext")
    assertTrue(run.screen(), run.waitFor { it.shows("วัฒนา") })
    run.click("วัฒนา")
    assertTrue(run.screen(), run.waitFor { it.shows("คลองตันเหนือ") })
    run.click("คลองตันเหนือ")
    assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity && it.shows("btnAddressDone") })
}
