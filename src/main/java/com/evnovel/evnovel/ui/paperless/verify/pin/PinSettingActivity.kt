/*
 * Runs a two-step PIN entry dialog in which numpad taps go to PinSettingViewModel and the activity
 * only redraws from its LiveData. The pinInput observer fills the dots and, at six digits, moves
 * the prompt to the confirm step after a short delay. The pinConfirm observer checks whether the
 * two entries match, then either submits the PIN behind a progress indicator or plays a
 * shake-and-vibrate error before clearing the confirm entry. Server results arrive through
 * pinResponse or errorLiveData, and both dismiss the progress indicator. A successful response
 * finishes with RESULT_OK, while the close icon finishes with RESULT_CANCELED.
 */
package com.evnovel.evnovel.ui.paperless.verify.pin

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.paperless.PINResponseMessage
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.AnalyticsManager

/**
 * Two-step screen for setting a 6-digit PIN: enter it, then enter it again, then submit it for
 * MemoryCard.evnovelId.
 */
class PinSettingActivity : BaseDialogActivity(), View.OnClickListener {

    /**
     * Created in onDialogAttached and dereferenced with !! in the observers and the animation
     * listener, so it must exist before any of them run.
     */
    private var handler: Handler? = null

    /**
     * Scoped to this activity through ViewModelProviders, so the entered digits live in the
     * ViewModel rather than in the views.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(PinSettingViewModel::class.java)
    }

    /**
     * Looked up only on first use, which is the first mismatch animation.
     */
    private val vibrator by lazy {
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Passed as the first argument of every analytics event sent from this screen.
     */
    val className = PinSettingActivity::class.java.simpleName

    /**
     * The observers are registered through onDialogDestroyed before onDialogAttached creates the
     * handler and wires the buttons. LiveData delivers values only once the activity is started,
     * so the handler is set before any observer code runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_pin_setting)
        onDialogDestroyed()
        onDialogAttached()
    }

    override fun onDialogAttached() {
        handler = Handler()
        // Closing discards whatever was typed and reports RESULT_CANCELED to the caller.
        findViewById<ImageView>(ViewIds.img_close).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        (findViewById<TextView>(ViewIds.txt_pin_desc)).text = "ตั้งรหัส PIN 6 หลัก"

        // All ten digit buttons and the back key share this activity as their click listener, and
        // onClick tells them apart by view id.
        findViewById<Button>(ViewIds.btnNumpad1).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnNumpad2).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnNumpad3).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnNumpad4).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnNumpad5).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnNumpad6).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnNumpad7).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnNumpad8).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnNumpad9).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnNumpad0).setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.btnNumpadBack).setOnClickListener(this)
    }

    override fun onDialogDestroyed() {
        super.onDialogDestroyed()
        // Redraws the dots for the first entry and starts the confirm step when it reaches six
        // digits.
        viewModel.pinInput.observe(this@PinSettingActivity, Observer {
            updateDots(it!!.length)
            if (it.length == 6) {
                AnalyticsManager.FinalyticHandler.trackCustomClicked(
                    className, "open", "on_load",
                    "nter_flow",
                    "pin_create"
                )
                // The 150 ms delay lets the sixth dot show as filled before showConfirmMessage
                // empties every dot for the second entry.
                handler!!.postDelayed({ showConfirmMessage() }, 150)
            }
        })

        // Runs on every update of the confirmation entry, so any error text is cleared and the
        // dots are redrawn each time it changes.
        viewModel.pinConfirm.observe(this@PinSettingActivity, Observer {
            clearErrorText()
            updateDots(it!!.length)
            if (it.length == 6) {
                if (viewModel.isPinMatching()) {
                    AnalyticsManager.FinalyticHandler.trackCustomClicked(
                        className, "open", "on_load",
                        "nter_flow",
                        "pin_create_confirm"
                    )
                    // Progress is dismissed only by the pinResponse or errorLiveData observer, so
                    // it stays up until the submit produces one of them.
                    showProgress(false)
                    viewModel.submitPin(MemoryCard.INSTANCE.evnovelId)
                } else {
                    // The confirm entry is not cleared here; the mismatch animation clears it once
                    // it has finished.
                    showMismatchMessage()
                }
            }
        })

        viewModel.pinResponse.observe(
            this@PinSettingActivity,
            Observer<BaseResponseLegacy<PINResponseMessage>> {
                // Progress is dismissed on every response. The screen finishes only when success
                // is true and status is 1; any other result leaves it open and clears the
                // confirmation entry.
                dismissProgress()
                if (it?.success == true && it.data?.status == 1) {
                    finishWithResult()
                } else {
                    viewModel.clearPinConfirm()
                }
            })

        // Handles a failed submit by dismissing progress and clearing the confirm entry, so the
        // user must retype the confirmation.
        viewModel.errorLiveData.observe(
            this@PinSettingActivity,
            Observer<BaseErrorResponseLegacy> {
                dismissProgress()
                viewModel.clearPinConfirm()
                //processing error message
                if (it?.data?.firstOrNull()?.code?.isNotEmpty() == true) {
                    // Text is shown only when the first error entry has a non-empty code. For
                    // example, code "401" with message "x" shows "error 401 : x". This is also the
                    // only place txt_error is made visible.
                    findViewById<TextView>(ViewIds.txt_error).text =
                        "error ${it?.data?.get(0)?.code} : ${it?.data?.get(0)?.message}"
                    findViewById<TextView>(ViewIds.txt_error).visibility = View.VISIBLE
                }

            })
    }

    /**
     * Any tap, including back, first clears the error text.
     */
    override fun onClick(view: View?) {
        clearErrorText()
        // Ids are matched against R.id constants, and an id with no branch does nothing beyond
        // clearing the error text.
        when (view!!.id) {
            R.id.btnNumpadBack -> {
                viewModel.deleteLastDigit()
            }
            R.id.btnNumpad1 -> {
                viewModel.addPinDigit("1")
            }
            R.id.btnNumpad2 -> {
                viewModel.addPinDigit("2")

            }
            R.id.btnNumpad3 -> {
                viewModel.addPinDigit("3")

            }
            R.id.btnNumpad4 -> {
                viewModel.addPinDigit("4")

            }
            R.id.btnNumpad5 -> {
                viewModel.addPinDigit("5")

            }
            R.id.btnNumpad6 -> {
                viewModel.addPinDigit("6")

            }
            R.id.btnNumpad7 -> {
                viewModel.addPinDigit("7")

            }
            R.id.btnNumpad8 -> {
                viewModel.addPinDigit("8")

            }
            R.id.btnNumpad9 -> {
                viewModel.addPinDigit("9")
            }
            R.id.btnNumpad0 -> {
                viewModel.addPinDigit("0")

            }
        }

    }

    /**
     * Resets all six dots to hollow, then fills the first counter of them. For example, a counter
     * of 3 fills dots one to three and leaves four to six hollow.
     */
    private fun updateDots(counter: Int) {
        resetDots()
        // Values outside 1 to 6, such as 0, match no branch and leave every dot hollow.
        when (counter) {
            1 -> findViewById<ImageView>(ViewIds.dot_one).setImageResource(R.drawable.filled_circle_default)
            2 -> {
                (findViewById<ImageView>(ViewIds.dot_one)).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_two).setImageResource(R.drawable.filled_circle_default)
            }
            3 -> {
                (findViewById<ImageView>(ViewIds.dot_one)).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_two).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_three).setImageResource(R.drawable.filled_circle_default)
            }
            4 -> {
                (findViewById<ImageView>(ViewIds.dot_one)).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_two).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_three).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_four).setImageResource(R.drawable.filled_circle_default)
            }
            5 -> {
                (findViewById<ImageView>(ViewIds.dot_one)).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_two).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_three).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_four).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_five).setImageResource(R.drawable.filled_circle_default)
            }
            6 -> {
                (findViewById<ImageView>(ViewIds.dot_one)).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_two).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_three).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_four).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_five).setImageResource(R.drawable.filled_circle_default)
                findViewById<ImageView>(ViewIds.dot_six).setImageResource(R.drawable.filled_circle_default)
            }
        }
    }

    /**
     * Puts all six dots back to the hollow drawable, whatever state they were in, including the
     * error drawable.
     */
    private fun resetDots() {
        (findViewById<ImageView>(ViewIds.dot_one)).setImageResource(R.drawable.hollow_circle)
        (findViewById<ImageView>(ViewIds.dot_two)).setImageResource(R.drawable.hollow_circle)
        (findViewById<ImageView>(ViewIds.dot_three)).setImageResource(R.drawable.hollow_circle)
        (findViewById<ImageView>(ViewIds.dot_four)).setImageResource(R.drawable.hollow_circle)
        (findViewById<ImageView>(ViewIds.dot_five)).setImageResource(R.drawable.hollow_circle)
        (findViewById<ImageView>(ViewIds.dot_six)).setImageResource(R.drawable.hollow_circle)
    }

    /**
     * Switches the screen to the confirm step by clearing the error, emptying the dots and
     * changing the prompt text.
     */
    private fun showConfirmMessage() {
        clearErrorText()
        resetDots()
        (findViewById<TextView>(ViewIds.txt_pin_desc)).text = "ยืนยันรหัส PIN อีกครั้ง"
    }

    /**
     * Only blanks the text, so the view keeps whatever visibility errorLiveData gave it.
     */
    private fun clearErrorText() {
        (findViewById<TextView>(ViewIds.txt_error)).text = ""
    }

    /**
     * Shows the mismatch text, then marks and shakes the dots.
     */
    private fun showMismatchMessage() {
        findViewById<TextView>(ViewIds.txt_error).text =
            "รหัส PIN ที่คุณตั้งไม่ตรงกัน กรุณาลองใหม่อีกครั้ง"
        playErrorAnimation()
    }

    /**
     * Turns all six dots to the error drawable and starts one shared Animation instance on each of
     * them, so the listener below is attached to that single instance.
     */
    private fun playErrorAnimation() {
        val hyperspaceJump = AnimationUtils.loadAnimation(this, R.anim.horizontal_vibrate_animation)
        //Perform the shape change
        findViewById<ImageView>(ViewIds.dot_one).setImageResource(R.drawable.filled_circle_error)
        findViewById<ImageView>(ViewIds.dot_two).setImageResource(R.drawable.filled_circle_error)
        findViewById<ImageView>(ViewIds.dot_three).setImageResource(R.drawable.filled_circle_error)
        findViewById<ImageView>(ViewIds.dot_four).setImageResource(R.drawable.filled_circle_error)
        findViewById<ImageView>(ViewIds.dot_five).setImageResource(R.drawable.filled_circle_error)
        findViewById<ImageView>(ViewIds.dot_six).setImageResource(R.drawable.filled_circle_error)

        findViewById<ImageView>(ViewIds.dot_one).animation = hyperspaceJump
        findViewById<ImageView>(ViewIds.dot_two).animation = hyperspaceJump
        findViewById<ImageView>(ViewIds.dot_three).animation = hyperspaceJump
        findViewById<ImageView>(ViewIds.dot_four).animation = hyperspaceJump
        findViewById<ImageView>(ViewIds.dot_five).animation = hyperspaceJump
        findViewById<ImageView>(ViewIds.dot_six).animation = hyperspaceJump

        findViewById<ImageView>(ViewIds.dot_one).startAnimation(hyperspaceJump)
        findViewById<ImageView>(ViewIds.dot_two).startAnimation(hyperspaceJump)
        findViewById<ImageView>(ViewIds.dot_three).startAnimation(hyperspaceJump)
        findViewById<ImageView>(ViewIds.dot_four).startAnimation(hyperspaceJump)
        findViewById<ImageView>(ViewIds.dot_five).startAnimation(hyperspaceJump)
        findViewById<ImageView>(ViewIds.dot_six).startAnimation(hyperspaceJump)

        //Simple animation listener class
        hyperspaceJump.setAnimationListener(object : Animation.AnimationListener {
            // Vibrates for 1000 ms when the shake begins.
            override fun onAnimationStart(animation: Animation) {
                //Input value in milliseconds
                vibrator.vibrate(1000)
            }

            override fun onAnimationRepeat(animation: Animation) {}

            // The confirm entry is cleared one second after the shake ends, so the red dots stay
            // visible for that time before any resulting pinConfirm update redraws them.
            override fun onAnimationEnd(animation: Animation) {
                handler!!.postDelayed(
                    { viewModel.clearPinConfirm() }, 1000
                )

            }
        })
    }


    /**
     * Reached only from the pinResponse observer after a response with success true and status 1.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
