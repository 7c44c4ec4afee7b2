/*
 * Shows and edits the work details of the optional paperless form: the office name, the business
 * type, an optional free-text business type, and a work address that is either Thai (country code
 * 764) or foreign. Every edit is written straight into the value of optionalDataLive in the
 * activity-scoped OptionalFormViewModel. Observers refill the views from that LiveData and from
 * the ViewModel's business type and country lists. onViewCreated registers the observers first,
 * then wires the done button, the shared text watcher and the location picker, whose result comes
 * back through onActivityResult. On done, a complete form is saved to Room and the marriage step
 * replaces this fragment; otherwise error flags are set and the first invalid field gets focus.
 */
package com.evnovel.evnovel.ui.paperless.form.optional.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.TextWatcherListener
import com.evnovel.evnovel.data.api.response.paperless.BusinessTypeResponse
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse
import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao
import com.evnovel.evnovel.data.internal.address.AddressLocationMapper
import com.evnovel.evnovel.data.internal.address.LocationDao
import com.evnovel.evnovel.scroll.setOnSingleClickListener
import com.evnovel.evnovel.ui.paperless.form.info.address.select.SelectAddressActivity
import com.evnovel.evnovel.ui.paperless.form.optional.OptionalFormActivity
import com.evnovel.evnovel.ui.paperless.form.optional.OptionalFormViewModel
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.format.isNotValidOptionalTaxNumber
import com.evnovel.evnovel.util.format.isValidThaiName
import com.evnovel.evnovel.view.form.EditTextAddressForm
import com.evnovel.evnovel.view.form.TitleDropDown
import com.evnovel.evnovel.view.form.TitleEditText
import com.evnovel.evnovel.view.form.TitleTwinEditText
import com.google.gson.Gson
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Work details step of the optional paperless form. It edits the activity-scoped
 * OptionalFormViewModel and then moves on to OptionalFormMarryFragment.
 */
class OptionalFormWorkFragment : BaseFragment() {

