package com.evnovel.evnovel.ui.paperless.form.photo.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ui.paperless.form.photo.BasePhotoFragment
import com.evnovel.evnovel.ui.paperless.form.photo.PhotoPaperlessStateViewModel
import com.evnovel.evnovel.ui.paperless.form.photo.camera.CameraFragment
import com.evnovel.evnovel.ui.paperless.form.photo.camera.PhotoPreviewFragment

/**
 * One page of the photo pager. Its container_photo holds the camera, or the preview of a photo
 * that is already stored; the camera and preview screens swap themselves inside it.
 */
class PhotoBaseFragment : BasePhotoFragment() {

    private val photoType by lazy { arguments?.getString("photoType") ?: "" }

    private val segregate by lazy { arguments?.getString("segregate_new_oa_mandatory") ?: "" }

    private val viewModel: PhotoPaperlessStateViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PhotoPaperlessStateViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_photo_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val page = if (viewModel.paperlessPhoto.value != null && !viewModel.getPhotoValue(photoType).isNullOrEmpty()) {
                PhotoPreviewFragment.newInstance("edit", photoType, segregate)
            } else {
                CameraFragment.newInstance(photoType, segregate)
            }
            childFragmentManager.beginTransaction().replace(R.id.container_photo, page).commit()
        }
    }

    /**
     * Goes back to the first screen of this page, so no camera stays open on a page that is left.
     */
    fun popCameraFragment() {
        if (isAdded && childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    companion object {
        @JvmField
        val factory = Factory()
    }

    class Factory {
        fun newInstance(photoType: String, oaMandatoryType: String?): PhotoBaseFragment {
            return PhotoBaseFragment().apply {
                arguments = Bundle().apply {
                    putString("photoType", photoType)
                    putString("segregate_new_oa_mandatory", oaMandatoryType)
                }
            }
        }
    }
}
