/*
 * Collects a drawn signature and the disclaimer consent, then uploads them. The pad is an
 * ImageView whose bitmap is created on the first touch and drawn on by the touch listener, which
 * also sets the signed flag; the clear button whitens the bitmap and resets the flag. confirm
 * requires both consent and a stroke, saves the bitmap through the view model and uploads the
 * file. The upload result triggers syncSegregateToRoom. statusText then marks the signature as
 * submitted and leaves the screen, and upload errors dismiss the progress and show a dialog.
 */
package com.evnovel.evnovel.ui.paperless.form.signature

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.ui.paperless.form.save.SaveMandatoryActivity

/**
 * Signature step: the user accepts the signature disclaimer, signs on the pad and confirms. The
 * signature is saved as a file, uploaded as "photo_signature" and stored with the card photos;
 * then the mandatory data is submitted (SaveMandatoryActivity), or, in the tax-saving flow, the
 * screen returns to its caller.
 */
class SignatureActivity : BaseDialogActivity() {

    private val viewModel: SignatureViewModel by lazy {
        ViewModelProviders.of(this).get(SignatureViewModel::class.java)
    }

    /**
     * A non-empty extra marks the tax-saving flow. In that flow the uploaded file path is stored,
     * and the screen returns RESULT_OK instead of opening SaveMandatoryActivity.
     */
    private val isSegregate: Boolean by lazy {
        !intent.getStringExtra("segregate_new_oa_mandatory").isNullOrEmpty()
    }

    /**
     * Null until the pad is first touched, so the clear button has nothing to erase before that.
     */
    private var signature: Bitmap? = null
    /**
     * Set by any drawn segment and cleared by the clear button; confirm refuses to go on while it
     * is false.
     */
    private var signed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signature)

        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.icon_navigation_arrowleft)
            setNavigationOnClickListener { finish() }
        }
        val agree = findViewById<CheckBox>(R.id.checkboxAgreeSignature)
        // The consent is kept in the view model, so the checkbox starts from the stored value and
        // every change is written back.
        agree.isChecked = viewModel.isSignatureAgreed()
        agree.setOnCheckedChangeListener { _, checked -> viewModel.setSignatureAgreement(checked) }

        setupPad(findViewById(R.id.imgSignaturePad))
        findViewById<AppCompatButton>(R.id.btnClearSignature).setOnClickListener {
            signature?.eraseColor(Color.WHITE)
            signed = false
            findViewById<ImageView>(R.id.imgSignaturePad).invalidate()
        }
        findViewById<AppCompatButton>(R.id.btnConfirmSignature).setOnClickListener { confirm(agree.isChecked) }

        viewModel.agreementData.observe(this, Observer {
            findViewById<TextView>(R.id.tvSignatureDisclaimer).text = it?.description ?: ""
        })
        viewModel.uploadPhotoData.observe(this, Observer {
            if (isSegregate) viewModel.setPhotoPath(it?.filePath)
            // Runs in both flows; only the tax-saving flow records the uploaded file path first.
            viewModel.syncSegregateToRoom(this)
        })
        viewModel.uploadError.observe(this, Observer {
            dismissProgress()
            showErrorMessageDialog(getString(R.string.txt_error_title_something_wrong), it?.message ?: "", getString(R.string.btn_txt_ok))
        })
        viewModel.statusText.observe(this, Observer {
            dismissProgress()
            // The signature is marked as submitted before the screen exits, whichever way it
            // exits.
            viewModel.setSignatureSubmitted(true)
            if (isSegregate) {
                setResult(Activity.RESULT_OK)
            } else {
                startActivity(Intent(this, SaveMandatoryActivity::class.java))
            }
            finish()
        })

        // The tax-saving flow keeps its photos in the segregate record, the ordinary one in the photo table.
        if (isSegregate) viewModel.getSegregateInfoData(this, this) else viewModel.observeSegregateEntity(this, this)
        // Requested after every observer is attached; agreementData fills in the disclaimer when
        // it arrives.
        viewModel.requestAgreement()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPad(pad: ImageView) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            strokeWidth = 6f
            style = Paint.Style.STROKE
        }
        // These are shared across touch events: the end point of one segment becomes the start of
        // the next.
        var lastX = 0f
        var lastY = 0f
        // The bitmap takes the pad's size at the first touch and starts white. Each side is at
        // least 1, because a bitmap cannot have a side of zero.
        pad.setOnTouchListener { view, event ->
            val bitmap = signature ?: Bitmap.createBitmap(
                view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888
            ).also {
                it.eraseColor(Color.WHITE)
                signature = it
                pad.setImageBitmap(it)
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.x
                    lastY = event.y
                }
                // Each move or release draws from the previous point. A plain tap, a down and an
                // up at one spot, therefore still counts as signed.
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                    Canvas(bitmap).drawLine(lastX, lastY, event.x, event.y, paint)
                    lastX = event.x
                    lastY = event.y
                    signed = true
                    pad.invalidate()
                }
            }
            // Returning true consumes the down event, which the pad needs in order to receive the
            // move and up events that follow.
            true
        }
    }

    private fun confirm(agreed: Boolean) {
        if (!agreed || !signed) {
            showErrorMessageDialog(
                getString(R.string.txt_error_title_signature_missing),
                getString(R.string.txt_error_message_signature_missing),
                getString(R.string.btn_txt_ok)
            )
            return
        }
        // If the file cannot be saved, confirm returns quietly, with no progress shown and no
        // upload.
        val uri = viewModel.saveBitmapToFile(this, signature) ?: return
        showProgress(false)
        viewModel.uploadPhoto(uri.path, SignatureViewModel.photoSignature)
    }
}
