/*
 * Edits the spouse and marital-status part of an optional paperless form, reading and writing
 * `marriageInfo` inside the activity-scoped view model's `optionalDataLive` straight from widget
 * callbacks. `onViewCreated` first registers the LiveData observers, then sets the toolbar title,
 * starts the load and wires the listeners. When `optionalData` emits, it triggers the lookup loads
 * and binds the stored values. The countries and titles observers then fill their spinners and
 * restore the saved selection. Text edits go through one shared watcher that stores values and
 * flags errors, and the done button validates only for Married before saving.
 */
package com.evnovel.evnovel.ui.paperless.form.optional.fragment

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.ItemViewListener
import com.evnovel.evnovel.callback.TextWatcherListener
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse
import com.evnovel.evnovel.data.api.response.paperless.TitleIndividualResponse
import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.scroll.setOnSingleClickListener
import com.evnovel.evnovel.ui.paperless.form.optional.OptionalFormViewModel
import com.evnovel.evnovel.util.DateUtils
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import com.evnovel.evnovel.util.format.isValidThaiCitizenId
import com.evnovel.evnovel.util.format.isValidThaiName
import com.layernet.thaidatetimepicker.date.DatePickerDialog
import kotlinx.android.synthetic.main.fragment_form_optional_marry.*
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * A simple [Fragment] subclass.
 */
class OptionalFormMarryFragment : BaseFragment() {

    /**
     * Segment indexes of `btnSegmentMarriageStatus`. The segment listener maps them to "Single",
     * "Married", "Divorce" and "Widow", and only `marriedPosition` shows the spouse fields and
     * makes the done button run `validateForm`.
     */
    private val singlePosition = 0
    private val marriedPosition = 1
    private val divorcePosition = 2
    private val widowPosition = 3

    /**
     * Stays true until the first nationality selection. That selection keeps the id text and skips
     * validation, while every later selection clears the text and revalidates.
     */
    var firstLoad = true
    /**
     * A single job shared by the name check and both id checks. Each new check cancels whatever
     * job was stored last, whichever field it belonged to, and then replaces it.
     */
    var validationJob: Deferred<Boolean>? = null

    private lateinit var datePickerMarriage: DatePickerDialog

    /**
     * Taken once when the fragment is created and used as both the picker's start date and its max
     * date, so no date after that moment can be chosen.
     */
    val calendar: Calendar = DateUtils.instance.currentCalendar()

    /**
     * Scoped to the activity, so other fragments of the same activity see the same data. It is
     * null while the fragment has no activity, which turns every `viewModel?.` call into a no-op.
     */
    private val viewModel: OptionalFormViewModel? by lazy {
        activity?.let {
            ViewModelProviders.of(it).get(OptionalFormViewModel::class.java)
        }
    }


