/*
 * Runs a three-step ID photo capture: a horizontal step timeline sits above a non-swipeable pager
 * of photo pages. onCreate first registers LiveData observers through onDialogDestroyed, then
 * wires the pager listener and save button in onDialogAttached. Only then does it start loading
 * through the view model, once camera permission is granted. From there the view model drives the
 * screen: paperlessPhoto builds the views, photoStatus moves the pager and the timeline highlight,
 * steps refreshes the timeline and errorResponse shows errors. A denied permission leads either to
 * a retry dialog or to the app settings page, and onResume checks the permission again on return.
 */
package com.evnovel.evnovel.ui.paperless.form.photo

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.data.internal.TimeLine
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.view.NonSwipeableViewPager

class PhotoPaperlessActivity : BaseDialogActivity(), ViewPager.OnPageChangeListener {

    private val logTag: String = PhotoPaperlessActivity::class.java.simpleName

    /**
     * ViewModelProviders scopes the view model to this activity. Being lazy, it is only fetched on
     * first use, after the activity exists.
     */
    private val viewModel: PhotoPaperlessStateViewModel by lazy {
        ViewModelProviders.of(this).get(PhotoPaperlessStateViewModel::class.java)
    }

    /**
     * The lazy delegate also keeps itemListener from being read before its initializer runs, since
     * that property is declared further down.
     */
    private val stepAdapter: PhotoTimelineAdapter by lazy {
        PhotoTimelineAdapter(this, viewModel.initSteps(), itemListener)
    }
    /**
     * The intent extra is read on first access and may be null; the same value is passed to the
     * view model in onDialogAttached.
     */
    private val pagerAdapter by lazy {
        PhotoPagerAdapter(supportFragmentManager, intent.getStringExtra(KEY_SEG_NEW_OA_MANDATORY))
    }

    /**
     * Returns true only if CAMERA is already granted. Otherwise it starts the system request and
     * returns false, and the answer arrives later in onRequestPermissionsResult under
     * CAMERA_PERMISSION_REQUEST_CODE.
     */
    private fun ensureCameraPermission(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val permissionRequestList = mutableListOf<String>()

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionRequestList.add(Manifest.permission.CAMERA)
        }

