/*
 * Runs one step of a form in which the user enters a home address, an optional contact address,
 * sources and amounts of income, an occupation and two yes/no switches. All entered data lives in
 * the activity-scoped PersonalFormViewModel under formData.personalAddress, whose addressList
 * holds the home address at index 0 and the contact address at index 1; text, seek-bar, adapter
 * and dropdown listeners write into it on every change. When the view is created, the view model
 * is bound first, then the listeners are attached, then the stored data is shown and the option
 * lists are requested. LiveData observers later fill the country and occupation dropdowns and
 * restore their selections. The location buttons start SelectAddressActivity, and onActivityResult
 * copies the picked location into the matching slot. The done button rebuilds a PersonalAddress
 * from the views and either saves it or marks the fields that fail validation.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.callback.ItemViewListener
import com.evnovel.evnovel.callback.TextWatcherListener
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse
import com.evnovel.evnovel.data.api.response.paperless.ProvinceResponse
import com.evnovel.evnovel.data.database.entity.PersonalAddress
import com.evnovel.evnovel.data.internal.address.AddressDao
import com.evnovel.evnovel.data.internal.address.AddressLocationMapper
import com.evnovel.evnovel.data.internal.address.LocationDao
import com.evnovel.evnovel.manager.AnalyticsManager
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.scroll.setOnSingleClickListener
import com.evnovel.evnovel.ui.paperless.form.info.PersonalFormViewModel
import com.evnovel.evnovel.ui.paperless.form.info.address.select.SelectAddressActivity
import com.evnovel.evnovel.ui.paperless.form.info.income.method.IncomeMethodAdapter
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.format.isIncomeInfoComplete
import com.evnovel.evnovel.util.format.isNotValidOptionalTaxNumber
import com.evnovel.evnovel.view.form.EditTextAddressForm
import com.evnovel.evnovel.view.form.SeekBarEditText
import com.evnovel.evnovel.view.form.TitleDropDown
import com.evnovel.evnovel.view.form.TitleEditText
import com.evnovel.evnovel.view.form.ToggleSwitchButton
import com.google.gson.Gson
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PersonalAddressFragment : BaseFragment() {

    /**
     * Passed as the first argument of the analytics call in onPrimaryAction; it is the simple
     * class name, "PersonalAddressFragment".
     */
    private val tag = PersonalAddressFragment::class.java.simpleName

    /**
     * Request codes passed to startActivityForResult by the two location click listeners;
     * onActivityResult compares against them to pick slot 0 (home) or slot 1 (contact), so the two
     * values must stay distinct.
     */
    val homeRequestCode = 10101
    val contactRequestCode = 10102

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), unlike activityViewModel, which
     * is scoped to the host activity and shared with any other fragment of it. Here it only
     * supplies the income methods to the adapter.
     */
    val personalViewModel: IncomeMethodViewModel by lazy {
        ViewModelProviders.of(this).get(IncomeMethodViewModel::class.java)
    }

    /**
     * Built on first access, which is in onPrimaryAction, so personalViewModel is also created at
     * that point.
     */
    private val incomeMethodAdapter: IncomeMethodAdapter by lazy {
        IncomeMethodAdapter(personalViewModel.getIncomeMethods())
    }

    /**
     * Assigned in onTertiaryAction; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityViewModel: PersonalFormViewModel

    /**
     * Holds the latest deferred validation check started by any text listener. It is shared, so
     * starting a check from any field cancels one still pending from any other field.
     */
    var job: Deferred<Boolean>? = null

    companion object Factory {
        /**
         * The arguments bundle is empty, so the fragment takes all its data from activityViewModel
         * rather than from arguments.
         */
        fun create(): PersonalAddressFragment {
            val personalAddressFragment = PersonalAddressFragment()
            personalAddressFragment.arguments = Bundle().apply {}
            return personalAddressFragment
        }
    }

    /**
     * Shows validation errors after an incomplete submit. The contact form is validated only while
     * the contact switch is on, and the home form always is. addressList must hold two entries,
     * which collectInfo guarantees.
     */
    private fun fillAddressForms(personalAddress: PersonalAddress) {
        // contact address
        if (requireView().findViewById<ToggleSwitchButton>(ViewIds.btnSwitchContactAddress).getSelection() == true) {
            requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).validateFields(personalAddress.addressList?.get(1))
        }
        // home address
        requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).validateFields(personalAddress.addressList?.get(0))
        // The other-occupation field is flagged whenever its text is empty, regardless of which
        // occupation the dropdown shows.
        requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).setErrorState(
            requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).text.isEmpty()
        )
    }

    /**
     * Rebuilds a PersonalAddress from the views and the current formData. The address slots are
     * taken from formData, which the text listeners and onActivityResult keep current, and the
     * other fields are taken from the widgets. The three !! reads throw if a switch reports a null
     * selection.
     */
    private fun collectInfo(): PersonalAddress {
        return PersonalAddress().apply {
            // index 0: home address, index 1: contact address
            this.addressList = arrayListOf<AddressDao>().apply {
                // Home is added first and contact second, which fixes the index 0 and index 1
                // layout. When the contact switch is off, getContactAddress returns this same home
                // object, so both slots then refer to one AddressDao.
                this.add(getHomeAddress())
                this.add(getContactAddress())
            }
            this.incomeFrom = incomeMethodAdapter.selectedIncome
            // Turns the dropdown position into a code through the view model, so it depends on the
            // spinner's adapter being built from the same country list (see CountryObserver).
            this.countrySourceIncome = activityViewModel.getCountryCodeAt(
                requireView().findViewById<TitleDropDown>(ViewIds.dropDownCountrySourceIncome).selectedItemPosition
            )
            this.incomePerYear = requireView().findViewById<SeekBarEditText>(ViewIds.seekBarIncomePerYear).getValue()
            this.loadSpendPerYear = requireView().findViewById<SeekBarEditText>(ViewIds.seekBarCostPerYear).getValue()
            // Example: if the dropdown shows "Teacher", occupation is "Teacher". If it shows the
            // other-occupation string, the free text typed in edtOtherOccupation is stored
            // instead.
            this.occupation = if (requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).getSelectedItemValue() != Contextor.getInstance().context.getString(R.string.txt_paperless_info_occupation_other))
                requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).getSelectedItemValue() else
                    requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).text.toString()
            this.taxEnable = requireView().findViewById<ToggleSwitchButton>(ViewIds.btnSwitchTaxForDividend).getSelection()!!
            this.vatEnable = requireView().findViewById<ToggleSwitchButton>(ViewIds.btnSwitchVatRegister).getSelection()!!
            this.isOtherAddress = requireView().findViewById<ToggleSwitchButton>(ViewIds.btnSwitchContactAddress).getSelection()!!
        }
    }

    /**
     * Copies stored data into the widgets, and a null argument does nothing. Occupation and the
     * countries are not set here; their dropdowns are restored by the observers once the option
     * lists arrive. A non-null addressList must hold at least two entries, or get(1) throws.
     */
    private fun showInfo(personalAddress: PersonalAddress?) {
        personalAddress?.apply {
            requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).setAddressInfo(this.addressList?.get(0))
            requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).setAddressInfo(this.addressList?.get(1))
            // A null incomeFrom is passed on as an empty string.
            incomeMethodAdapter.setSelectedIncome(this.incomeFrom ?: "")
            requireView().findViewById<SeekBarEditText>(ViewIds.seekBarIncomePerYear).setValue(this.incomePerYear)
            requireView().findViewById<SeekBarEditText>(ViewIds.seekBarCostPerYear).setValue(this.loadSpendPerYear)
            requireView().findViewById<ToggleSwitchButton>(ViewIds.btnSwitchTaxForDividend).setCheckedResult(this.taxEnable)
            requireView().findViewById<ToggleSwitchButton>(ViewIds.btnSwitchVatRegister).setCheckedResult(this.vatEnable)
            requireView().findViewById<ToggleSwitchButton>(ViewIds.btnSwitchContactAddress).setCheckedResult(this.isOtherAddress)
        }
    }

    /**
     * With the switch off, the contact slot mirrors home by returning the very same object. With
     * it on, slot 1 of formData is used, or a fresh AddressDao when formData, personalAddress or
     * the list is null.
     */
    private fun getContactAddress(): AddressDao {
        return if (!requireView().findViewById<ToggleSwitchButton>(ViewIds.btnSwitchContactAddress).getSelection()!!) {
            getHomeAddress()
        } else {
            activityViewModel.formData.value?.personalAddress?.addressList?.get(1) ?: AddressDao()
        }
    }

    /**
     * Falls back to a new, empty AddressDao when any link of the formData chain is null.
     */
    private fun getHomeAddress(): AddressDao {
        return activityViewModel.formData.value?.personalAddress?.addressList?.get(0) ?: AddressDao()
    }

    /**
     * Attached to all eight text fields of the home form. Both forms hold children with the same
     * ViewIds, so view.id alone cannot tell home from contact; giving each form its own listener
     * is what routes the writes to index 0 here.
     */
    private val homeAddressListener = object : TextWatcherListener {

        // Runs after each edit. The house number is flagged when empty and the phone when
        // isNotValidOptionalTaxNumber(false) returns true; the other fields get no error handling
        // here.
        override fun onEditableAfterChanged(view: View, s: Editable?) {
            when (view.id) {
                // A view found by an id has that id, so each branch key equals the plain ViewIds
                // value (here ViewIds.edtHouseNo); the lookups are repeated on every callback.
                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).id -> {
                    requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).setErrorState(
                        requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).text.isEmpty()
                    )
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).id -> {
                    requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).setErrorState(
                        requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).text.toString().isNotValidOptionalTaxNumber(false)
                    )
                }
            }
        }

        // Each keystroke is written straight into the shared form data at index 0, so the model
        // stays current without calling collectInfo. TitleEditText hands the changed text to this
        // hook (from its onTextChanged).
        override fun onCharSequenceBeforeChanged(view: View, s: CharSequence?, start: Int, count: Int, after: Int) {
            when (view.id) {
                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).id -> {
                    // Written through the ?. chain, so nothing happens when formData or
                    // personalAddress is null, while an empty addressList makes get(0) throw.
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(0)?.houseNo = s.toString()
                    // For empty text no coroutine starts, and the error set in
                    // onEditableAfterChanged stays. For non-empty text the deferred check yields
                    // false, so its result clears the house-number error.
                    if (s.toString().isNotEmpty()) {
                        // The check runs on Dispatchers.Default and the result is applied by a
                        // child launch on Dispatchers.Main, because views may only be changed on
                        // the main thread.
                        GlobalScope.launch(Dispatchers.Default) {
                            // Cancels whatever check is pending in the shared job before the new
                            // one is stored in it.
                            job?.cancel()
                            val emptyCheck = async {
                                s.toString().isEmpty()
                            }
                            job = emptyCheck
                            val invalidName = emptyCheck.await()
                            launch(Dispatchers.Main) {
                                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).setErrorState(invalidName)
                            }
                        }
                    }
                }
                // Fields without validation only update the model.
                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtVillageNo).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(0)?.villageNo = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtVillageName).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(0)?.village = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtBuildingName).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(0)?.building = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtFloorNo).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(0)?.floor = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtLane).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(0)?.lane = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtRoad).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(0)?.road = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).id -> {
                    // The phone text is stored even when it is invalid; validity only affects the
                    // error display.
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(0)?.telephone = s.toString()
                    // Example: clearing the field clears the error at once on the calling thread.
                    // Typing "08" instead computes isNotValidOptionalTaxNumber(false) off the main
                    // thread and shows its result.
                    if (s.toString().isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.Default) {
                            job?.cancel()
                            val phoneCheck = async {
                                s.toString().isNotValidOptionalTaxNumber(false)
                            }
                            job = phoneCheck
                            val invalidName = phoneCheck.await()
                            launch(Dispatchers.Main) {
                                requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).setErrorState(invalidName)
                            }
                        }
                    } else {
                        requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).setErrorState(false)
                    }
                }
            }
        }
    }

    /**
     * The counterpart of homeAddressListener for the contact form: the same checks, with every
     * write going to addressList index 1.
     */
    private val contactAddressListener = object : TextWatcherListener {
        override fun onEditableAfterChanged(view: View, s: Editable?) {
            when (view.id) {
                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).id -> {
                    requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).setErrorState(
                        requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).text.isEmpty()
                    )
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).id -> {
                    requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).setErrorState(
                        requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).text.toString().isNotValidOptionalTaxNumber(false)
                    )
                }
            }
        }

        override fun onCharSequenceBeforeChanged(view: View, s: CharSequence?, start: Int, count: Int, after: Int) {
            when (view.id) {
                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).id -> {
                    // When get(1) would go past the end of a list that holds only the home entry,
                    // it throws; the list built by collectInfo always holds two entries.
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(1)?.houseNo = s.toString()
                    if (s.toString().isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.Default) {
                            job?.cancel()
                            val emptyCheck = async {
                                s.toString().isEmpty()
                            }
                            job = emptyCheck
                            val invalidName = emptyCheck.await()
                            launch(Dispatchers.Main) {
                                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtHouseNo).setErrorState(invalidName)
                            }
                        }
                    }
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtVillageNo).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(1)?.villageNo = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtVillageName).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(1)?.village = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtBuildingName).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(1)?.building = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtFloorNo).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(1)?.floor = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtLane).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(1)?.lane = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtRoad).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(1)?.road = s.toString()
                }
                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).id -> {
                    activityViewModel.formData.value?.personalAddress?.addressList?.get(1)?.telephone = s.toString()
                    if (s.toString().isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.Default) {
                            job?.cancel()
                            val phoneCheck = async {
                                s.toString().isNotValidOptionalTaxNumber(false)
                            }
                            job = phoneCheck
                            val invalidName = phoneCheck.await()
                            launch(Dispatchers.Main) {
                                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).setErrorState(invalidName)
                            }
                        }
                    } else {
                        requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleEditText>(ViewIds.edtPhoneNumber).setErrorState(false)
                    }
                }
            }
        }
    }

    /**
     * Bound to the contact-address switch, and item is its new state. Whenever the state differs
     * from the stored isOtherAddress, or nothing is stored, the contact slot and form are reset.
     * It then stores the state and shows or hides the form. Example: stored false and the user
     * turns the switch on; true differs, so slot 1 and the form become blank apart from the
     * country code, isOtherAddress becomes true and the form appears. If the stored value were
     * already true, nothing is reset and the restored contact data stays.
     */
    private val contactSwitchListener = object : ItemViewListener<Boolean> {
        override fun onItemBound(item: Boolean) {
            // reset field
            if (activityViewModel.formData.value == null || activityViewModel.formData.value?.personalAddress == null || activityViewModel.formData.value?.personalAddress?.isOtherAddress != item) {
                // set(1, …) needs the list to already hold at least two entries, or it throws. Slot 1
                // is replaced first: after a save it is the home address itself, which the blanked
                // form's listener would otherwise empty.
                activityViewModel.formData.value?.personalAddress?.addressList?.set(1, AddressDao().apply { countryCode = 764.toString() })
                // The visible form is blanked with the same country code as the new slot, which
                // matches the code that CountryObserver uses for its default entry.
                requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).setAddressInfo(AddressDao().apply { countryCode = 764.toString() })
            }
            // Stored after the comparison above, so a later event carrying the same state leaves
            // the data alone.
            activityViewModel.formData.value?.personalAddress?.isOtherAddress = item
            // GONE also removes the hidden form from the layout, not just from view.
            requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).setVisibility(if (item) View.VISIBLE else View.GONE)
        }

        // Keeps the interface's default click handling; the switch needs nothing extra on click.
        override fun onItemViewClicked(view: View) = ItemViewListener.DefaultImpls.onItemViewClicked(this, view)
    }

    /**
     * Handles results from SelectAddressActivity. resultCode is not consulted: the result applies
     * whenever the intent carries a LocationDao under "address_location", and a missing intent or
     * extra returns without any change. Null location fields become empty strings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == homeRequestCode) {
            val addressLocation = data?.getParcelableExtra<LocationDao>("address_location")
            HttpLogger.logger.logWithTag("address_debug", "home location = ${Gson().toJson(addressLocation)}")
            // Returning here also ends the method, but a request code can only match one of the
            // two branches.
            if (addressLocation == null) return
            // The model slot is updated first, then the form's location views, then the form's
            // errors are recomputed from the updated slot so that they match the new values.
            activityViewModel.formData.value?.personalAddress?.addressList?.get(0)?.let { home ->
                home.district = addressLocation.district ?: ""
                home.subDistrict = addressLocation.subDistrict ?: ""
                home.postalCode = addressLocation.postalCode ?: ""
                home.province = addressLocation.province ?: ""
                home.provinceCode = addressLocation.provinceCode ?: ""
            }
            requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).setAddressLocation(addressLocation)
            requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).updateErrorState(activityViewModel.formData.value?.personalAddress?.addressList?.get(0))
        }
        if (requestCode == contactRequestCode) {
            val addressLocation = data?.getParcelableExtra<LocationDao>("address_location")
            HttpLogger.logger.logWithTag("address_debug", "contact location = ${Gson().toJson(addressLocation)}")
            if (addressLocation == null) return
            // The lambda parameter named home here refers to the contact slot, index 1.
            activityViewModel.formData.value?.personalAddress?.addressList?.get(1)?.let { home ->
                home.district = addressLocation.district ?: ""
                home.subDistrict = addressLocation.subDistrict ?: ""
                home.postalCode = addressLocation.postalCode ?: ""
                home.province = addressLocation.province ?: ""
                home.provinceCode = addressLocation.provinceCode ?: ""
            }
            requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).setAddressLocation(addressLocation)
            requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).updateErrorState(activityViewModel.formData.value?.personalAddress?.addressList?.get(1))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_personal_address, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The three setup steps run in this order because onTertiaryAction assigns the lateinit
     * activityViewModel, and onSecondaryAction reads it at once. They run for every created view,
     * including one restored from saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup fragment
        onTertiaryAction()
        onPrimaryAction()
        onSecondaryAction()
    }

    override fun onPrimaryAction() {
        // Logged every time the view is created, including re-creation after restore.
        AnalyticsManager.FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", "oa_info_address")
        // setup recycler view
        requireView().findViewById<RecyclerView>(ViewIds.recyclerIncomeMethod).apply {
            // A three-column vertical grid. Nested scrolling is off so the list moves with its
            // scrolling parent, and the fling listener is removed.
            this.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            this.isNestedScrollingEnabled = false
            this.adapter = incomeMethodAdapter
            this.onFlingListener = null
        }
        // done
        requireView().findViewById<AppCompatButton>(ViewIds.btnAddressDone).setOnClickListener {
            hideKeyboard()
            collectInfo().apply {
                HttpLogger.logger.logWithTag("address_debug", "address = ${Gson().toJson(this)}")
                if (isIncomeInfoComplete(this)) {
                    activityViewModel.saveAddress(this)
                } else {
                    // show validation errors on the forms
                    fillAddressForms(this)
                    // notify here
                    activityViewModel.markSaveCompleted()
                }
            }
        }
        // global event
        requireView().findViewById<ConstraintLayout>(ViewIds.parentLayout).setOnClickListener {
            // Tapping the background anywhere dismisses the keyboard.
            hideKeyboard()
        }
        // income seek bar
        requireView().findViewById<SeekBarEditText>(ViewIds.seekBarIncomePerYear).setOnValueChangeListener(object : ItemViewListener<Double> {
            override fun onItemBound(item: Double) {
                activityViewModel.formData.value?.personalAddress?.incomePerYear = item
            }

            override fun onItemViewClicked(view: View) = ItemViewListener.DefaultImpls.onItemViewClicked(this, view)
        })
        // cost per year
        requireView().findViewById<SeekBarEditText>(ViewIds.seekBarCostPerYear).setOnValueChangeListener(object : ItemViewListener<Double> {
            override fun onItemBound(item: Double) {
                activityViewModel.formData.value?.personalAddress?.loadSpendPerYear = item
            }

            override fun onItemViewClicked(view: View) = ItemViewListener.DefaultImpls.onItemViewClicked(this, view)
        })
        // income method
        incomeMethodAdapter.listener = object : FlaggedItemListener<String> {
            override fun onItemUpdated(page: Int, item: String?) {
                activityViewModel.formData.value?.personalAddress?.incomeFrom = item
            }
        }
        // occupation listener
        requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).attachListener(object : TextWatcherListener {
            override fun onEditableAfterChanged(view: View, s: Editable?) {
                if (requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).getSelectedItemValue() == Contextor.getInstance().context.getString(R.string.txt_paperless_info_occupation_other)) {
                    requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).setErrorState(requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).text.isEmpty())
                }
            }

            override fun onCharSequenceBeforeChanged(view: View, s: CharSequence?, start: Int, count: Int, after: Int) {
                if (requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).getSelectedItemValue() == Contextor.getInstance().context.getString(R.string.txt_paperless_info_occupation_other)) {
                    activityViewModel.formData.value?.personalAddress?.occupation = s.toString()
                    // As with the house number, the check only runs for non-empty text, so its
                    // false result clears the error.
                    if (s.toString().isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.Default) {
                            job?.cancel()
                            val emptyCheck = async {
                                s.toString().isEmpty()
                            }
                            job = emptyCheck
                            val invalidName = emptyCheck.await()
                            launch(Dispatchers.Main) {
                                requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).setErrorState(invalidName)
                            }
                        }
                    }
                }
            }
        })
        // home address
        requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).apply {
            // The location button opens the picker through HomeAddressClickListener, and every
            // text field of the home form reports to homeAddressListener.
            this.findViewById<ConstraintLayout>(ViewIds.btnLayoutAddEditLocation).let { v ->
                v.setOnSingleClickListener(HomeAddressClickListener(this, this@PersonalAddressFragment))
            }
            this.findViewById<TitleEditText>(ViewIds.edtHouseNo).attachListener(homeAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtVillageNo).attachListener(homeAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtVillageName).attachListener(homeAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtBuildingName).attachListener(homeAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtFloorNo).attachListener(homeAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtLane).attachListener(homeAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtRoad).attachListener(homeAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtPhoneNumber).attachListener(homeAddressListener)
        }
        // contact address
        requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).apply {
            // The same wiring for the contact form, using ContactAddressClickListener and
            // contactAddressListener.
            this.findViewById<ConstraintLayout>(ViewIds.btnLayoutAddEditLocation).let { v ->
                v.setOnSingleClickListener(
                    ContactAddressClickListener(
                        this,
                        this@PersonalAddressFragment
                    )
                )
            }
            this.findViewById<TitleEditText>(ViewIds.edtHouseNo).attachListener(contactAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtVillageNo).attachListener(contactAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtVillageName).attachListener(contactAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtBuildingName).attachListener(contactAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtFloorNo).attachListener(contactAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtLane).attachListener(contactAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtRoad).attachListener(contactAddressListener)
            this.findViewById<TitleEditText>(ViewIds.edtPhoneNumber).attachListener(contactAddressListener)
        }
        // switch
        requireView().findViewById<ToggleSwitchButton>(ViewIds.btnSwitchContactAddress).setOnCustomViewListener(contactSwitchListener)
    }

    override fun onSecondaryAction() {
        // Restores stored data into the widgets and then asks the view model for the option lists.
        // The observers registered in onTertiaryAction fill the dropdowns and restore their
        // selections when the lists arrive.
        activityViewModel.formData.value?.personalAddress?.apply {
            HttpLogger.logger.logWithTag("address", "step 2 = ${Gson().toJson(this)}")
            showInfo(this)
        }
        activityViewModel.loadOptions()
        activityViewModel.loadCountries()
        activityViewModel.loadProvinces()
    }

    override fun onTertiaryAction() {
        // If the fragment has no activity, activityViewModel stays unassigned and the observe
        // calls below throw.
        this.activity?.let {
            activityViewModel = ViewModelProviders.of(it).get(PersonalFormViewModel::class.java)
        }

        activityViewModel.options.observe(this, OccupationObserver())
        activityViewModel.countries.observe(this, CountryObserver())
        // ProvinceObserver is a singleton object rather than an inner class, so it holds no
        // reference to this fragment.
        activityViewModel.provinces.observe(this, ProvinceObserver)
    }


    /**
     * Opens SelectAddressActivity seeded with the current contact slot (index 1), converted by
     * AddressLocationMapper. The chosen location returns to onActivityResult under
     * contactRequestCode. The form is used only for its context.
     */
    internal class ContactAddressClickListener(val form: EditTextAddressForm, val fragment: PersonalAddressFragment) : (View) -> Unit {
        override fun invoke(it: View) {
            var intent = Intent(form.context, SelectAddressActivity::class.java)
            val address = fragment.activityViewModel.formData.value?.personalAddress?.addressList?.get(1)
            intent.putExtra("address_location", AddressLocationMapper.toLocationDao(address))
            fragment.startActivityForResult(intent, fragment.contactRequestCode)
        }
    }

    /**
     * Opens SelectAddressActivity seeded with the home slot (index 0), converted by
     * AddressLocationMapper; the result returns under homeRequestCode.
     */
    internal class HomeAddressClickListener(val form: EditTextAddressForm, val fragment: PersonalAddressFragment) : (View) -> Unit {
        override fun invoke(it: View) {
            val intent = Intent(form.context, SelectAddressActivity::class.java)
            val address = fragment.activityViewModel.formData.value?.personalAddress?.addressList?.get(0)
            intent.putExtra("address_location", AddressLocationMapper.toLocationDao(address))
            fragment.startActivityForResult(intent, fragment.homeRequestCode)
        }
    }

    internal object ProvinceObserver : Observer<List<ProvinceResponse>> {
        override fun onChanged(data: List<ProvinceResponse>?) {
        }
    }

    /**
     * An inner class, so it and its nested listeners can reach activityViewModel and requireView()
     * of the enclosing fragment.
     */
    internal inner class CountryObserver : Observer<List<CountryResponse>> {
        /**
         * Writes the selected country's code into the home slot. The !! requires every
         * CountryResponse in the list to carry a countryCode.
         */
        public inner class HomeCountrySelectedListener : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The item is taken by position from the spinner's adapter, and the cast throws if
                // parent is null.
                val response = parent?.getItemAtPosition(position) as CountryResponse
                activityViewModel.formData.value?.personalAddress?.addressList?.get(0)?.countryCode = response.countryCode!!
            }
        }

        /**
         * The same as HomeCountrySelectedListener, but writing to the contact slot at index 1.
         */
        public inner class ContactCountrySelectedListener : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val response = parent?.getItemAtPosition(position) as CountryResponse
                activityViewModel.formData.value?.personalAddress?.addressList?.get(1)?.countryCode = response.countryCode!!
            }
        }

        /**
         * Writes the selected code to countrySourceIncome, which collectInfo later reads back by
         * spinner position.
         */
        public inner class SourceIncomeCountrySelectedListener : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val response = parent?.getItemAtPosition(position) as CountryResponse
                activityViewModel.formData.value?.personalAddress?.countrySourceIncome = response.countryCode!!
            }
        }

        /**
         * Runs for each new country list, and a null list changes nothing. All three spinners get
         * new ArrayAdapters over the same list, so a given position means the same country in
         * each; afterwards the stored selections are restored.
         */
        override fun onChanged(data: List<CountryResponse>?) {
            if (data != null) {
                val homeCountryDropDown = requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleDropDown>(ViewIds.dropDownCountry).findViewById<AppCompatSpinner>(ViewIds.dropdown)
                // ArrayAdapter shows each CountryResponse by its toString() text.
                val homeCountryAdapter = ArrayAdapter(homeCountryDropDown.context, android.R.layout.simple_spinner_item, data)
                homeCountryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                homeCountryDropDown.adapter = homeCountryAdapter
                homeCountryDropDown.onItemSelectedListener = HomeCountrySelectedListener()

                val contactCountryDropDown = requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleDropDown>(ViewIds.dropDownCountry).findViewById<AppCompatSpinner>(ViewIds.dropdown)
                val contactCountryAdapter = ArrayAdapter(contactCountryDropDown.context, android.R.layout.simple_spinner_item, data)
                contactCountryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                contactCountryDropDown.adapter = contactCountryAdapter
                contactCountryDropDown.onItemSelectedListener = ContactCountrySelectedListener()

                val sourceIncomeCountryDropDown = requireView().findViewById<TitleDropDown>(ViewIds.dropDownCountrySourceIncome).findViewById<AppCompatSpinner>(ViewIds.dropdown)
                val sourceIncomeCountryAdapter = ArrayAdapter(sourceIncomeCountryDropDown.context, android.R.layout.simple_spinner_item, data)
                sourceIncomeCountryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                sourceIncomeCountryDropDown.adapter = sourceIncomeCountryAdapter
                sourceIncomeCountryDropDown.onItemSelectedListener = SourceIncomeCountrySelectedListener()

                // The source-of-income selection is restored only when a code is stored.
                val responseSourceInCome = activityViewModel.formData.value?.personalAddress?.countrySourceIncome
                if (responseSourceInCome != null) {
                    requireView().findViewById<TitleDropDown>(ViewIds.dropDownCountrySourceIncome).setSelectedItemPosition(activityViewModel.indexOfCountryCode(responseSourceInCome))
                }

                // Example: a stored home code of "764" selects indexOfCountryCode("764"). An empty
                // code selects the index of the probe entry. With no countries value at all, the
                // index is 219.
                if (activityViewModel.formData.value?.personalAddress?.addressList?.get(0) != null) {
                    // A saved home countryCode is restored by its index; without one the home
                    // dropdown is set to the Thailand entry. indexOf gives -1 when no element
                    // equals the probe. The ?: fallback only applies when countries has no
                    // value.
                    val homeCountryCode = activityViewModel.formData.value?.personalAddress?.addressList?.get(0)?.countryCode
                    val defaultCountryIndex = if (!homeCountryCode.isNullOrEmpty()) activityViewModel.indexOfCountryCode(homeCountryCode) else activityViewModel.countries.value?.indexOf(CountryResponse().apply {
                        countryCode = 764.toString()
                        countryAbbr = "TH"
                        countryNameEn = "Thailand"
                        countryNameTh = "ไทย"
                    })
                            ?: 219
                    requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleDropDown>(ViewIds.dropDownCountry).setSelectedItemPosition(defaultCountryIndex)
                }

                // The same restoration for the contact slot, so a blank contact address starts on
                // the same default entry as home.
                if (activityViewModel.formData.value?.personalAddress?.addressList?.get(1) != null) {
                    val contactCountryCode = activityViewModel.formData.value?.personalAddress?.addressList?.get(1)?.countryCode
                    val defaultCountryIndex = if (!contactCountryCode.isNullOrEmpty()) activityViewModel.indexOfCountryCode(contactCountryCode) else activityViewModel.countries.value?.indexOf(CountryResponse().apply {
                        countryCode = 764.toString()
                        countryAbbr = "TH"
                        countryNameEn = "Thailand"
                        countryNameTh = "ไทย"
                    })
                            ?: 219
                    requireView().findViewById<EditTextAddressForm>(ViewIds.contactAddressForm).findViewById<TitleDropDown>(ViewIds.dropDownCountry).setSelectedItemPosition(defaultCountryIndex)
                }
            }
        }
    }

    /**
     * Fills the occupation spinner and keeps the stored occupation in step with its selection.
     */
    internal inner class OccupationObserver : Observer<List<String>> {
        public inner class OccupationItemSelectedListener : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The item is read from options by position, not from parent. This
                // relies on the adapter having been built from that same list.
                val occupation = activityViewModel.options.value?.get(position)
                // A choice from the list is stored at once. Choosing the other-occupation string
                // leaves occupation unchanged until text is typed, which the edit-text listener
                // then writes.
                if (occupation != Contextor.getInstance().context.getString(R.string.txt_paperless_info_occupation_other)) {
                    activityViewModel.formData.value?.personalAddress?.occupation = occupation
                }
                // Every selection clears the free-text error and shows that field only for the
                // other-occupation string. Example: after choosing it, the field appears with no
                // error until an edit or a failed submit flags it.
                requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).setErrorState(false)
                requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).visibility = if (occupation != Contextor.getInstance().context.getString(R.string.txt_paperless_info_occupation_other)) View.GONE else View.VISIBLE
            }

        }

        /**
         * Restores the occupation selection in three cases. A stored value found in the list
         * selects its index. A non-empty value not in the list selects the other-occupation entry,
         * then fills and shows the text field and returns. A null or empty value selects indexOf
         * of itself, or 0 when options has no value.
         */
        override fun onChanged(data: List<String>?) {
            if (data != null) {
                val occupationDropDown = requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).findViewById<AppCompatSpinner>(ViewIds.dropdown)
                val occupationAdapter = ArrayAdapter(occupationDropDown.context, android.R.layout.simple_spinner_item, data)
                occupationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                occupationDropDown.adapter = occupationAdapter
                occupationDropDown.onItemSelectedListener = OccupationItemSelectedListener()

                val personalAddress = activityViewModel.formData.value?.personalAddress
                if (personalAddress != null) {
                    val occupation = personalAddress.occupation
                    // An occupation missing from the list is shown as "other" with its own text
                    if (occupation == null || !(activityViewModel.options.value?.contains(occupation)
                                    ?: false)) {
                        // isNullOrEmpty also covers null, so this holds exactly for non-empty
                        // text.
                        if (occupation != null && !occupation.isNullOrEmpty()) {
                            requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).setSelectedItemPosition(activityViewModel.options.value?.indexOf(Contextor.getInstance().context.getString(R.string.txt_paperless_info_occupation_other))
                                    ?: 0)
                            requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).visibility = View.VISIBLE
                            requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).setText(occupation ?: "")
                            return
                        }

                        // Reached only when occupation is null or empty.
                        requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).setSelectedItemPosition(activityViewModel.options.value?.indexOf(occupation)
                                ?: 0)
                    } else {
                        requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).setSelectedItemPosition(activityViewModel.options.value?.indexOf(occupation)
                                ?: 0)
                    }
                }
            }
        }
    }
}
