package com.evnovel.evnovel.ui.paperless

import android.widget.EditText
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.paperless.verify.otp.OTPActivity
import com.evnovel.evnovel.view.form.TitleEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Request an OTP for a phone number, a wrong code is refused, the right one verifies, then a PIN is set; a confirmation that doesn't match says so. */
@RunWith(RobolectricTestRunner::class)
class OtpPinTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        PaperlessTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    @Test
    fun phoneIsVerifiedByItsCodeAndThenAPinIsSet() {
        run.open(OTPActivity::class.java)
        assertTrue(run.screen(), run.waitFor { it.shows("btn_submit_otp") })
        (run.find("txt_otp") as TitleEditText).setText("0812345678")
        // The button takes single clicks only, one a second after the device clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        run.click("btn_submit_otp")
        assertTrue(run.screen(), run.waitFor { it.shows("txt_phone") })
        assertEquals("66812345678", PaperlessTestAccount.user(run).getAsJsonObject("paperless").get("phone").asString)

        val code = PaperlessTestAccount.lastSmsCode(run)
        val wrong = if (code == "000000") "111111" else "000000"
        (run.find("txt_otp") as EditText).setText(wrong)
        assertTrue(run.screen(), run.waitFor { it.shows("The code is not correct") })

        (run.find("txt_otp") as EditText).setText(code)
        assertTrue(run.screen(), run.waitFor { it.shows("btn_pin_setting") })
        run.click("btn_pin_setting")
        // The PIN, a confirmation that doesn't match it, then the right one.
        for (pin in listOf("135792", "135790", "135792")) {
            for (digit in pin) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
                run.click("btnNumpad$digit")
            }
            if (pin == "135790") {
                assertTrue(run.screen(), run.shows("รหัส PIN ที่คุณตั้งไม่ตรงกัน กรุณาลองใหม่อีกครั้ง"))
                assertTrue(!PaperlessTestAccount.user(run).getAsJsonObject("paperless").has("pin"))
            }
            // The screen turns to the confirmation a moment after the sixth digit (after a mismatch, once the dots stop shaking).
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            run.settle()
        }
        assertTrue(run.screen(), run.waitFor { PaperlessTestAccount.user(run).getAsJsonObject("paperless").has("pin") })
        assertEquals("135792", PaperlessTestAccount.user(run).getAsJsonObject("paperless").get("pin").asString)
    }
}
