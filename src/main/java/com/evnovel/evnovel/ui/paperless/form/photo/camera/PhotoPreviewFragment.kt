/*
 * Shows a captured ID-card front, back or selfie photo for confirmation, then either saves it and
 * advances the step flow or sends the user back to the camera. The actionType and photoType
 * arguments drive every branch. "add" previews a raw file from the external "raw" folder with a
 * tilted, translucent two-line stamp drawn over it, while "edit" shows the path already stored in
 * the shared PhotoPaperlessStateViewModel. Saving in "add" mode reads the shown bitmap back from
 * the ImageView, writes it as a scaled JPEG, passes its path to the view model and advances the
 * step states. The view model's status LiveData then dismisses the progress and, for the selfie,
 * finishes the activity.
 */
package com.evnovel.evnovel.ui.paperless.form.photo.camera

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.manager.AnalyticsManager
import com.evnovel.evnovel.ui.paperless.form.photo.PhotoPaperlessStateViewModel
import com.bumptech.glide.Glide
import com.evnovel.evnovel.util.HttpLogger
import java.io.File

/**
 * Step indices used with the view model map front to 0, back to 1 and selfie to 2 throughout this
 * class.
 */
class PhotoPreviewFragment : BaseCameraFragment() {
    private val tag = PhotoPreviewFragment::class.java.simpleName
    /**
     * Read from the arguments on first access; a missing value becomes an empty string, which only
     * matches the else branches of the photo-type checks.
     */
    private val photoType by lazy {
        arguments?.getString("photoType") ?: ""
    }

    private val actionType by lazy {
        arguments?.getString("actionType") ?: ""
    }

    /**
     * Only forwarded to CameraFragment.newInstance when an edit-mode retake opens the camera
     * again.
     */
    private val segregate by lazy {
        arguments?.getString("segregate_new_oa_mandatory") ?: ""
    }

    /**
     * Scoped to the host activity, so every fragment of that activity sees the same photo paths
     * and step states; activity!! throws if this is first read while detached.
     */
    private val viewModel: PhotoPaperlessStateViewModel by lazy {
        ViewModelProviders.of(activity!!).get(PhotoPaperlessStateViewModel::class.java)
    }

