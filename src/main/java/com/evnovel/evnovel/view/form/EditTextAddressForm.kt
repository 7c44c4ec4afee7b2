/*
 * Builds a composite address form from one inflated layout and configures its title, telephone
 * field and country dropdown from XML attributes. Keyboard Next actions move focus through a fixed
 * chain of detail fields. setAddressInfo fills the text fields and passes the location parts to
 * setAddressLocation, which switches between the add and edit location panels. updateErrorState
 * and validateFields mark missing data. Instance state is saved as one Bundle keyed by field id,
 * because the children share inner ids.
 */
package com.evnovel.evnovel.view.form

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evnovel.evnovel.R
import com.evnovel.evnovel.StyleableAttrs
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.data.internal.address.AddressDao
import com.evnovel.evnovel.data.internal.address.LocationDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.format.isNotValidOptionalTaxNumber
import kotlin.math.roundToInt

class EditTextAddressForm(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        initView(context, attrs)
    }

    /**
     * The layout must be inflated before the attributes and listeners are applied, since both look
     * up its child views.
     */
    private fun initView(context: Context, attrs: AttributeSet) {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_edittext_address_form, this, true)
        initAttributes(context, attrs)
        setupEditorActions()
    }

    /**
     * The attribute indexes are 0 for the title text, 1 for title and icon visibility, 2 for
     * whether the country dropdown is enabled, 3 for the telephone title and 4 for telephone
     * visibility.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.edit_text_address_form,
            0,
            0
        )
        try {
            // region [set title]
            findViewById<AppCompatTextView>(ViewIds.tvAddressFormTitle).apply {
                setText(typedArray.getString(0)
                    ?: "")
                // The raw integer is used directly as a visibility value, and the title stays
                // hidden unless the attribute is set.
                visibility = typedArray.getInt(1, GONE)
            }

            findViewById<AppCompatImageView>(ViewIds.ivAddressFormTitle).visibility = typedArray.getInt(1, GONE)
            // endregion

            // region [set telephone state]
            findViewById<TitleEditText>(ViewIds.edtPhoneNumber).visibility = typedArray.getInt(4, GONE)
            // endregion

            // region [set telephone hint]
            findViewById<TitleEditText>(ViewIds.edtPhoneNumber).setTitle(typedArray.getString(3)
                ?: Contextor.getInstance().context.getString(R.string.txt_title_home_address_phone))
            // endregion

            // region [set country]
            findViewById<TitleDropDown>(ViewIds.dropDownCountry).apply {
                // Inside apply, this lookup searches only within the TitleDropDown, so it finds
                // that dropdown's own spinner.
                val dropDown = findViewById<AppCompatSpinner>(ViewIds.dropdown)
                dropDown.isEnabled = typedArray.getBoolean(2, true)
            }
            // endregion

            if (findViewById<AppCompatTextView>(ViewIds.tvAddressFormTitle).visibility == View.VISIBLE) {
                // The fill-in section gets a 16dp start margin only when the title is visible; at
                // a density of 2 that is 32 px.
                val params = findViewById<ConstraintLayout>(ViewIds.layoutFillIn).layoutParams as ViewGroup.MarginLayoutParams
                params.setMarginStart(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, typedArray.resources.displayMetrics).roundToInt()
                )
                findViewById<ConstraintLayout>(ViewIds.layoutFillIn).layoutParams = params
            }
        } catch (e: Exception) {
            // An exception stops any attributes not yet applied, and it is only logged; finally
            // still recycles the typed array.
            Log.e(EditTextAddressForm::class.java.simpleName, "initAttribute : ${e.message}")
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * IME Next moves focus from house no to village no, village name, building name, floor no and
     * then lane. Each inner field is found inside its own TitleEditText because every wrapper's
     * input has the same edtDetail id. Returning true consumes the action; any other action
     * returns false and keeps the default behavior.
     */
    private fun setupEditorActions() {
        findViewById<TitleEditText>(ViewIds.edtHouseNo).findViewById<AppCompatEditText>(ViewIds.edtDetail).setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                findViewById<TitleEditText>(ViewIds.edtVillageNo).findViewById<AppCompatEditText>(ViewIds.edtDetail).requestFocus()
                true
            }else
                false
        }

        findViewById<TitleEditText>(ViewIds.edtVillageNo).findViewById<AppCompatEditText>(ViewIds.edtDetail).setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                findViewById<TitleEditText>(ViewIds.edtVillageName).findViewById<AppCompatEditText>(ViewIds.edtDetail).requestFocus()
                true
            }else
                false
        }

        findViewById<TitleEditText>(ViewIds.edtVillageName).findViewById<AppCompatEditText>(ViewIds.edtDetail).setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                findViewById<TitleEditText>(ViewIds.edtBuildingName).findViewById<AppCompatEditText>(ViewIds.edtDetail).requestFocus()
                true
            }else
                false
        }

        findViewById<TitleEditText>(ViewIds.edtBuildingName).findViewById<AppCompatEditText>(ViewIds.edtDetail).setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                findViewById<TitleEditText>(ViewIds.edtFloorNo).findViewById<AppCompatEditText>(ViewIds.edtDetail).requestFocus()
                true
            }else
                false
        }

        findViewById<TitleEditText>(ViewIds.edtFloorNo).findViewById<AppCompatEditText>(ViewIds.edtDetail).setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                findViewById<TitleEditText>(ViewIds.edtLane).findViewById<AppCompatEditText>(ViewIds.edtDetail).requestFocus()
                true
            }else
                false
        }

    }

    fun clearForeignAddress() {
        // Only the foreign address field is cleared.
        findViewById<TitleEditText>(ViewIds.edtForeignAddress).text = ""
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children are frozen and thawed only through this view: its own state keeps the text of
        // each field under the field's id. Every TitleEditText holds a child with the same
        // edtDetail id, so separate per-child entries would overwrite each other in the shared
        // container.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Mirrors dispatchSaveInstanceState: only this view's own onRestoreInstanceState runs, and
        // it writes the children's text back.
        dispatchThawSelfOnly(container)
    }

    // The text fields, as setAddressInfo fills them.
    private val textFieldIds = intArrayOf(ViewIds.edtBuildingName, ViewIds.edtFloorNo, ViewIds.edtForeignAddress, ViewIds.edtHouseNo,
        ViewIds.edtLane, ViewIds.edtRoad, ViewIds.edtPhoneNumber, ViewIds.edtVillageName, ViewIds.edtVillageNo)

    /**
     * Each field's text is stored under its id as a decimal string, next to the parent state under
     * "superState".
     */
    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable("superState", super.onSaveInstanceState())
        textFieldIds.forEach { putString(it.toString(), findViewById<TitleEditText>(it).text) }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The cast requires the Bundle built by onSaveInstanceState; keys with no string leave
        // their field untouched.
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable("superState"))
        textFieldIds.forEach { id -> bundle.getString(id.toString())?.let { findViewById<TitleEditText>(id).text = it } }
    }

    fun updateErrorState(address: AddressDao?) {
        // The error is shown when the address is null or when any of district, sub-district,
        // province, province code or postal code is null or empty.
        if(address == null || address?.district.isNullOrEmpty()
            || address?.subDistrict.isNullOrEmpty()
            || address?.province.isNullOrEmpty()
            || address?.provinceCode.isNullOrEmpty()
            || address?.postalCode.isNullOrEmpty()) {
            findViewById<LinearLayoutCompat>(ViewIds.layoutErrorAddressLocation).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(ViewIds.btnLayoutAddEditLocation).background = ContextCompat.getDrawable(Contextor.getInstance().context, R.drawable.shape_textbox_red_line)
        }else {
            findViewById<LinearLayoutCompat>(ViewIds.layoutErrorAddressLocation).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.btnLayoutAddEditLocation).background = ContextCompat.getDrawable(Contextor.getInstance().context, R.drawable.selector_edit_text_round_line_gray)
        }
    }

    /**
     * House no and foreign address are flagged when empty, and the phone field is flagged when
     * isNotValidOptionalTaxNumber(false) returns true; the location check comes from
     * updateErrorState.
     */
    fun validateFields(address: AddressDao?) {
        updateErrorState(address)
        findViewById<TitleEditText>(ViewIds.edtForeignAddress).setErrorState(findViewById<TitleEditText>(ViewIds.edtForeignAddress).text.isEmpty())
        findViewById<TitleEditText>(ViewIds.edtHouseNo).setErrorState(findViewById<TitleEditText>(ViewIds.edtHouseNo).text.isEmpty())
        findViewById<TitleEditText>(ViewIds.edtPhoneNumber).setErrorState(findViewById<TitleEditText>(ViewIds.edtPhoneNumber).text.isNotValidOptionalTaxNumber(false))
    }

    fun setAddressInfo(address: AddressDao?) {
        // A null address changes nothing. Otherwise all nine text fields are overwritten,
        // including with nulls from the address.
        address?.run {
            findViewById<TitleEditText>(ViewIds.edtBuildingName).text = building
            findViewById<TitleEditText>(ViewIds.edtFloorNo).text = floor
            findViewById<TitleEditText>(ViewIds.edtForeignAddress).text = foreignAddress
            findViewById<TitleEditText>(ViewIds.edtHouseNo).text = houseNo
            findViewById<TitleEditText>(ViewIds.edtLane).text = lane
            findViewById<TitleEditText>(ViewIds.edtRoad).text = road
            findViewById<TitleEditText>(ViewIds.edtPhoneNumber).text = telephone
            findViewById<TitleEditText>(ViewIds.edtVillageName).text = village
            findViewById<TitleEditText>(ViewIds.edtVillageNo).text = villageNo
            // The LocationDao arguments are positional in the order postal code, province code,
            // province, district, sub-district.
            setAddressLocation(LocationDao(postalCode, provinceCode, province, district, subDistrict))
        }
    }

    fun setAddressLocation(location: LocationDao?) {
        // The same five fields as in updateErrorState decide the panel, so a location that passes
        // here also clears that error.
        if(location == null || location?.postalCode.isNullOrEmpty()
            || location?.district.isNullOrEmpty()
            || location?.subDistrict.isNullOrEmpty()
            || location?.province.isNullOrEmpty()
            || location?.provinceCode.isNullOrEmpty()) {
            // With an incomplete location, the add panel is shown and the summary text is cleared.
            findViewById<ConstraintLayout>(ViewIds.layoutAddLocation).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(ViewIds.layoutEditLocation).visibility = View.GONE
            findViewById<AppCompatTextView>(ViewIds.tvAddressLocation).text = ""
        }else {
            findViewById<ConstraintLayout>(ViewIds.layoutEditLocation).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(ViewIds.layoutAddLocation).visibility = View.GONE
            // The summary is formatted from sub-district, district, province and postal code, in
            // that argument order.
            findViewById<AppCompatTextView>(ViewIds.tvAddressLocation).text = context.getString(R.string.txt_address_location_detail,
                location?.subDistrict ?: "",
                location?.district ?: "",
                location?.province ?: "",
                location?.postalCode ?: "")
        }
    }

    fun setTitleIconState(success: Boolean) {
        // Only the icon image changes; whether it shows is still set by attribute index 1.
        findViewById<AppCompatImageView>(ViewIds.ivAddressFormTitle).setImageResource(if(success) R.drawable.ic_state_success else R.drawable.ic_state_unsuccess)
    }


}