    /**
     * One listener shared by all three custom fields. Each callback dispatches on `view.id`, so
     * the three widget ids must stay distinct.
     */
    private val editTextWatcher = object : TextWatcherListener {
        override fun onEditableAfterChanged(view: View, editable: Editable?) {
            when (view.id) {
                edtMarriageBirthday.id -> {
                    // The birthday error is shown here only when the stored status string is
                    // exactly "Married", the value written by the segment listener.
                    if (viewModel?.optionalDataLive?.value?.marriageInfo?.maritalStatus == "Married") {
                        edtMarriageBirthday.setErrorState(
                            edtMarriageBirthday.text.isEmpty()
                        )
                    }
                }

                edtIdentifyMarriage.id -> {
                    if (viewModel?.optionalDataLive?.value?.marriageInfo?.maritalStatus == "Married") {
                        // Spinner position 0 counts as Thai here, the same test the nationality
                        // listener uses when it calls `updateIdentityField`.
                        val isThai = dropdownSpouseNationality.selectedItemPosition == 0
                        updateIdentityField(isThai, true)
                    }
                }
            }

            // Runs after each editable change of any field, once its per-field check is done.
            viewModel?.resetOptionalData()
        }

        override fun onEditableReplaced(view: View, oldText: Editable?, newText: Editable?) {
            when (view.id) {
                // The error is set when either the text before or the text after the replacement
                // fails `isValidThaiName`.
                edtTwinSpouseName.id -> {
                    edtTwinSpouseName.setErrorState(
                        !oldText.toString().isValidThaiName() || !newText.toString().isValidThaiName()
                    )
                }
            }

            viewModel?.resetOptionalData()
        }

        override fun onCharSequenceReplaced(view: View, name: CharSequence?, surname: CharSequence?) {
            when (view.id) {
                edtTwinSpouseName.id -> {
                    // Both parts are stored as typed, even when invalid. The background check
                    // below only starts once both parts pass `isValidThaiName`.
                    viewModel?.optionalDataLive?.value?.marriageInfo?.spouseName = name.toString()
                    viewModel?.optionalDataLive?.value?.marriageInfo?.spouseSurname = surname.toString()

                    if (name.toString().isValidThaiName() && surname.toString().isValidThaiName()) {
                        // The check runs on the Default dispatcher and the result is posted to
                        // Main. The `view != null` guard skips the update once the view is
                        // destroyed. Because this branch is only entered when both parts are
                        // valid, the result here is false and the update clears the error.
                        GlobalScope.launch(Dispatchers.Default) {
                            validationJob?.cancel()
                            val job = async {
                                !name.toString().isValidThaiName() || !surname.toString().isValidThaiName()
                            }
                            validationJob = job

                            val result = job.await()
                            launch(Dispatchers.Main) {
                                if (this@OptionalFormMarryFragment.view != null) edtTwinSpouseName.setErrorState(result)
                            }
                        }
                    }
                }
            }
        }

        // TitleEditText hands the changed text to this hook (from its onTextChanged), and the text
        // before the change to onCharSequenceChangedAt, so the id field is stored from here.
        override fun onCharSequenceBeforeChanged(view: View, text: CharSequence?, start: Int, count: Int, after: Int) {
            // Only the id field forwards this hook. Its `count` and `after` arguments land in the
            // `before` and `count` slots, which `onCharSequenceChangedAt` does not read.
            if (view.id == edtIdentifyMarriage.id) onCharSequenceChangedAt(view, text, start, count, after)
        }

        override fun onCharSequenceChangedAt(view: View, text: CharSequence?, start: Int, before: Int, count: Int) {
            when (view.id) {
                edtMarriageBirthday.id -> {
                    // The raw text is stored on every change, and the field shows an error while
                    // it is empty.
                    viewModel?.optionalDataLive?.value?.marriageInfo?.spouseBirthDate = text.toString()

                    edtMarriageBirthday.setErrorState(
                        edtMarriageBirthday.text.isEmpty()
                    )
                }

                edtIdentifyMarriage.id -> {
                    // `isSpecialStatus()` decides which field receives the text. When true, the
                    // text goes to `spousePersonalId` with a citizen-id check; otherwise it goes
                    // to `spousePassportId` with a non-empty check.
                    if (viewModel?.isSpecialStatus() == true) {
                        viewModel?.optionalDataLive?.value?.marriageInfo?.spousePersonalId = text.toString()

                        // The value is stored before this return, so clearing the field still
                        // writes "" and skips validation, leaving the previous error state in
                        // place.
                        if (text.toString().isEmpty()) return
                        GlobalScope.launch(Dispatchers.Default) {
                            validationJob?.cancel()
                            val job = async {
                                // For example, "12345" fails `isValidThaiCitizenId`, so the result
                                // is true and the field shows its error.
                                !text.toString().isValidThaiCitizenId()
                            }
                            validationJob = job

                            val result = job.await()
                            launch(Dispatchers.Main) {
                                if (this@OptionalFormMarryFragment.view != null) edtIdentifyMarriage.setErrorState(result)
                            }
                        }
                    } else {
                        viewModel?.optionalDataLive?.value?.marriageInfo?.spousePassportId = text.toString()

                        if (text.toString().isEmpty()) return
                        GlobalScope.launch(Dispatchers.Default) {
                            validationJob?.cancel()
                            val job = async {
                                // Empty text already returned above, so this result is false and
                                // the posted update clears the error.
                                text.toString().isEmpty()
                            }
                            validationJob = job

                            val result = job.await()
                            launch(Dispatchers.Main) {
                                if (this@OptionalFormMarryFragment.view != null) edtIdentifyMarriage.setErrorState(result)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies a stored record into the widgets. It runs on every non-null emission of
     * `optionalData`, after the lookup loads have been triggered.
     */
    private fun bindFormData(data: PaperlessOptionalInfoDao?) {
        // Any index not above 0 selects Single and writes "Single" back, so an empty or unmatched
        // status is normalised. A null index, which happens when there is no view model, leaves
        // the segment as it is.
        val index = viewModel?.marriageStatusToIndex(data?.marriageInfo?.maritalStatus ?: "")
        if (index != null) {
            if (index > 0) {
                btnSegmentMarriageStatus.setSelectedPosition(index)
            } else {
                btnSegmentMarriageStatus.setSelectedPosition(0)
                viewModel?.optionalDataLive?.value?.marriageInfo?.maritalStatus = "Single"
            }
        }

        // The name widget is filled when either part is present, and the error is flagged if
        // either stored part fails `isValidThaiName`.
        if (data?.marriageInfo?.spouseName.isNotNullOrEmpty() ||
            data?.marriageInfo?.spouseSurname.isNotNullOrEmpty()) {
            edtTwinSpouseName.setTexts(
                data?.marriageInfo?.spouseName ?: "", data?.marriageInfo?.spouseSurname ?: "")

            edtTwinSpouseName.setErrorState(!data?.marriageInfo?.spouseName.isValidThaiName() ||
                    !data?.marriageInfo?.spouseSurname.isValidThaiName()
            )
        }

        if (data?.marriageInfo?.spouseBirthDate.isNotNullOrEmpty()) {
            edtMarriageBirthday.setText(data?.marriageInfo?.spouseBirthDate ?: "")
        }

        // 764 is the numeric country code of Thailand
        edtIdentifyMarriage.setText(
            if (data?.marriageInfo?.spouseNationalityId == 764.toString()) {
                // Thai nationality shows the stored personal id. Any other nationality id,
                // including null, shows the passport id.
                data?.marriageInfo?.spousePersonalId ?: ""
            } else {
                data?.marriageInfo?.spousePassportId ?: ""
            }
        )
    }

    /**
     * `TAG` is the screen name passed to analytics in `submitForm`. `newInstance` attaches an
     * empty Bundle, so the fragment reads no arguments.
     */
    companion object {
        private val TAG = OptionalFormMarryFragment::class.java.simpleName
        fun newInstance(): OptionalFormMarryFragment {
            val args = Bundle()
            return OptionalFormMarryFragment().apply { arguments = args }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_form_optional_marry, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The observers are registered before `onPrimaryAction` calls `loadOptionalInfoData`, so they
     * are in place when the load starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onTertiaryAction()
        onPrimaryAction()
        onSecondaryAction()
    }

    override fun onPrimaryAction() {
        activity?.let {
            it.findViewById<TextView>(R.id.txtTitleName).text = getString(R.string.txt_optional_form_toolbar_title_spouse)
            viewModel?.loadOptionalInfoData(it, this)
        }

        // Non-Married statuses submit with no checks. For example, Divorce (position 2) saves
        // straight away, while Married (position 1) saves only if `validateForm` returns true.
        btnOptionalDone.setOnSingleClickListener(onClicked = {
            val position = btnSegmentMarriageStatus.selectedPosition

            if (position != marriedPosition || validateForm()) {
                submitForm()
            }
        })

        // Receives the selected segment index, stores the matching status string and toggles the
        // spouse section. Indexes outside 0..3 change nothing.
        btnSegmentMarriageStatus.setOnCustomViewListener(object : ItemViewListener<Int> {
            override fun onItemBound(item: Int) {
                when (item) {
                    singlePosition -> viewModel?.optionalDataLive?.value?.marriageInfo?.maritalStatus = "Single"
                    marriedPosition -> viewModel?.optionalDataLive?.value?.marriageInfo?.maritalStatus = "Married"
                    divorcePosition -> viewModel?.optionalDataLive?.value?.marriageInfo?.maritalStatus = "Divorce"
                    widowPosition -> viewModel?.optionalDataLive?.value?.marriageInfo?.maritalStatus = "Widow"
                }

                when (item) {
                    marriedPosition -> marriageParentLayout.visibility = View.VISIBLE
                    singlePosition, divorcePosition, widowPosition -> marriageParentLayout.visibility = View.GONE
                }
            }

            override fun onItemViewClicked(view: View) = ItemViewListener.DefaultImpls.onItemViewClicked(this, view)
        })

        // A segment item with `titleId` 0 stands for the dropdown, so the real title is read from
        // the spinner's current selection. A spinner `titleId` of -1 is stored as -1, which
        // `validateForm` rejects. The status icon shows success only for ids above 0. Any other
        // segment item is stored directly and clears the error.
        btnSegmentNamePrefix.setOnCustomViewListener(object : ItemViewListener<TitleIndividualResponse> {
            override fun onItemBound(item: TitleIndividualResponse) {
                if (item.titleId == 0) {
                    val spinner = btnSegmentNamePrefix.findViewById<AppCompatSpinner>(R.id.dropdownNamePrefix)
                    val selectedTitle = spinner.selectedItem as TitleIndividualResponse
                    if (selectedTitle.titleId != -1) {
                        btnSegmentNamePrefix.updateStatusIcon(isSuccess =
                            (selectedTitle.titleId ?: 0) > 0
                        )

                        // A null spinner `titleId` leaves `spouseTitleId` unchanged.
                        if (selectedTitle.titleId != null) viewModel?.optionalDataLive?.value?.marriageInfo?.spouseTitleId = selectedTitle.titleId ?: 0
                    } else {
                        viewModel?.optionalDataLive?.value?.marriageInfo?.spouseTitleId = -1
                    }
                } else {
                    btnSegmentNamePrefix.updateErrorState(false)
                    viewModel?.optionalDataLive?.value?.marriageInfo?.spouseTitleId = item.titleId ?: 0
                }
            }

            override fun onItemViewClicked(view: View) = ItemViewListener.DefaultImpls.onItemViewClicked(this, view)
        })

        edtMarriageBirthday.setOnClick(object : ItemViewListener<String> {
            override fun onItemBound(item: String) = ItemViewListener.DefaultImpls.onItemBound(this, item)

            override fun onItemViewClicked(view: View) {
                // A new dialog is built on each click and kept in `datePickerMarriage`. The chosen
                // date goes through `DateUtils.formatSelectedDate` into the birthday field.
                datePickerMarriage = DatePickerDialog.newInstance(
                    { _, year, month, day ->
                        edtMarriageBirthday.setEditTextDetail(
                            DateUtils.instance.formatSelectedDate(year, month, day))
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )

                datePickerMarriage.setMaxDate(calendar)
                // Shown through the activity's framework `fragmentManager`, tagged
                // "MarriageDatePicker".
                datePickerMarriage.show(activity?.fragmentManager, "MarriageDatePicker")
            }
        })

        // Each widget type registers the same watcher through its own method name.
        edtTwinSpouseName.assignListener(editTextWatcher)
        edtMarriageBirthday.setListener(editTextWatcher)
        edtIdentifyMarriage.attachListener(editTextWatcher)
    }

    override fun onSecondaryAction() { }

    override fun onTertiaryAction() {
        // Null emissions are ignored. Every non-null record triggers the four lookup loads again
        // and then rebinds the form.
        viewModel?.optionalData?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                viewModel?.loadBusinessTypes()
                viewModel?.loadCountries()
                viewModel?.loadProvinces()
                viewModel?.loadTitles()

                bindFormData(it)
            }
        })

        // Each country emission builds a fresh adapter and selection listener, then restores the
        // saved nationality through `findCountryIndex`, falling back to position 0.
        viewModel?.countries?.observe(viewLifecycleOwner, Observer {
            val typeDropdown = dropdownSpouseNationality.findViewById<AppCompatSpinner>(R.id.dropdown)
            val typeAdapter = ArrayAdapter<CountryResponse>(typeDropdown.context, android.R.layout.simple_spinner_item, it!!)

            typeDropdown.adapter = typeAdapter
            typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            typeDropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) { }
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val item = parent?.getItemAtPosition(position) as CountryResponse
                    // A null `countryCode` is treated as "764". Thai clears the passport id and
                    // sets `spouseIdType` 1; any other country clears the personal id and sets 2,
                    // so the record keeps only one kind of id.
                    viewModel?.optionalDataLive?.value?.marriageInfo?.spouseNationalityId = item.countryCode ?: 764.toString()

                    if ((item.countryCode ?: 764.toString()) == 764.toString()) {
                        viewModel?.optionalDataLive?.value?.marriageInfo?.spousePassportId = ""
                        viewModel?.optionalDataLive?.value?.marriageInfo?.spouseIdType = 1

                        edtIdentifyMarriage.setHintEditText(getString(R.string.txt_error_personal_id))
                    } else {
                        viewModel?.optionalDataLive?.value?.marriageInfo?.spousePersonalId = ""
                        viewModel?.optionalDataLive?.value?.marriageInfo?.spouseIdType = 2

                        edtIdentifyMarriage.setHintEditText(getString(R.string.txt_error_passport_id))
                    }

                    // The first selection keeps the restored id and skips validation. Later
                    // selections switch the field mode, validate, and then clear the text.
                    if (firstLoad) {
                        updateIdentityField(position == 0, false)
                        firstLoad = false
                    } else {
                        updateIdentityField(position == 0, true)
                        edtIdentifyMarriage.clearText()
                    }

                    dropdownSpouseNationality.setState(position >= 0)
                }
            }

            val data = viewModel?.optionalDataLive?.value?.marriageInfo
            if (data != null) {
                dropdownSpouseNationality.setSelectedItemPosition(
                    viewModel?.findCountryIndex(data.spouseNationalityId) ?: 0)
            }
        })

        // The spinner lists `otherPrefixes` and the segment lists `mainPrefixes`. Selecting
        // spinner position 0 flags the title error, and any other position clears it.
        viewModel?.titleData?.observe(viewLifecycleOwner, Observer {
            val spinner = btnSegmentNamePrefix.findViewById<AppCompatSpinner>(R.id.dropdownNamePrefix)
            val typeAdapter = ArrayAdapter<TitleIndividualResponse>(spinner.context, android.R.layout.simple_spinner_item, it.otherPrefixes ?: emptyList())
            spinner.adapter = typeAdapter
            typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val segment = btnSegmentNamePrefix
                    if (position != 0) { segment.updateErrorState(false) } else { segment.updateErrorState(true) }

                    val item = parent?.getItemAtPosition(position) as TitleIndividualResponse
                    btnSegmentNamePrefix.updateStatusIcon(isSuccess = (item.titleId
                        ?: 0) > 0)
                    viewModel?.optionalDataLive?.value?.marriageInfo?.spouseTitleId = item.titleId ?: 0
                }
            }

            val data = viewModel?.optionalDataLive?.value?.marriageInfo
            if (data != null) {
                val currentTitleId = data.spouseTitleId

                // Takes the last index whose `titleId` matches the saved id, or 0 if none does.
                // For example, saved id 5 with `otherPrefixes` ids [-1, 4, 5] gives index 2.
                var initialSpinnerValue = 0
                viewModel?.titleData?.value?.otherPrefixes?.forEachIndexed { index, item ->
                    if (currentTitleId == item.titleId) { initialSpinnerValue = index }
                }

                // `mapGenderCode` turns the saved title id into a segment position, and 0 is used
                // when it returns null.
                val spinnerTitleId = viewModel?.mapGenderCode(currentTitleId)
                btnSegmentNamePrefix.setSegmentData(it.mainPrefixes)
                btnSegmentNamePrefix.setSelectedPosition(spinnerTitleId ?: 0)
                btnSegmentNamePrefix.findViewById<AppCompatSpinner>(
                    R.id.dropdownNamePrefix).setSelection(initialSpinnerValue)
            }
        })
    }

    /**
     * A `spouseTitleId` of -1 returns false at once, with only the title error shown. Otherwise
     * the name, id and birthday error states are all set, and focus goes to the first failing
     * field in the order name, birthday, id. A Thai id must be non-empty and pass
     * `isValidThaiCitizenId`, while a foreign id only needs text. For example, a valid name, an
     * empty birthday and a valid id focus the birthday and return false.
     */
    private fun validateForm(): Boolean {
        if (viewModel?.optionalDataLive?.value?.marriageInfo?.spouseTitleId == -1) {
            btnSegmentNamePrefix.updateErrorState(true)
            return false
        }

        edtTwinSpouseName.setErrorState(
            !edtTwinSpouseName.firstText.isValidThaiName() ||
                    !edtTwinSpouseName.secondText.isValidThaiName()
        )

        val isThaiId = viewModel?.optionalDataLive?.value?.marriageInfo?.spouseNationalityId == 764.toString()
        val idInvalid = edtIdentifyMarriage.text.isEmpty() ||
                (isThaiId && !edtIdentifyMarriage.text.isValidThaiCitizenId())
        edtIdentifyMarriage.setErrorState(idInvalid)
        edtMarriageBirthday.setErrorState(edtMarriageBirthday.text.isEmpty())

        if (edtTwinSpouseName.firstText.isValidThaiName() &&
            edtTwinSpouseName.secondText.isValidThaiName()) {
            // `isBlank` is used here while the error state above uses `isEmpty`, so a birthday of
            // only spaces shows no error but still fails this check.
            if (edtMarriageBirthday.text.isBlank()) {
                edtMarriageBirthday.requestFocus()
                return false
            } else if (edtIdentifyMarriage.text.isBlank() || idInvalid) {
                edtIdentifyMarriage.requestFocus()
                return false
            }
        } else {
            edtTwinSpouseName.requestFocus()
            return false
        }

        return true
    }

    /**
     * Logs the click event, then saves the current record, or a new empty
     * `PaperlessOptionalInfoDao` when there is none. Nothing is saved while `context` is null.
     */
    private fun submitForm() {
        FinalyticHandler.trackCustomClicked(
            TAG, "click_finish_oa_work_status",
            "on_click", "nter_flow", null)

        context?.let { myContext ->
            viewModel?.saveOptionalDataAndNotify(myContext, viewModel?.optionalDataLive?.value ?: PaperlessOptionalInfoDao())
        }
    }

    /**
     * Switches the id field between citizen-id mode (13 characters, numeric keyboard) and passport
     * mode (99 characters, text keyboard). When `validate` is true, citizen-id mode flags text
     * that fails `isValidThaiCitizenId`, while passport mode flags only empty text.
     */
    private fun updateIdentityField(isThai: Boolean, validate: Boolean) {
        if (isThai) {
            edtIdentifyMarriage.setTitle(getString(R.string.txt_optional_title_marriage_verify_citizen_id))
            edtIdentifyMarriage.setErrorMessage(getString(R.string.txt_error_personal_id))
            edtIdentifyMarriage.setMaxLengthEditText(13)
            edtIdentifyMarriage.setInputType(EditorInfo.TYPE_CLASS_NUMBER)

            if (validate) edtIdentifyMarriage.setErrorState(!edtIdentifyMarriage.text.isValidThaiCitizenId())
        } else {
            edtIdentifyMarriage.setTitle(getString(R.string.txt_optional_title_marriage_verify_passport_id))
            edtIdentifyMarriage.setErrorMessage(getString(R.string.txt_error_passport_id))
            edtIdentifyMarriage.setMaxLengthEditText(99)
            edtIdentifyMarriage.setInputType(EditorInfo.TYPE_CLASS_TEXT)

            if (validate) edtIdentifyMarriage.setErrorState(edtIdentifyMarriage.text.isEmpty())
        }
    }
}