    // region Bitmap Saving (Stamped)
    private fun saveScaledBitmap(bitmap: Bitmap, fileName: String): Uri? {
        // Portrait only when strictly taller, so a square bitmap takes the landscape size.
        val isPortrait = bitmap.height > bitmap.width
        var filePath = ""
        try {
            val options = BitmapFactory.Options()
            options.inSampleSize = calculateInSampleSize(options, 100, 100)
            options.inJustDecodeBounds = false
            // A 3000x4000 source becomes 1440x1920 and a 4000x3000 source becomes 1920x1440; the
            // sample-size options above are not passed to this call.
            val finalBitmap = Bitmap.createScaledBitmap(bitmap, if (isPortrait) 1440 else 1920, if (isPortrait) 1920 else 1440, true)
            val dir = activity!!.filesDir
            val file = File(dir, fileName)
            // openFileOutput writes into filesDir under the same name that file points to, so the
            // absolute path taken below names the JPEG just written at quality 85.
            val fOut = activity!!.openFileOutput(fileName, Context.MODE_PRIVATE)
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut)
            fOut.flush()
            fOut.close()
            filePath = file.absolutePath
        } catch (e: Exception) {
            Log.e("Your Error Message", e.message.toString())
        } finally {
            // Any failure leaves the path empty, so no uri is returned
            val absFile = File(filePath)
            return if (absFile.exists()) Uri.fromFile(absFile) else null
        }
    }

    // endregion
    // region Photo Helper
    private fun createPhotoFile(): Uri? {
        try {
            // The path previously stored for this photo type is deleted and a media-scan broadcast
            // is sent for its uri before a new file is made.
            val oldFilePath = viewModel.getPhotoValue(arguments!!.getString("photoType") ?: "")
            val file = File(oldFilePath)
            if (file.exists()) {
                file.delete()
                activity!!.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
            }
            // Unknown or missing photo types fall back to the front-card name.
            val fileNamePrefix = when (arguments!!.getString("photoType")) {
                "photo_id_front" -> "stamp_front.jpg"
                "photo_id_back" -> "stamp_back.jpg"
                "photo_selfie" -> "stamp_selfie.jpg"
                else -> "raw_front.jpg"
            }
            // The millisecond prefix gives each save a new name, such as
            // "<millis>_stamp_selfie.jpg".
            val fileName = "${System.currentTimeMillis()}_$fileNamePrefix"
            val storageDir = activity!!.getExternalFilesDir("raw")
            val real = File(storageDir, fileName)
            real.createNewFile()
            (requireView().findViewById<ImageView>(ViewIds.preview_image)).invalidate()
            // Whatever the ImageView shows is saved, so in add mode that is the stamped image
            // Glide loaded; if the drawable is not a BitmapDrawable the cast throws, the catch
            // logs it and null is returned.
            val bitmap = ((requireView().findViewById<ImageView>(ViewIds.preview_image)).drawable as BitmapDrawable).bitmap
            if (bitmap != null) {
                return saveScaledBitmap(bitmap, fileName)
            }
        } catch (e: Exception) {
            Log.e(tag, "create file from Bitmap ${e.message}")
        }

        return null
    }

    // endregion
    // region Bitmap Loading (Stamped)
    private fun showStampedBitmap() {
        var bitmap: Bitmap? = null
        var rotatedCopyBitmap: Bitmap? = null
        try {
            var fileNameToSave = "raw_front.jpg" // name
            // Selects which raw file to preview: back and selfie have their own names, and every
            // other type reads raw_front.jpg.
            when (arguments!!.getString("photoType")) {
                "photo_id_back" -> fileNameToSave = "raw_back.jpg"
                "photo_selfie" -> fileNameToSave = "raw_selfie.jpg"
            }
            val storageDir = activity!!.getExternalFilesDir("raw")
            val imageFile = File(storageDir, fileNameToSave)
            // Returning here shows nothing; the finally block still runs but both bitmaps are
            // still null.
            if (!imageFile.exists()) return

            bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
            val filePath = imageFile.absolutePath
            val exif = ExifInterface(filePath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

            val matrix = Matrix()
            // For example, EXIF orientation 6 gives a 90 degree pre-rotation; an identity matrix
            // is used when the result is 0.
            val rotationDegrees = getRotationDegrees(orientation)
            if (rotationDegrees != 0) matrix.preRotate(rotationDegrees.toFloat())
            if (bitmap != null) {
                rotatedCopyBitmap = createRotationBitmap(bitmap, matrix)
                if (rotatedCopyBitmap != null) {
                    // Canvas needs a mutable bitmap, so a mutable ARGB_8888 copy is drawn on; this
                    // copy is not recycled in finally because Glide displays it.
                    val resultBitmap = rotatedCopyBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    val stamp1 = resources.getString(R.string.txt_paperless_photo_stamp_1)
                    val stamp2 = resources.getString(R.string.txt_paperless_photo_stamp_2)
                    val canvas = Canvas(resultBitmap)
                    val maxSize = if (resultBitmap.height > resultBitmap.width) resultBitmap.height else resultBitmap.width
                    // Equals the longer side divided by 18, so a 4000-pixel long side gives text
                    // about 222 pixels tall.
                    val textSize = maxSize / (2 * 3.0f) / 3.0f
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.typeface = Typeface.createFromAsset(activity?.assets, "fonts/RSU_Regular.ttf") // typeface
                    paint.color = Color.rgb(0, 0, 0) // color code
                    // Alpha 140 out of 255 makes the black text translucent; the white shadow
                    // below offsets it by 5 pixels.
                    paint.alpha = 140
                    paint.textSize = textSize // size
                    paint.setShadowLayer(10f, 5f, 5f, Color.WHITE)
                    val bounds = Rect()
                    paint.getTextBounds(stamp1, 0, stamp1.length, bounds)
                    val x = resultBitmap.width / 2.0f
                    val y = resultBitmap.height / 2.0f
                    // Rotates the canvas 30 degrees counterclockwise around the image centre, so
                    // both text lines are drawn tilted across the middle.
                    canvas.rotate(-30.0f, x, y)
                    // The second line is placed below the first one, measured from the first line's bounds
                    val textY = (resultBitmap.height / 2).toFloat() - bounds.height() / 2
                    // Subtracting half the measured width centres the first line horizontally on
                    // the image.
                    canvas.drawText(stamp1, (resultBitmap.width / 2).toFloat() - bounds.width() / 2, textY, paint)
                    // Bounds are measured again so the second line is centred by its own width;
                    // its vertical offset is a fixed 250 pixels whatever the text size.
                    paint.getTextBounds(stamp2, 0, stamp2.length, bounds)
                    canvas.drawText(stamp2, (resultBitmap.width / 2).toFloat() - bounds.width() / 2, textY + 250, paint)
                    if (resultBitmap != null) {
                        Glide.with(this).asBitmap().load(resultBitmap).into((requireView().findViewById<ImageView>(ViewIds.preview_image))) // image
                    }
                } else {
                    HttpLogger.logDebugWithTag(tag, "fail to create tmp bitmap")
                }
            }
        } catch (e: Exception) {
            HttpLogger.logDebugWithTag(tag, "createStampBitmap : ${e.message}")
        } finally {
            // Frees the decoded and rotated source bitmaps on success, early return and exception
            // alike, once the stamped copy holds the pixels.
            bitmap?.recycle()
            rotatedCopyBitmap?.recycle()
        }
    }

    private fun createRotationBitmap(bitmap: Bitmap, matrix: Matrix): Bitmap {
        // Applies the rotation matrix to the whole bitmap; the true flag filters pixels while
        // rotating.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun getRotationDegrees(orientation: Int): Int {
        // These are the EXIF orientation codes that ExifInterface names ORIENTATION_ROTATE_90 (6),
        // ORIENTATION_ROTATE_180 (3) and ORIENTATION_ROTATE_270 (8); mirrored and other codes map
        // to 0.
        return when (orientation) {
            6 -> 90
            3 -> 180
            8 -> 270
            else -> 0
        }
    }

    // endregion
    // region Bitmap Loading (Not stamped)
    private fun showTakenPhoto() {
        try {
            // Edit mode shows the stored file as it is, with no stamp; a missing file is only
            // logged.
            val filePath = viewModel.getPhotoValue(arguments!!.getString("photoType") ?: "")
            val file = File(filePath)
            if (file.exists()) {
                Glide.with(this).asBitmap().load(file).into((requireView().findViewById<ImageView>(ViewIds.preview_image)))
            } else Log.e(tag, "file not found")
        } catch (e: Exception) {
            Log.e(tag, "getShowTakenPhoto : ${e.message}")
        }
    }

    // endregion
    // region Bitmap Saving
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        // The values come from whatever options are passed in; bounds that were never decoded read
        // as 0, and 1 is returned.
        val width = options.outWidth
        var inSampleSize = 1

        // Example: 1000x800 with 100x100 requested gives halves 500 and 400, and the loop doubles
        // to 2, 4 and 8, then stops because 400/8 is under 100, returning 8.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    // endregion
    // region Request Save and Proceed
    private fun saveAndProceed() {
        // A null uri only logs, so no progress is shown and no step changes.
        val uri = createPhotoFile()
        if (uri != null) {
            val photoType = arguments!!.getString("photoType")
            val path: String = uri.path ?: ""

            when (photoType) {
                "photo_id_front" -> {
                    // Progress stays on screen until the matching status observer registered in
                    // onTertiaryAction fires.
                    showProgress(true)
                    viewModel.setPhotoResult(path, arguments!!.getString("photoType")!!)
                    viewModel.setStepState(0, "complete")
                    // Completing one step marks the next one pending; the selfie branch has no
                    // next step to open.
                    viewModel.setStepState(1, "pending")
                    viewModel.setPhotoUploadResult(activity!!, uri.path, "photo_id_front")
                }
                "photo_id_back" -> {
                    showProgress(true)
                    viewModel.setPhotoResult(path, arguments!!.getString("photoType")!!)
                    viewModel.setStepState(1, "complete")
                    viewModel.setStepState(2, "pending")
                    viewModel.setPhotoUploadResult(activity!!, uri.path, "photo_id_back")
                }
                "photo_selfie" -> {
                    showProgress(true)
                    viewModel.setPhotoResult(path, arguments!!.getString("photoType")!!)
                    viewModel.setStepState(2, "complete")
                    // After this upload the selfieStatus observer closes the activity.
                    viewModel.setPhotoUploadResult(activity!!, uri.path, "photo_selfie")
                }
            }
        } else {
            Log.e(tag, "image uri null")
        }
    }

    // endregion
    // region Retake Photo
    private fun retakePhoto() {
        // Resets this type's step to pending before the camera is reopened.
        val photoType = arguments!!.getString("photoType")
        if (photoType != null) {
            when (photoType) {
                "photo_selfie" -> viewModel.setStepState(2, "pending")
                "photo_id_front" -> viewModel.setStepState(0, "pending")
                "photo_id_back" -> viewModel.setStepState(1, "pending")
            }
        }
        // Replace plus addToBackStack means pressing back from the new camera returns to this
        // preview.
        fragmentManager!!.beginTransaction().replace(R.id.container_photo, CameraFragment.newInstance(arguments!!.getString("photoType") ?: "", segregate)).addToBackStack(null).commit()
    }

    // endregion
    // region SaveBtn Update
    private fun updateSaveButton() {
        // Sets the button label: the selfie gets a finishing label and the card sides share
        // another. A step is set back to pending only if it is not already complete, so revisiting
        // a finished step keeps its state.
        val photoType = arguments!!.getString("photoType")
        if (photoType != null) {
            when (photoType) {
                "photo_selfie" -> {
                    (requireView().findViewById<Button>(ViewIds.btn_save_photo)).text = "เสร็จ"
                    if (!viewModel.isStepComplete(2)) viewModel.setStepState(2, "pending")
                }
                "photo_id_front" -> {
                    (requireView().findViewById<Button>(ViewIds.btn_save_photo)).text = "ต่อไป"
                    if (!viewModel.isStepComplete(0)) viewModel.setStepState(0, "pending")
                }
                "photo_id_back" -> {
                    (requireView().findViewById<Button>(ViewIds.btn_save_photo)).text = "ต่อไป"
                    if (!viewModel.isStepComplete(1)) viewModel.setStepState(1, "pending")
                }
            }
        }
    }

    // endregion
    // region Close Activity
    private fun closeActivity() {
        // activity!! throws when detached; the catch only logs it.
        try {
            activity!!.finish()
        } catch (e: Exception) {
            Log.e(tag, "requestSaveAndClose : ${e.message}")
        }
    }

    override fun onTertiaryAction() {
        super.onTertiaryAction()
        // The observers are bound to the fragment's lifecycle, and each ignores the value it
        // receives, so any change of a status dismisses the progress.
        viewModel.frontStatus.observe(this, Observer {
            dismissProgress()
        })
        viewModel.backStatus.observe(this, Observer {
            dismissProgress()
        })
        viewModel.selfieStatus.observe(this, Observer {
            // The selfie status also records the finish event and closes the activity.
            AnalyticsManager.trackCustomClicked(tag, "click_finish_oa_idcard", "on_click", "nter_flow", null)
            dismissProgress()
            closeActivity()
        })
    }
    // endregion

    override fun onPrimaryAction() {
        super.onPrimaryAction()

        // Unknown types are reported under the front-card screen name.
        val sendAnalyticScreenName = when (photoType) {
            "photo_id_front" -> "oa_idcard_front_confirm"
            "photo_id_back" -> "oa_idcard_back_confirm"
            "photo_selfie" -> "oa_idcard_selfie_confirm"
            else -> "oa_idcard_front_confirm"
        }
        AnalyticsManager.trackCustomClickedDefault(tag, "open", "on_load", "nter_flow", sendAnalyticScreenName)
        updateSaveButton()

        // An actionType other than "add" or "edit" shows no image, though both buttons are still
        // wired below.
        if (arguments!!.getString("actionType") == "add") {
            showStampedBitmap()
        } else if (arguments!!.getString("actionType") == "edit") {
            showTakenPhoto()
        }

        (requireView().findViewById<Button>(ViewIds.btn_recap)).setOnClickListener {
            val sendAnalyticScreenNameewInner = when (photoType) {
                "photo_id_front" -> "click_retake_idcard_front"
                "photo_id_back" -> "click_retake_idcard_back"
                "photo_selfie" -> "click_retake_idcard_selfie"
                else -> "click_retake_idcard_front"
            }
            AnalyticsManager.trackCustomClicked(tag, sendAnalyticScreenNameewInner, "on_click", "nter_flow", null)
            if (arguments!!.getString("actionType") == "add") {
                // In add mode the retake pops this preview so the previous back-stack entry shows
                // again.
                fragmentManager!!.popBackStackImmediate()
            } else if (arguments!!.getString("actionType") == "edit") {
                retakePhoto()
            }

        }
        (requireView().findViewById<Button>(ViewIds.btn_save_photo)).setOnClickListener {
            if (arguments!!.getString("actionType") == "add") {
                saveAndProceed()
            } else if (arguments!!.getString("actionType") == "edit") {
                // Editing the selfie closes at once with no upload; the other types only call
                // updatePhotoStatus for their photo type.
                if (arguments!!.getString("photoType") == "photo_selfie") {
                    AnalyticsManager.trackCustomClicked(tag, "click_finish_oa_idcard", "on_click", "nter_flow", null)
                    closeActivity()
                } else {
                    val photoType = arguments!!.getString("photoType")
                    AnalyticsManager.trackCustomClicked(tag, "click_next_at_${when (photoType) {
                        "photo_id_front" -> "oa_idcard_front"
                        "photo_id_back" -> "oa_idcard_back"
                        "photo_selfie" -> "oa_idcard_selfie"
                        else -> "oa_idcard_front"
                    }}", "on_click", "nter_flow", null)
                    viewModel.updatePhotoStatus(arguments!!.getString("photoType") ?: "")
                }
            }
        }
    }

    // region Overrides
    override fun initCamera() {
        // Clears the whole back stack, including the first entry.
        fragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered before the preview loads and the buttons are wired; requireView
        // works here because onCreateView has already returned the layout.
        onTertiaryAction()
        onPrimaryAction()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_photo_preview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion
    // region Instances & Factory
    companion object Factory {
        /**
         * These argument keys must match the ones the lazy properties and other methods read.
         */
        fun newInstance(actionType: String, photoType: String, segregate: String): PhotoPreviewFragment {
            val photoPreviewFragment = PhotoPreviewFragment()
            val args = Bundle()
            args.run {
                putString("actionType", actionType)
                putString("photoType", photoType)
                putString("segregate_new_oa_mandatory", segregate)
            }
            photoPreviewFragment.arguments = args
            return photoPreviewFragment
        }
    }
    // endregion
}
