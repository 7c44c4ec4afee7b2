/*
 * Produces the raw image file for one photo type and then shows it for review. On capture it
 * writes a solid-colour JPEG to the app's external "raw" folder, named after the photo type. It
 * then replaces itself in container_photo with PhotoPreviewFragment in "add" mode, passing the
 * photo type and the segregate value on unchanged.
 */
package com.evnovel.evnovel.ui.paperless.form.photo.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.evnovel.evnovel.R
import java.io.File
import java.io.FileOutputStream

/**
 * Stand-in for the device camera: "capture" writes a plain image as the raw capture of this photo
 * type (raw_front.jpg, raw_back.jpg or raw_selfie.jpg under the "raw" files folder), the file
 * PhotoPreviewFragment stamps and saves, and then opens that preview.
 */
class CameraFragment : BaseCameraFragment() {

    /**
     * A missing or unknown type falls to the else branches, so it is written as raw_front.jpg in
     * landscape.
     */
    private val photoType by lazy { arguments?.getString("photoType") ?: "" }

    private val segregate by lazy { arguments?.getString("segregate_new_oa_mandatory") ?: "" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCamera()
        view.findViewById<CustomViewFrameCameraId>(R.id.frameCameraId).setFrameCameraState(photoType)
        view.findViewById<Button>(R.id.btnCapture).setOnClickListener {
            // The file is fully written before the preview transaction is committed.
            capture()
            // The transaction goes on the back stack, so back returns to this camera inside the
            // same container.
            parentFragmentManager.beginTransaction()
                .replace(R.id.container_photo, PhotoPreviewFragment.newInstance("add", photoType, segregate))
                .addToBackStack(null)
                .commit()
        }
    }

    /** The stand-in has no camera to open. */
    override fun initCamera() {
    }

    private fun capture(): File {
        val fileName = when (photoType) {
            "photo_id_back" -> "raw_back.jpg"
            "photo_selfie" -> "raw_selfie.jpg"
            else -> "raw_front.jpg"
        }
        val file = File(requireActivity().getExternalFilesDir("raw"), fileName)
        // The selfie is 480 wide by 640 high; the ID card sides are 640 wide by 480 high.
        val portrait = photoType == "photo_selfie"
        val bitmap = Bitmap.createBitmap(if (portrait) 480 else 640, if (portrait) 640 else 480, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(if (portrait) Color.rgb(200, 170, 140) else Color.rgb(120, 160, 210))
        // use closes the stream even if compress throws; 90 is the quality on the JPEG scale of 0
        // to 100.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The pixels are not needed once written, so the bitmap's memory is released at once.
        bitmap.recycle()
        return file
    }

    companion object {
        @JvmStatic
        fun newInstance(photoType: String, segregate: String): CameraFragment {
            return CameraFragment().apply {
                arguments = Bundle().apply {
                    putString("photoType", photoType)
                    putString("segregate_new_oa_mandatory", segregate)
                }
            }
        }
    }
}
