package com.evnovel.evnovel.ui.paperless

import android.widget.EditText
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao
import com.evnovel.evnovel.ui.paperless.form.FormStatusActivity
import com.evnovel.evnovel.ui.paperless.form.info.PersonalFormActivity
import com.evnovel.evnovel.view.form.EditTextAddressForm
import com.evnovel.evnovel.view.form.SeekBarEditText
import com.evnovel.evnovel.view.form.TitleEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * J47: the address is picked by postal code, then district and sub-district, the income filled in, and the section saved.
 * J48: a bank and one of its branches are picked for redemptions and saved with the form.
 * J49: the e-mail is changed with the code the backend mails to the new address.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalFormTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        // Dropdowns select as on a device: a position outside the list selects nothing.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        run = AppRun.withBackend()
        PaperlessTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun addressPickedByPostalCodeAndDistrictIsSavedWithTheIncome() {
        run.open(FormStatusActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("Personal information") })
        run.click("Personal information")
        assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity && it.shows("Address and income") })
        run.click("Address and income")
        assertTrue(run.screen(), run.waitFor { it.shows("btnAddressDone") })

        val home = run.find("homeAddressForm") as EditTextAddressForm
        (home.findViewById<TitleEditText>(R.id.edtHouseNo).findViewById<EditText>(R.id.edtDetail)).setText("99/1")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        home.findViewById<android.view.View>(R.id.btnLayoutAddEditLocation).performClick()
        assertTrue(run.screen(), run.waitFor { it.shows("edtPostalCode") })
        (run.find("edtPostalCode") as TitleEditText).setText("10110")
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

        run.click("Business")
        ((run.find("seekBarIncomePerYear") as SeekBarEditText).findViewById<EditText>(R.id.edtMoney)).setText("600000")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        run.click("btnAddressDone")

        assertTrue(run.screen(), run.waitFor { savedForm()?.personalAddress?.addressList?.get(0)?.subDistrict == "คลองตันเหนือ" })
        val address = savedForm()!!.personalAddress!!
        val homeAddress = address.addressList!![0]
        assertEquals("99/1", homeAddress.houseNo)
        assertEquals("10110", homeAddress.postalCode)
        assertEquals("10", homeAddress.provinceCode)
        assertEquals("วัฒนา", homeAddress.district)
        assertEquals(600000.0, address.incomePerYear, 0.0)
        assertEquals("Employee", address.occupation)
        assertTrue(address.incomeFrom!!.isNotEmpty())
    }

    @Test
    fun bankAndBranchArePickedForRedemption() {
        run.open(PersonalFormActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("btnSelectBank") })
        run.click("btnSelectBank")
        assertTrue(run.screen(), run.waitFor { it.shows("ธนาคารไทยพาณิชย์") })
        run.click("ธนาคารไทยพาณิชย์")
        assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity })
        run.click("btnSelectBankBranch")
        assertTrue(run.screen(), run.waitFor { it.shows("ชิดลม") })
        run.click("ชิดลม")
        assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity })
        run.click("btnSaveClose")

        assertTrue(run.screen(), run.waitFor { savedForm()?.personalInfo?.bankBranch?.contains("0111") == true })
        assertTrue(savedForm()!!.personalInfo!!.bankName!!.contains("\"SCB\""))
    }

    @Test
    fun emailIsChangedWithTheCodeSentToIt() {
        run.open(PersonalFormActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("btnChangeEmail") })
        run.click("btnChangeEmail")
        assertTrue(run.screen(), run.waitFor { it.shows("btn_send_email") })
        (run.find("edtChangeEmail") as TitleEditText).setText("somchai.new@example.com")
        run.click("btn_send_email")
        assertTrue(run.screen(), run.waitFor { it.shows("btn_send_otp") })

        val mail = PaperlessTestAccount.user(run).getAsJsonArray("mail")
        val sent = mail.get(mail.size() - 1).asJsonObject
        assertEquals("somchai.new@example.com", sent.get("to").asString)
        (run.find("edtOtpFromEmail") as TitleEditText).setText(sent.get("text").asString.takeLast(6))
        run.click("btn_send_otp")
        assertTrue(run.screen(), run.waitFor { it.shows("btnPositive") })
        run.click("btnPositive")
        assertTrue(run.screen(), run.waitFor { it.current() is PersonalFormActivity })

        val profile = PaperlessTestAccount.user(run).getAsJsonObject("profile")
        assertEquals("somchai.new@example.com", profile.get("email").asString)
        run.click("btnSaveClose")
        assertTrue(run.screen(), run.waitFor { savedForm()?.personalInfo?.email == "somchai.new@example.com" })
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