        return when {
            permissionRequestList.isNotEmpty() -> {
                val permissions = permissionRequestList.toTypedArray()
                ActivityCompat.requestPermissions(this, permissions, CAMERA_PERMISSION_REQUEST_CODE)
                false
            }
            else -> true
        }
    }

    // Set when the app details page is opened, so the permission is checked again on return.
    private var awaitingSettingsReturn = false

    /**
     * If permission is still missing after returning from settings, ensureCameraPermission asks
     * the system again instead of starting the camera.
     */
    override fun onResume() {
        super.onResume()
        if (awaitingSettingsReturn) {
            awaitingSettingsReturn = false
            if (ensureCameraPermission()) {
                startCamera()
            }
        }
    }

    /**
     * Yes opens this app's details page and sets the flag that onResume checks. Cancel ends the
     * activity.
     */
    private fun showSettingsDialog(errorMsg: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setMessage(errorMsg)
        builder.setPositiveButton("Yes") { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.parse("package:com.evnovel.evnovel")
            intent.data = uri
            awaitingSettingsReturn = true
            startActivity(intent)
        }
        builder.setNegativeButton("Cancel") { _, _ ->
            finish()
        }

        builder.show()
    }

    /**
     * Runs on every paperlessPhoto emission, so the timeline's layout manager and adapter are set
     * again each time.
     */
    private fun setupViews() {
        val recyclerSteps = findViewById<RecyclerView>(R.id.recyclerInfoStep)

        recyclerSteps.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = stepAdapter
        }

        val pager = findViewById<NonSwipeableViewPager>(R.id.form_pager)
        // Set once: setting it again rebuilds every page, which drops a preview just taken.
        if (pager.adapter == null) pager.adapter = pagerAdapter
        // With the limit equal to the page count of 3, no page is torn down when moving between
        // steps.
        pager.offscreenPageLimit = pagerAdapter.count

        // Falls back to the first page while photoStatus has no value.
        val step = viewModel.photoStatus.value
        setPagerPage(step ?: 0)
    }

    /**
     * Tapping a step navigates only when checkStepStatus allows that position. Any position past 2
     * is tracked with the front-button event name.
     */
    private val itemListener: FlaggedItemListener<TimeLine> = object : FlaggedItemListener<TimeLine> {
        override fun onItemUpdated(position: Int, flaggedItem: TimeLine) {
            if (viewModel.checkStepStatus(position)) {
                val screenName = when (position) {
                    0 -> "click_idcard_front_btn"
                    1 -> "click_idcard_back_btn"
                    2 -> "click_idcard_selfie_btn"
                    else -> "click_idcard_front_btn"
                }
                FinalyticHandler.trackCustomClicked(logTag, screenName, "on_click", "nter_flow", null)

                setPagerPage(position)
                stepAdapter.selectPosition(position)
                stepAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * One listener serves both buttons and tells them apart by the which argument.
     */
    private fun showPermissionDialog(
        message: String,
        listener: DialogInterface.OnClickListener
    ) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.btn_try_again, listener)
            .setNegativeButton(R.string.btn_txt_cancel, listener)
            .create()
            .show()
    }

    /**
     * The loaded data comes back through the paperlessPhoto observer, which is what builds the
     * pager pages.
     */
    private fun startCamera() {
        viewModel.loadPhotoData(this, this)
    }

    /**
     * Any exception here is only logged, and whatever wiring comes after the failing step is left
     * undone.
     */
    override fun onDialogAttached() {
        try {
            viewModel.setPaperlessKey(intent.getStringExtra(KEY_SEG_NEW_OA_MANDATORY))

            findViewById<NonSwipeableViewPager>(R.id.form_pager)
                .addOnPageChangeListener(this)

            findViewById<TextView>(R.id.btnSaveClose)
                .setOnClickListener {

                    // The event name follows the current page, so page 1 gives
                    // "click_save_and_close_at_oa_idcard_back".
                    FinalyticHandler.trackCustomClicked(
                        logTag,
                        "click_save_and_close_at_${pagerAdapter.getOaPhotoType(findViewById<NonSwipeableViewPager>(R.id.form_pager).currentItem)}",
                        "on_click",
                        "nter_flow",
                        null
                    )

                    showSaveAndCloseDialog()
                }

        } catch (e: Exception) {
            HttpLogger.logger.logDebugWithTag(logTag, "initControl : ${e.message}")
        }
    }

    /**
     * Despite its name, this registers the observers. onCreate calls it before anything can emit,
     * so the first load result is not missed.
     */
    override fun onDialogDestroyed() {

        // Each emission of status, photo data or error updates the UI. Photo data redraws the
        // step list through setupViews, and the first one gives the pager its pages.
        viewModel.steps.observe(this, Observer {
            stepAdapter.setTimeLineList(it)
        })

        // A null status counts as step 0 for both the pager and the timeline highlight.
        viewModel.photoStatus.observe(this, Observer {
            setPagerPage(it ?: 0)
            stepAdapter.selectPosition(it ?: 0)
            stepAdapter.notifyDataSetChanged()
        })

        viewModel.paperlessPhoto.observe(this, Observer {
            setupViews()
        })

        viewModel.errorResponse.observe(this, Observer {
            if (it != null) {
                this.showErrorResponse(this, it)
            }
        })
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Every scroll callback pops the camera on all pages, so any pager movement closes an open
     * camera.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        pagerAdapter.clearActiveCamera()
    }

    override fun onPageSelected(position: Int) {

    }

    /**
     * Passing false jumps straight to the page without animating through the pages in between.
     */
    private fun setPagerPage(position: Int) {
        findViewById<NonSwipeableViewPager>(R.id.form_pager)
            .setCurrentItem(position, false)
    }

    /**
     * The dialog is kept here so its button callbacks can dismiss it; getSaveDialog exposes it.
     */
    private var saveDialog: MessageDialogFragment? = null

    fun getSaveDialog() = saveDialog
    /**
     * Each call builds a new dialog and replaces the stored reference. It cannot be cancelled, and
     * both buttons dismiss it and finish the activity.
     */
    fun showSaveAndCloseDialog() {
        val dialog = MessageDialogFragment.Builder()
            .apply {
                setTitle(messageValue = "บันทึกข้อมูล")
                setMessage(messageValue = "ข้อมูลของคุณจะถูกบันทึกไว้")

                setPositiveButtonText(textValue = "ตกลง")
                setNegativeText(textValue = "ยกเลิก")

                setCancelable(false)

                setListener(listenerValue = object : DialogListener {
                    override fun onPositiveClick(view: View) {
                        saveDialog?.dismiss()
                        this@PhotoPaperlessActivity.finish()
                    }

                    override fun onNegativeClick(view: View) {
                        saveDialog?.dismiss()
                        this@PhotoPaperlessActivity.finish()
                    }
                })
            }
            .build()

        saveDialog = dialog
        saveDialog?.show(this@PhotoPaperlessActivity.supportFragmentManager, "openSaveAndCloseDialog")
    }

    /**
     * Back never finishes directly and always goes through the save-and-close dialog.
     */
    override fun onBackPressed() {
        showSaveAndCloseDialog()
    }

    /**
     * The layout is set first because the setup steps look views up by id. Observers are
     * registered before the listeners and before the camera load that feeds them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paperless_photo)

        onDialogDestroyed()
        onDialogAttached()

        if (ensureCameraPermission()) {
            startCamera()
        }
    }

    companion object {
        const val KEY_SEG_NEW_OA_MANDATORY = "segregate_new_oa_mandatory"
        /**
         * Used to recognise the camera request in onRequestPermissionsResult.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1209
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            CAMERA_PERMISSION_REQUEST_CODE -> {
                // A request Android interrupts delivers empty results, and then nothing happens.
                // If CAMERA is absent from the returned names, the prefilled entry counts it as
                // granted.
                val perms = HashMap<String, Int>()
                // Initial
                perms[Manifest.permission.CAMERA] = PackageManager.PERMISSION_GRANTED

                if (grantResults.isNotEmpty()) {
                    for (i in permissions.indices)
                        perms[permissions[i]] = grantResults[i]
                    when {
                        perms[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED -> {
                            HttpLogger.logger.logWithTag(logTag, "Permission granted")
                            startCamera()
                        }
                        else -> {
                            HttpLogger.logger.logWithTag(
                                logTag,
                                "Some permissions are not granted ask again "
                            )
                            when {
                                // A rationale is offered when the user denied without choosing
                                // never to be asked again, so a retry dialog can still work.
                                // Otherwise only the settings page can grant the permission.
                                ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    Manifest.permission.CAMERA
                                ) -> {
                                    val message = getString(R.string.text_request_permisson_fail)
                                    showPermissionDialog(
                                        message,
                                        DialogInterface.OnClickListener { dialog, which ->
                                            when (which) {
                                                DialogInterface.BUTTON_NEGATIVE -> finish()
                                                // Try again starts a new request, and its outcome
                                                // returns to this same method.
                                                DialogInterface.BUTTON_POSITIVE -> ensureCameraPermission()
                                            }
                                        }
                                    )
                                }
                                else -> {
                                    val message = getString(R.string.text_request_permisson_warning)
                                    showSettingsDialog(message)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