    companion object {

        private val TAG = OptionalFormWorkFragment::class.java.simpleName

        /**
         * Creates the fragment with an empty argument Bundle. Nothing is read from the arguments,
         * because all state comes from the shared ViewModel.
         */
        fun newInstance(): OptionalFormWorkFragment {
            val args = Bundle()
            val fragment = OptionalFormWorkFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the last validation check started by any field in the text watcher. Each new check
     * cancels the previous one first, so a check on one field can cancel a pending check on
     * another field; it is shared, not kept per field.
     */
    var job: Deferred<Boolean>? = null

    /**
     * Tags the SelectAddressActivity request so that onActivityResult handles only results from
     * the location picker. This name shadows the onActivityResult parameter, which is why the
     * this. qualifier is used there.
     */
    private val requestCode = 10100

    /**
     * Resolves the ViewModel from the host activity, so every step fragment of the form shares one
     * instance and its data. If there is no activity at the first access, the result is null, and
     * lazy keeps that first result, null included, for the fragment's lifetime.
     */
    private val viewModelLazy = lazy {
        activity?.let {
            ViewModelProviders.of(it).get(OptionalFormViewModel::class.java)
        }
    }

    private val viewModel by viewModelLazy

    /**
     * Runs after the observers exist. It sets the activity's toolbar title, asks the ViewModel to
     * load the stored optional info (which then reaches the optionalDataLive observer), and
     * attaches the button, picker and text listeners. Every lookup here uses requireView, so this
     * must only run while the view exists.
     */
    override fun onPrimaryAction() {
        activity?.findViewById<TextView>(ViewIds.txtTitleName)?.text =
            getString(R.string.txt_optional_form_toolbar_title_work)

        // Loading needs a Context; without one, nothing is loaded and the fields keep their
        // current contents.
        context?.let {
            viewModel?.loadOptionalInfoData(it, this@OptionalFormWorkFragment)
        }

        // The done button decides by isFormComplete on the current data, not by the error flags
        // shown on screen.
        requireView().findViewById<AppCompatButton>(ViewIds.btnOptionalDone)?.setOnClickListener {
            if (viewModel?.isFormComplete(viewModel?.optionalDataLive?.value) == true) {
                // Before saving, the error flags of office name, house number and the address form
                // are refreshed from the current text, so the screen matches what is stored.
                requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)
                    ?.setErrorState(requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)?.text?.isEmpty()
                            == true)
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)
                    .findViewById<TitleEditText>(ViewIds.edtHouseNo)
                    .setErrorState(requireView().findViewById<EditTextAddressForm>(
                        ViewIds.workingAddressForm)
                        .findViewById<TitleEditText>(ViewIds.edtHouseNo)?.text?.isEmpty() == true)

                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.updateErrorState(viewModel?.optionalDataLive?.value?.businessAddress)
                saveAndNavigateBack()
            } else {
                focusFirstInvalidField()
            }
        }
        // One shared textWatcher serves every field and tells them apart by view id, so each field
        // attached here needs a matching branch in the watcher for its text to be stored.
        requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)?.attachListener(textWatcher)
        requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)?.attachListener(
            textWatcher)
        // The add/edit location button opens SelectAddressActivity with the current business
        // address, converted to a LocationDao, under the key address_location. onActivityResult
        // reads the result back under the same key.
        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<ConstraintLayout>(
            ViewIds.btnLayoutAddEditLocation)?.setOnSingleClickListener {
            val intent = Intent(context, SelectAddressActivity::class.java)
            intent.putExtra("address_location",
                AddressLocationMapper.toLocationDao(viewModel?.optionalDataLive?.value?.businessAddress))
            // startActivityForResult delivers the picker's result to this fragment's
            // onActivityResult, matched by requestCode.
            startActivityForResult(intent, requestCode)
        }
        // Attaches the same watcher to every text field inside the working address form; the
        // country dropdown in that form is handled by the countries observer instead.
        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
            ViewIds.edtHouseNo)?.attachListener(textWatcher)
        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
            ViewIds.edtVillageNo)?.attachListener(textWatcher)
        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
            ViewIds.edtVillageName)?.attachListener(textWatcher)
        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
            ViewIds.edtBuildingName)?.attachListener(textWatcher)
        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
            ViewIds.edtFloorNo)?.attachListener(textWatcher)
        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
            ViewIds.edtLane)?.attachListener(textWatcher)
        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
            ViewIds.edtRoad)?.attachListener(textWatcher)
        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
            ViewIds.edtForeignAddress)?.attachListener(textWatcher)
        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
            ViewIds.edtPhoneNumber)?.attachListener(textWatcher)
    }

    /**
     * Marks every empty required field and focuses the first one that is still blank. The required
     * address field depends on the country: a Thai address (764) needs the house number, and any
     * other country needs the foreign address text. Fields are tried in this order: office name,
     * business type, other business type, then the address field. For example, a filled office
     * name with the business type dropdown still at position 0 focuses the dropdown.
     */
    private fun focusFirstInvalidField() {
        val focusTarget: View? =
            // 764 is the ISO numeric country code of Thailand (local address form)
            if (viewModel?.optionalDataLive?.value?.businessAddress?.countryCode == 764.toString()) {

                requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)
                    ?.setErrorState(requireView().findViewById<TitleEditText>(
                        ViewIds.edtOtherBusinessType)?.text?.isEmpty() == true)
                requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)
                    ?.setErrorState(requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)?.text?.isEmpty()
                            == true)
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
                    ViewIds.edtHouseNo)
                    ?.setErrorState(requireView().findViewById<EditTextAddressForm>(
                        ViewIds.workingAddressForm)
                        ?.findViewById<TitleEditText>(
                            ViewIds.edtHouseNo)?.text?.isEmpty() == true)

                // updateErrorState lets the address form set the flags of its own remaining fields
                // from the stored address.
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.updateErrorState(viewModel?.optionalDataLive?.value?.businessAddress)

                // Position 0 of the business type dropdown counts as no choice, so it is flagged
                // here; the flag is cleared later by setState in the selection listener once a
                // real type is picked.
                if (requireView().findViewById<TitleDropDown>(ViewIds.dropDownBusinessType)?.selectedItemPosition
                    == 0) {
                    requireView().findViewById<TitleDropDown>(ViewIds.dropDownBusinessType)
                        ?.applyValidationState(true)
                }
                when {
                    // The when is the value of focusTarget, and its first true branch picks the
                    // view. The else branch returns from the whole method, so requestFocus is not
                    // reached and nothing gets focus.
                    requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)?.text?.isBlank()
                            == true -> requireView().findViewById<TitleEditText>(
                        ViewIds.edtOfficeName)
                    requireView().findViewById<TitleDropDown>(ViewIds.dropDownBusinessType)?.selectedItemPosition
                            == 0 -> requireView().findViewById<TitleDropDown>(ViewIds.dropDownBusinessType)
                    requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)?.text?.isBlank()
                            == true -> requireView().findViewById<TitleEditText>(
                        ViewIds.edtOtherBusinessType)
                    requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)
                        ?.findViewById<TitleEditText>(ViewIds.edtHouseNo)?.text?.isBlank()
                            == true -> requireView().findViewById<EditTextAddressForm>(
                        ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
                        ViewIds.edtHouseNo)
                    else -> {
                        return
                    }
                }

            } else {
                // This is the foreign address branch: the same checks as above, with the foreign
                // address text in place of the house number and no updateErrorState call on the
                // address form.
                requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)
                    ?.setErrorState(requireView().findViewById<TitleEditText>(
                        ViewIds.edtOtherBusinessType)?.text?.isEmpty() == true)
                requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)
                    ?.setErrorState(requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)?.text?.isEmpty()
                            == true)

                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
                    ViewIds.edtForeignAddress)
                    ?.setErrorState(requireView().findViewById<EditTextAddressForm>(
                        ViewIds.workingAddressForm)
                        ?.findViewById<TitleEditText>(
                            ViewIds.edtForeignAddress)?.text?.isEmpty() == true)
                if (requireView().findViewById<TitleDropDown>(ViewIds.dropDownBusinessType)?.selectedItemPosition
                    == 0) {
                    requireView().findViewById<TitleDropDown>(ViewIds.dropDownBusinessType)
                        ?.applyValidationState(true)
                }

                when {
                    requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)?.text?.isBlank()
                            == true -> requireView().findViewById<TitleEditText>(
                        ViewIds.edtOfficeName)
                    requireView().findViewById<TitleDropDown>(ViewIds.dropDownBusinessType)?.selectedItemPosition
                            == 0 -> requireView().findViewById<TitleDropDown>(ViewIds.dropDownBusinessType)
                    requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)?.text?.isBlank()
                            == true -> requireView().findViewById<TitleEditText>(
                        ViewIds.edtOtherBusinessType)
                    requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)
                        ?.findViewById<TitleEditText>(ViewIds.edtForeignAddress)?.text?.isBlank()
                            == true -> requireView().findViewById<EditTextAddressForm>(
                        ViewIds.workingAddressForm)?.findViewById<TitleEditText>(
                        ViewIds.edtForeignAddress)
                    else -> {
                        return
                    }
                }

            }
        // Moves focus to the chosen view; a null target from a failed lookup is skipped.
        focusTarget?.requestFocus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates without attaching to the container, because the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_form_optional_work, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSecondaryAction() {
    }

    /**
     * Saves to Room first, using an empty PaperlessOptionalInfoDao when there is no data yet, and
     * then moves on to the marriage step. The cast requires the fragment to be attached to an
     * OptionalFormActivity, otherwise it throws.
     */
    private fun saveAndNavigateBack() {
        // Without a context the save is skipped, but the navigation below still happens.
        context?.let {
            viewModel?.saveOptionalDataToRoom(it,
                viewModel?.optionalDataLive?.value ?: PaperlessOptionalInfoDao())
        }
        val activity = activity as OptionalFormActivity
        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction().apply {
            // The four animations are enter, exit, popEnter and popExit, so pressing back plays
            // the slide in reverse.
            setCustomAnimations(
                R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right
            )
            replace(
                R.id.frameLayoutOptionalForm,
                OptionalFormMarryFragment.newInstance()
            )
            // Adding to the back stack lets back return to this work step instead of leaving the
            // form.
            addToBackStack(null)
        }
        // commit schedules the replacement, which runs after this click handler returns.
        transaction.commit()
    }

    /**
     * Observers are registered before onPrimaryAction starts the data load. Each is tied to
     * viewLifecycleOwner, so it stops when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onTertiaryAction()
        onPrimaryAction()
        onSecondaryAction()
    }

    /**
     * Registers the three LiveData observers. Each optionalDataLive emission requests countries,
     * business types, provinces and titles again and refills the fields. The countries and
     * business type observers then rebuild their spinner adapters and reselect the stored values,
     * which fires their selection listeners again.
     */
    override fun onTertiaryAction() {

        viewModel?.optionalDataLive?.observe(viewLifecycleOwner, Observer { result ->
            viewModel?.loadCountries()
            viewModel?.loadBusinessTypes()
            viewModel?.loadProvinces()
            viewModel?.loadTitles()
            bindAddressForm(result)
        })

        // Rebuilds the business type spinner on every list emission. The listener is attached
        // before the selection is restored, so the restore also runs the listener.
        viewModel?.businessTypes?.observe(viewLifecycleOwner, Observer { result ->
            val businessTypeDropDown = requireView().findViewById<TitleDropDown>(ViewIds.dropDownBusinessType)
            // The spinner inside the TitleDropDown gets its adapter directly, while
            // TitleDropDown's own setSelectedItemPosition restores the choice below.
            val businessTypeView=businessTypeDropDown.findViewById<AppCompatSpinner>(ViewIds.dropdown)
            // ArrayAdapter with simple_spinner_item shows each item by its toString.
            businessTypeView.adapter = ArrayAdapter(
                    businessTypeView.context, android.R.layout.simple_spinner_item, result)
            businessTypeView.adapter.apply {
                (this as ArrayAdapter<Any>).setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item)
                businessTypeView.setOnItemSelectedListener(object :
                        AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }

                    override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long,
                    ) {

                        // The cast expects the adapter to hold BusinessTypeResponse items; a null
                        // parent makes this non-null cast throw.
                        val selectedBusinessType: BusinessTypeResponse =
                                parent?.getItemAtPosition(position) as BusinessTypeResponse
                        // Sets the id on the current data object in place without posting a new
                        // value, so no observer runs for this change.
                        viewModel?.optionalDataLive?.value?.businessTypeId = selectedBusinessType.id
                        // Position 0 counts as no choice, so the dropdown is shown as valid only
                        // for positions above 0.
                        requireView().findViewById<TitleDropDown>(ViewIds.dropDownBusinessType)
                            ?.setState(position > 0)
                        // Business type 44 needs a free-text description
                        if (selectedBusinessType.id == 44) {
                            requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)
                                ?.setVisibility(View.VISIBLE)

                        }
                        else {
                            // For any other type the free-text field is emptied and hidden. The
                            // emptied text passes through the watcher branch for
                            // edtOtherBusinessType.
                            requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)
                                ?.setText("")
                            requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)
                                ?.setVisibility(View.GONE)
                        }
                    }
                })
                // Restores the stored business type: the index is that of the last list entry
                // whose id equals businessTypeId. With no list yet or no match, IndexedValue(0,
                // null) gives position 0 and a null type, so the free-text field is hidden. For
                // example, ids [0, 12, 44] with 44 stored give index 2 and show the field.
                viewModel?.optionalDataLive?.value?.let {

                    val (index, selectedBusinessType: BusinessTypeResponse?) = viewModel?.businessTypes?.value?.let { businessTypes ->
                        return@let businessTypes.withIndex().lastOrNull { indexedValue -> indexedValue.value.id == it.businessTypeId }
                    }
                            ?: IndexedValue(0, null)
                    requireView().findViewById<TitleDropDown>(ViewIds.dropDownBusinessType)?.setSelectedItemPosition(index)
                    // Refills the free-text field from businessTypeOther, showing null as empty.
                    requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)
                        ?.setText(viewModel?.optionalDataLive?.value?.businessTypeOther
                                ?: "")
                    requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)
                        ?.setVisibility(if (selectedBusinessType?.id == 44) View.VISIBLE else View.GONE)
                }
            }
        })

        // Rebuilds the country spinner inside the address form on each emission; result!! throws
        // if the ViewModel posts a null list.
        viewModel?.countries?.observe(viewLifecycleOwner, Observer { result ->
            val countryView = requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)
                .findViewById<TitleDropDown>(ViewIds.dropDownCountry).findViewById<AppCompatSpinner>(
                    ViewIds.dropdown)
            countryView.adapter = ArrayAdapter(
                countryView.context, android.R.layout.simple_spinner_item, result!!)
            countryView.adapter.apply {
                (this as ArrayAdapter<Any>).setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item)
                countryView.setOnItemSelectedListener(object :
                    AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }

                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long,
                    ) {
                        // A switch to Thailand empties the foreign address text. This line reads
                        // the observed list by position, while the lines below read the adapter
                        // item; both come from the same list.
                        if (764.toString() == result[position].countryCode) {
                            requireView().findViewById<EditTextAddressForm>(
                                ViewIds.workingAddressForm)
                                ?.clearForeignAddress()
                        }
                        val selectedCountry =
                            parent?.getItemAtPosition(position) as CountryResponse
                        // The list is set again on every emission of the data, and the spinner
                        // then reports its selection again: only a changed country re-emits, or
                        // the two would feed each other without end.
                        val changed = viewModel?.optionalDataLive?.value?.businessAddress?.countryCode !=
                            (selectedCountry.countryCode ?: 764.toString())
                        // A country with a null code is stored as 764, so it is treated as
                        // Thailand here and in the layout choice below.
                        viewModel?.optionalDataLive?.value?.businessAddress?.countryCode =
                            selectedCountry.countryCode
                                ?: 764.toString()
                        if (changed) viewModel?.resetOptionalData()
                        // Only one address block is visible at a time: any code other than 764
                        // shows the foreign layout and hides the local one.
                        if ((selectedCountry.countryCode ?: 764.toString()) != "764") {
                            requireView().findViewById<EditTextAddressForm>(
                                ViewIds.workingAddressForm)
                                ?.findViewById<ConstraintLayout>(ViewIds.localAddressLayout)
                                ?.visibility = View.GONE
                            requireView().findViewById<EditTextAddressForm>(
                                ViewIds.workingAddressForm)
                                ?.findViewById<ConstraintLayout>(ViewIds.foreignAddressLayout)
                                ?.visibility = View.VISIBLE
                        }
                        else {
                            requireView().findViewById<EditTextAddressForm>(
                                ViewIds.workingAddressForm)
                                ?.findViewById<ConstraintLayout>(ViewIds.localAddressLayout)
                                ?.visibility = View.VISIBLE
                            requireView().findViewById<EditTextAddressForm>(
                                ViewIds.workingAddressForm)
                                ?.findViewById<ConstraintLayout>(ViewIds.foreignAddressLayout)
                                ?.visibility = View.GONE
                        }
                    }
                })
                // Restores the stored country through findCountryIndex, falling back to position
                // 0; with no business address, nothing is reselected.
                viewModel?.optionalDataLive?.value?.businessAddress?.let {
                    requireView().findViewById<EditTextAddressForm>(
                            ViewIds.workingAddressForm)
                            ?.findViewById<TitleDropDown>(ViewIds.dropDownCountry)
                            ?.setSelectedItemPosition(viewModel?.findCountryIndex(it.countryCode)
                                    ?: 0)
                }
            }
        })
    }

    /**
     * Handles the location picker's result. A missing Intent or extra gives a null location, and
     * then nothing changes. Otherwise district, subdistrict, postal code, province and province
     * code are copied into the stored address, with null becoming an empty string. The form then
     * shows the location and refreshes its error flags.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            val location = data?.getParcelableExtra<LocationDao>("address_location")
            // Logs the picked location as JSON under the address_debug tag; null is logged too.
            HttpLogger.logger.logWithTag("address_debug", "working location = ${Gson().toJson(location)}")
            location?.let {
                // Sets the fields on the existing address object in place. If businessAddress is
                // null nothing is stored, but the form below is still updated.
                viewModel?.optionalDataLive?.value?.businessAddress?.apply {
                    this.district = it.district ?: ""
                    this.subDistrict = it.subDistrict ?: ""
                    this.postalCode = it.postalCode ?: ""
                    this.province = it.province ?: ""
                    this.provinceCode = it.provinceCode ?: ""
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.setAddressLocation(location)
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)?.updateErrorState(viewModel?.optionalDataLive?.value?.businessAddress)
                viewModel?.resetOptionalData()
            }
        }
    }

    /**
     * One listener serves all attached fields. Each callback matches view.id against the id of a
     * view looked up at call time through requireView, so it must only fire while the view exists.
     * Background checks run in GlobalScope on Dispatchers.Default and report back on
     * Dispatchers.Main; the one started last is kept in job.
     */
    private val textWatcher = object : TextWatcherListener {
        override fun onCharSequenceReplaced(
            view: View,
            first: CharSequence?,
            second: CharSequence?,
        ) {
            // A lookup that returns null gives a null id, which matches no view, so that branch is
            // skipped.
            when (view.id) {
                requireView().findViewById<TitleTwinEditText>(ViewIds.edtTwinSpouseName)?.id -> {
                    viewModel?.optionalDataLive?.value?.marriageInfo?.spouseName = first.toString()
                    viewModel?.optionalDataLive?.value?.marriageInfo?.spouseSurname = second.toString()
                    // The name check runs only when both parts have text. Cancelling the earlier
                    // job makes its await throw, so the earlier check sets no flag.
                    if (first.toString().isNotEmpty() && second.toString().isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.Default) {
                            job?.cancel()
                            val check = async { !first.toString().isValidThaiName() || !second.toString().isValidThaiName() }
                            job = check
                            val isError = check.await()
                            // The result is applied on the main thread, since views may only
                            // change there; this coroutine is a child of the background one.
                            this@launch.launch(Dispatchers.Main) {
                                requireView().findViewById<TitleTwinEditText>(ViewIds.edtTwinSpouseName)
                                    ?.setErrorState(isError == true)
                            }
                        }
                    }
                }
            }
        }

        override fun onEditableReplaced(
            view: View,
            first: Editable?,
            second: Editable?,
        ) {
            when (view.id) {
                requireView().findViewById<TitleTwinEditText>(ViewIds.edtTwinSpouseName)?.id -> {
                    requireView().findViewById<TitleTwinEditText>(ViewIds.edtTwinSpouseName)
                        ?.let {
                            it.setErrorState(first.toString().isValidThaiName() == false || second.toString().isValidThaiName() == false)
                        }
                }
            }
            // resetOptionalData runs after every replacement, whichever field reported it.
            viewModel?.resetOptionalData()
        }

        // After each edit, sets the field's own error flag. An empty office name, house number,
        // foreign address or other business type is an error, and the phone number is judged by
        // isNotValidOptionalTaxNumber(false). Then the address form's title icon follows
        // hasOptionalDataCode, and resetOptionalData runs for every field.
        override fun onEditableAfterChanged(view: View, editable: Editable?) {
            when (view.id) {
                requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)?.id -> {
                    requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)
                        ?.setErrorState(requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)?.text?.isEmpty()
                                == true)
                }

                // These lookups use plain non-null calls, so a missing address form or inner field
                // throws here instead of skipping the branch.
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).id -> {
                    requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo)
                        ?.setErrorState(requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)
                            .findViewById<TitleEditText>(ViewIds.edtHouseNo).text?.isEmpty() == true)
                }

                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtForeignAddress).id -> {
                    requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtForeignAddress)
                        ?.setErrorState(requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)
                            .findViewById<TitleEditText>(ViewIds.edtForeignAddress).text?.isEmpty() == true)
                }

                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).id -> {
                    requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber)
                        ?.setErrorState(
                            requireView().findViewById<EditTextAddressForm>(
                                ViewIds.workingAddressForm).findViewById<TitleEditText>(
                                ViewIds.edtPhoneNumber).text.isNotValidOptionalTaxNumber(false))
                }

                requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)?.id -> {
                    requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)
                        ?.setErrorState(editable.toString().isEmpty())
                }

            }
            requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).setTitleIconState(viewModel?.hasOptionalDataCode()
                    ?: false)
            viewModel?.resetOptionalData()
        }

        // Copies each field's text into the matching property of optionalDataLive.value in place,
        // without posting a new value. If the value or its businessAddress is null, the text is
        // not stored.
        override fun onCharSequenceBeforeChanged(
            view: View,
            text: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {

            when (view.id) {
                requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)?.id -> {
                    viewModel?.optionalDataLive?.value?.workPlace = text.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).id -> {
                    viewModel?.optionalDataLive?.value?.businessAddress?.houseNo = text.toString()
                    // The background check runs only for non-empty text and then tests isEmpty, so
                    // its result is false and it clears the house number error flag. Empty text
                    // leaves the flag as onEditableAfterChanged sets it.
                    if (text.toString().isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.Default) {
                            job?.cancel()
                            val check = async { text.toString().isEmpty() }
                            job = check
                            val isError = check.await()
                            this@launch.launch(Dispatchers.Main) {
                                // Uses the fragment's nullable view, so if the view is gone when
                                // the check finishes, the flag update is skipped instead of
                                // throwing.
                                this@OptionalFormWorkFragment.view?.findViewById<EditTextAddressForm>(
                                    ViewIds.workingAddressForm)
                                    ?.findViewById<TitleEditText>(ViewIds.edtHouseNo)
                                    ?.setErrorState(isError == true)
                            }
                        }
                    }
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtVillageNo).id -> {
                    viewModel?.optionalDataLive?.value?.businessAddress?.villageNo = text.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtVillageName).id -> {
                    viewModel?.optionalDataLive?.value?.businessAddress?.village = text.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtBuildingName).id -> {
                    viewModel?.optionalDataLive?.value?.businessAddress?.building = text.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtFloorNo).id -> {
                    viewModel?.optionalDataLive?.value?.businessAddress?.floor = text.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtLane).id -> {
                    viewModel?.optionalDataLive?.value?.businessAddress?.lane = text.toString()
                }

                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtRoad).id -> {
                    viewModel?.optionalDataLive?.value?.businessAddress?.road = text.toString()
                }

                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtForeignAddress).id -> {
                    viewModel?.optionalDataLive?.value?.businessAddress?.foreignAddress = text.toString()
                    // Follows the same pattern as the house number: the check runs only on
                    // non-empty text and then clears the foreign address error flag.
                    if (text.toString().isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.Default) {
                            job?.cancel()
                            val check = async { text.toString().isEmpty() }
                            job = check
                            val isError = check.await()
                            this@launch.launch(Dispatchers.Main) {
                                this@OptionalFormWorkFragment.view?.findViewById<EditTextAddressForm>(
                                    ViewIds.workingAddressForm)
                                    ?.findViewById<TitleEditText>(ViewIds.edtForeignAddress)
                                    ?.setErrorState(isError == true)
                            }
                        }
                    }
                }

                requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).id -> {
                    viewModel?.optionalDataLive?.value?.businessAddress?.telephone = text.toString()
                    // A non-empty phone number is checked by isNotValidOptionalTaxNumber(false) in
                    // the background. An empty one clears the error flag at once, so the field may
                    // be left blank.
                    if (text.toString().isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.Default) {
                            job?.cancel()
                            val check = async { text.toString().isNotValidOptionalTaxNumber(false) }
                            job = check
                            val isError = check.await()
                            this@launch.launch(Dispatchers.Main) {
                                this@OptionalFormWorkFragment.view?.findViewById<EditTextAddressForm>(
                                    ViewIds.workingAddressForm)
                                    ?.findViewById<TitleEditText>(ViewIds.edtPhoneNumber)
                                    ?.setErrorState(isError == true)
                            }
                        }
                    } else {
                        requireView().findViewById<EditTextAddressForm>(
                            ViewIds.workingAddressForm)
                            .findViewById<TitleEditText>(ViewIds.edtPhoneNumber).setErrorState(false)
                    }
                }

                requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)?.id -> {
                    // Empty text is stored as null instead of an empty string, and an empty field
                    // is flagged at once.
                    viewModel?.optionalDataLive?.value?.businessTypeOther = if (!text.isNullOrEmpty())
                        text.toString() else null
                    requireView().findViewById<TitleEditText>(ViewIds.edtOtherBusinessType)
                        ?.setErrorState(text.toString().isEmpty())
                }
            }
        }
    }

    /**
     * Fills the fields from the given data: the office name, the title icon state, then the whole
     * address form through setAddressInfo. The foreign address text is set only when the stored
     * country is not 764, so a Thai address leaves that field as it is. Each setText goes through
     * the text watcher, which writes the same text back into the data object.
     */
    private fun bindAddressForm(occupationEntity: PaperlessOptionalInfoDao?) {
        requireView().findViewById<TitleEditText>(ViewIds.edtOfficeName)
            .setText(occupationEntity?.workPlace ?: "")

        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)
            .setTitleIconState(viewModel?.hasOptionalDataCode()
                ?: false)

        if (viewModel?.optionalDataLive?.value?.businessAddress?.countryCode != 764.toString()) {
            requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)
                .findViewById<TitleEditText>(ViewIds.edtForeignAddress)
                .setText(viewModel?.optionalDataLive?.value?.businessAddress?.foreignAddress
                    ?: "")
        }

        requireView().findViewById<EditTextAddressForm>(ViewIds.workingAddressForm)
            ?.setAddressInfo(occupationEntity?.businessAddress)
    }

}
