/*
 * Builds a row of segmented radio buttons for name prefixes, with a title, a status icon, an error
 * message and a drop-down for other prefixes. setSegmentData creates one button per list item with
 * its list index as its view id, so the group's checked id doubles as an index into
 * namePrefixListSegment. The group's listener reports the checked item, shows the drop-down only
 * for the last segment and marks success for the others. getSelectedValue reads the same ids back.
 * Error styling is split between updateErrorTint, which recolours the title, and updateErrorState,
 * which restyles the drop-down.
 */
package com.evnovel.evnovel.view.form

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.ItemViewListener
import com.evnovel.evnovel.data.api.response.paperless.TitleIndividualResponse
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.format.DimensionUtils

import kotlinx.android.synthetic.main.view_name_prefix_segment.view.*

import kotlin.math.roundToInt

/**
 * Title Segment Custom View
 */
class NamePrefixSegment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Indexed by the checked radio button id, so its order must match the order the buttons were
     * built in.
     */
    var namePrefixListSegment: List<TitleIndividualResponse>? = null

    /**
     * Defaults to true and may be overridden by the styleable attribute at index 4. It decides
     * whether id 3 resolves to the drop-down's choice or to the fourth list item.
     */
    private var otherDropDownEnabled = true

    var listener: ItemViewListener<TitleIndividualResponse>? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_name_prefix_segment, this, true)
        initAttributes(context, attrs)

        setupCheckedListener()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {
        // The getters below read attributes by raw styleable index. Index 3 drives the visibility
        // of both the error text and the error icon.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.title_segment, 0, 0)
        try {
            tvTitle.text = typedArray.getString(5) ?: ""
            ivTitle.visibility = typedArray.getInt(7, View.GONE)
            tv_error_message.text = typedArray.getString(2) ?: ""
            tv_error_message.visibility = typedArray.getInt(3, View.GONE)
            iv_error_status.visibility = typedArray.getInt(3, View.GONE)
            otherDropDownEnabled = typedArray.getBoolean(4, true)
        } catch (e: Exception) {
            Log.e(
                NamePrefixSegment::class.java.simpleName,
                "initAttribute : " + e.message
            )
        } finally {
            // Runs even when a getter throws, so the TypedArray is always released after a failure
            // has been logged.
            typedArray.recycle()
        }
    }

    private fun setupCheckedListener() {
        val checkedListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
            namePrefixListSegment?.let {
                // The checked id is used directly as the list index, which relies on the ids
                // assigned in setSegmentData.
                listener?.onItemBound(it[checkedId])
                // The last segment opens the drop down for other prefixes
                if (checkedId == it.size - 1) {
                    if (isOtherDropDownEnabled()) {
                        layoutDropDown.visibility = View.VISIBLE
                    }
                } else {
                    if (isOtherDropDownEnabled()) {
                        layoutDropDown.visibility = View.GONE
                    }
                    // Only the non-last segments mark the title icon as successful. Picking the
                    // last segment leaves the icon unchanged until updateErrorState is called.
                    updateStatusIcon(true)
                }
            }
        }
        btnSegmentPrefix.setOnCheckedChangeListener(checkedListener)
    }

    fun setErrorMessage(errorMessage: String) {
        tv_error_message.text = errorMessage
    }

    fun setOnCustomViewListener(listener: ItemViewListener<TitleIndividualResponse>?) {
        this.listener = listener
    }

    fun setOtherDropDownEnable(isEnabled: Boolean) {
        otherDropDownEnabled = isEnabled
    }

    fun isOtherDropDownEnabled() : Boolean {
        return otherDropDownEnabled
    }

    fun setSegmentData(data: List<TitleIndividualResponse>?) {
        // Copying the list means later changes to the caller's list do not shift the id-to-item
        // mapping.
        this.namePrefixListSegment = data?.toList()
        if (context == null) {
            return
        }

        val segmentData = namePrefixListSegment ?: return
        // Buttons are built only on the first call. A later call replaces the list but keeps the
        // existing buttons and their labels.
        if (btnSegmentPrefix.childCount == 0) {
            segmentData.forEachIndexed { index, titleIndividualResponse ->
                val segmentAppCompatRadioButton = AppCompatRadioButton(context)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                layoutParams.weight = 1f

                segmentAppCompatRadioButton.layoutParams = layoutParams
                segmentAppCompatRadioButton.gravity = Gravity.CENTER
                segmentAppCompatRadioButton.text = titleIndividualResponse.titleTh
                // The id equals the list index, so the group reports 0..size-1 as checked ids.
                segmentAppCompatRadioButton.id = index

                segmentAppCompatRadioButton.textSize = 18f
                segmentAppCompatRadioButton.setPadding(
                    DimensionUtils.scaleByDensity(8),
                    DimensionUtils.scaleByDensity(10),
                    DimensionUtils.scaleByDensity(8),
                    DimensionUtils.scaleByDensity(10)
                )
                segmentAppCompatRadioButton.height = DimensionUtils.scaleByDensity(48)
                segmentAppCompatRadioButton.minHeight =
                    (48 * segmentAppCompatRadioButton.context.resources.displayMetrics.density).roundToInt()

                segmentAppCompatRadioButton.buttonDrawable = ContextCompat.getDrawable(
                    segmentAppCompatRadioButton.context,
                    R.color.transparent
                )
                val colorStateList = ContextCompat.getColorStateList(
                    segmentAppCompatRadioButton.context,
                    R.drawable.selector_color_check_gray_black
                )
                segmentAppCompatRadioButton.setTextColor(colorStateList)

                // The first item gets the start shape and the last the end shape. With a single
                // item, index 0 matches first, so it gets the start shape.
                val background = when (index) {
                    0 -> R.drawable.selector_segment_start_white_yellow
                    segmentData.size - 1 -> R.drawable.selector_segment_end_white_yellow
                    else -> R.drawable.selector_segment_center_white_yellow
                }

                segmentAppCompatRadioButton.background = ContextCompat.getDrawable(
                    segmentAppCompatRadioButton.context,
                    background
                )

                // New buttons are unchecked, so they start in the regular font.
                // CheckedTypefaceListener then switches the font on each check change.
                segmentAppCompatRadioButton.typeface = ResourcesCompat.getFont(
                    segmentAppCompatRadioButton.context,
                    if (segmentAppCompatRadioButton.isChecked) R.font.rsu_bold else R.font.rsu_regular
                )
                segmentAppCompatRadioButton.setOnCheckedChangeListener(
                    CheckedTypefaceListener(
                        segmentAppCompatRadioButton
                    )
                )
                btnSegmentPrefix.addView(segmentAppCompatRadioButton)
            }

        }
    }

    fun setSelectedPosition(position: Int) {
        // The position is a button id, which equals the list index. Checking it fires the group
        // listener.
        btnSegmentPrefix.check(position)
    }

    fun updateErrorTint(isError: Boolean) {
        if (isError) {
            updateStatusIcon(false)

            tv_error_message.visibility = View.VISIBLE
            iv_error_status.visibility = View.VISIBLE
            tvTitle.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.red_error));
        } else {
            tv_error_message.visibility = View.GONE
            iv_error_status.visibility = View.GONE
            tvTitle.setTextColor(ContextCompat.getColor(Contextor.getInstance().context, R.color.font_color_light));
        }
    }

    /**
     * Unlike updateErrorTint, this also restyles the drop-down and sets the error text from a
     * string resource, replacing any text set through setErrorMessage.
     */
    fun updateErrorState(isError: Boolean) {
        if (isError) {
            updateStatusIcon(false)

            layoutDropDown.setBackgroundResource(R.drawable.shape_text_box_solid_gray_stroke_red)

            tv_error_message.apply {
                text = Contextor.getInstance().context.getString(R.string.txt_error_name_prefix)
                visibility = View.VISIBLE
            }
            iv_error_status.visibility = View.VISIBLE
        } else {
            updateStatusIcon(true)

            layoutDropDown.setBackgroundResource(R.drawable.shape_text_box_solid_gray)

            tv_error_message.visibility = View.GONE
            iv_error_status.visibility = View.GONE
        }
    }

    fun getSelectedValue(): TitleIndividualResponse? {
        var selectedItem: TitleIndividualResponse? = null
        val selectedId = btnSegmentPrefix.checkedRadioButtonId
        // Ids 0 to 2 map straight to list items. Any other id, including -1 when nothing is
        // checked, yields null.
        when (selectedId) {
            0 -> {
                selectedItem = namePrefixListSegment?.get(0)
            }
            1 -> {
                selectedItem = namePrefixListSegment?.get(1)
            }
            2 -> {
                selectedItem = namePrefixListSegment?.get(2)
            }
            3 -> {
                // With the drop-down disabled, the fourth segment is a plain list item. With it
                // enabled, the value comes from the drop-down's current selection.
                if (!otherDropDownEnabled) {
                    selectedItem = namePrefixListSegment?.get(3)
                } else {
                    selectedItem = dropdownNamePrefix.getItemAtPosition(dropdownNamePrefix.selectedItemPosition) as TitleIndividualResponse
                }
            }
        }
        return selectedItem
    }

    fun updateStatusIcon(isSuccess: Boolean) {
        ivTitle.setImageResource(
            if (isSuccess) R.drawable.ic_state_success else R.drawable.ic_state_unsuccess
        )
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Only this view's own state is saved and restored, not that of its child radio buttons. A
        // checked segment is therefore not restored by the framework and has to be set again
        // through setSelectedPosition.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }
}
