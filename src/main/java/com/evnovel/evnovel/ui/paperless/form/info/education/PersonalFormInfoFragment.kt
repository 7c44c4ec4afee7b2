/*
 * Binds the personal section's views to the PersonalInfo held in the activity-scoped form data,
 * and each edit writes straight into that object. On creation it starts three loads: countries,
 * name titles and the profile. Their observers fill the nationality dropdown, the prefix segment
 * and the e-mail text, and restore any saved choice. The e-mail is replaced only through the
 * result of ChangeEmailActivity. The done button runs isDetailGiven and calls saveInfo only when
 * every check passes; otherwise it shows the error text.
 */
package com.evnovel.evnovel.ui.paperless.form.info.education

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.ItemViewListener
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse
import com.evnovel.evnovel.data.api.response.paperless.TitleIndividualResponse
import com.evnovel.evnovel.data.database.entity.PersonalInfo
import com.evnovel.evnovel.ui.paperless.form.info.PersonalFormViewModel
import com.evnovel.evnovel.ui.paperless.form.info.changeemail.ChangeEmailActivity
import com.evnovel.evnovel.ui.paperless.form.optional.OptionalFormViewModel
import com.evnovel.evnovel.util.format.isAtLeastTwentyYearsOld
import com.evnovel.evnovel.util.format.isValidEnglishName
import com.evnovel.evnovel.util.format.isValidPersonalCardLaserId
import com.evnovel.evnovel.util.format.isValidThaiCitizenId
import com.evnovel.evnovel.util.format.isValidThaiName
import com.evnovel.evnovel.util.format.matchesConfiguredPattern
import com.evnovel.evnovel.view.form.NamePrefixSegment
import com.evnovel.evnovel.view.form.TitleDropDown

/**
 * General section of the personal form: name prefix (NamePrefixData), names, birth date, ID card,
 * nationality, education and the e-mail (ChangeEmailActivity), kept in the form data of the
 * activity's PersonalFormViewModel and saved with saveInfo. The bank account is taken in the
 * funding section (PersonalBankFragment).
 */
class PersonalFormInfoFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this fragment edits the same form data as the other sections.
     * titleViewModel is scoped to this fragment only.
     */
    private val activityViewModel: PersonalFormViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PersonalFormViewModel::class.java)
    }

    private val titleViewModel: OptionalFormViewModel by lazy {
        ViewModelProviders.of(this).get(OptionalFormViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personal_form_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without form data, nothing below is bound and no listener is set.
        val info = activityViewModel.formData.value?.personalInfo ?: return
        // The observer is registered before loadCountries, so the loaded list reaches it.
        activityViewModel.countries.observe(viewLifecycleOwner, CountryListObserver<CountryResponse>())
        activityViewModel.loadCountries()
        // bindText shows the saved value and writes every later edit back into info.
        bindText(view, R.id.edtFirstNameTh, info.firstNameTh) { info.firstNameTh = it }
        bindText(view, R.id.edtLastNameTh, info.lastNameTh) { info.lastNameTh = it }
        bindText(view, R.id.edtFirstNameEn, info.firstNameEn) { info.firstNameEn = it }
        bindText(view, R.id.edtLastNameEn, info.lastNameEn) { info.lastNameEn = it }
        bindText(view, R.id.edtBirthDate, info.birthDate) { info.birthDate = it }
        bindText(view, R.id.edtPersonalId, info.personalId) { info.personalId = it }
        bindText(view, R.id.edtLaserId, info.personalLaserId) { info.personalLaserId = it }
        bindText(view, R.id.edtCardExpDate, info.personalCardExpDate) { info.personalCardExpDate = it }
        // A lifetime card stands in for an expiry date in isDetailGiven.
        view.findViewById<CheckBox>(R.id.checkboxLifeTimeCard).apply {
            isChecked = info.isLifeTimePersonalCardExpDate
            setOnCheckedChangeListener { _, checked -> info.isLifeTimePersonalCardExpDate = checked }
        }
        view.findViewById<Spinner>(R.id.spinnerEducation).apply {
            val levels = resources.getStringArray(R.array.education_level_list)
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, levels)
            // indexOf gives -1 for a null or unknown level, and maxOf turns that into the first
            // entry.
            setSelection(maxOf(0, levels.indexOf(info.educationLevel)))
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    info.educationLevel = levels[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        val segment = view.findViewById<NamePrefixSegment>(R.id.btnSegmentNamePrefix)
        segment.setOnCustomViewListener(object : ItemViewListener<TitleIndividualResponse> {
            // Only a positive titleId is stored. A missing dropdown selection, or a title with id
            // 0, leaves the saved prefix unchanged.
            override fun onItemBound(item: TitleIndividualResponse) {
                // The "other" segment (titleId 0) takes its prefix from the dropdown.
                val title = if (item.titleId == 0) segment.findViewById<AppCompatSpinner>(R.id.dropdownNamePrefix).selectedItem as TitleIndividualResponse? else item
                if ((title?.titleId ?: 0) > 0) {
                    info.namePrefixId = title?.titleId ?: 0
                    info.namePrefix = title?.titleEn
                }
            }

            override fun onItemViewClicked(view: View) = ItemViewListener.DefaultImpls.onItemViewClicked(this, view)
        })
        titleViewModel.titleData.observe(viewLifecycleOwner, Observer {
            val spinner = segment.findViewById<AppCompatSpinner>(R.id.dropdownNamePrefix)
            // A null list of other prefixes gives an empty dropdown.
            spinner.adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_item, it.otherPrefixes ?: emptyList())
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Entry 0 is the prompt.
                    if (position > 0) segment.listener?.onItemBound(TitleIndividualResponse(titleId = 0))
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // The saved namePrefixId is looked up among the main prefixes. A -1 (not found) is
            // filtered out, so no segment gets selected.
            segment.setSegmentData(it.mainPrefixes)
            it.mainPrefixes?.indexOfFirst { title -> title.titleId == info.namePrefixId }?.takeIf { i -> i >= 0 }?.let(segment::setSelectedPosition)
        })
        titleViewModel.loadTitles()
        // The e-mail starts as the account's own, until it is changed here.
        activityViewModel.profile.observe(viewLifecycleOwner, Observer {
            // The profile e-mail fills the field only when it is empty, so an address changed here
            // survives a profile reload.
            if (info.email.isNullOrEmpty()) info.email = it.result?.email
            view.findViewById<TextView>(R.id.txtEmail).text = info.email
        })
        activityViewModel.loadProfile()
        view.findViewById<AppCompatButton>(R.id.btnChangeEmail).setOnClickListener {
            // The current address is passed in, and the new one returns through onActivityResult
            // under REQUEST_EMAIL.
            startActivityForResult(Intent(activity, ChangeEmailActivity::class.java).apply {
                putExtra("email", info.email ?: "")
            }, REQUEST_EMAIL)
        }
        view.findViewById<AppCompatButton>(R.id.btnInfoDone).setOnClickListener {
            val given = isDetailGiven(info)
            // The error text and the save are both driven by the same result, so exactly one of
            // them happens per click.
            view.findViewById<TextView>(R.id.txtInfoError).visibility = if (given) View.GONE else View.VISIBLE
            if (given) activityViewModel.saveInfo(info)
        }
    }

    private fun bindText(view: View, id: Int, value: String?, store: (String) -> Unit) {
        view.findViewById<EditText>(id).apply {
            // The text is set before the listener is attached, so showing the initial value does
            // not call store. A null value is shown as empty but stays null in info until the user
            // edits it.
            setText(value ?: "")
            doAfterTextChanged { store(it.toString()) }
        }
    }

    /** What isPersonalDetailComplete reads of this section (the bank account is the funding section's). */
    private fun isDetailGiven(info: PersonalInfo): Boolean {
        // Every check must pass. A null personalId fails through the == true comparison, and
        // nationality must not be negative.
        return !info.namePrefix.isNullOrEmpty()
                && info.firstNameTh.isValidThaiName() && info.lastNameTh.isValidThaiName()
                && info.firstNameEn.isValidEnglishName() && info.lastNameEn.isValidEnglishName()
                && info.birthDate.isAtLeastTwentyYearsOld()
                && info.personalId?.isValidThaiCitizenId() == true
                && info.personalLaserId.isValidPersonalCardLaserId()
                && (info.isLifeTimePersonalCardExpDate || !info.personalCardExpDate.isNullOrEmpty())
                && !info.educationLevel.isNullOrEmpty()
                && info.email.matchesConfiguredPattern()
                && info.nationality >= 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one without data, changes nothing. A missing "new_email" extra
        // keeps the old address.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val info = activityViewModel.formData.value?.personalInfo ?: return
        if (requestCode == REQUEST_EMAIL) {
            info.email = data.getStringExtra("new_email") ?: info.email
            view?.findViewById<TextView>(R.id.txtEmail)?.text = info.email
        }
    }

    companion object {
        private const val REQUEST_EMAIL = 2003
    }

    /**
     * Fills the nationality dropdown whenever the country list changes, and selects the saved
     * nationality.
     */
    private inner class CountryListObserver<T> : Observer<List<CountryResponse>> {
        private inner class CountrySpinnerListener : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                activityViewModel.formData.value?.apply {
                    // The country code of the country picked (764 is Thailand)
                    personalInfo?.nationality = activityViewModel.getCountryCodeAt(position)?.toIntOrNull() ?: 764
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        override fun onChanged(t: List<CountryResponse>?) {
            if (t != null) {
                // The spinner sits inside the TitleDropDown and is reached through its dropdown
                // child id.
                val edtNationality = requireView().findViewById<TitleDropDown>(ViewIds.edtNationality)
                val spinner = edtNationality.findChild(ViewIds.dropdown) as AppCompatSpinner
                val adapter = ArrayAdapter<CountryResponse>(
                    spinner.context, android.R.layout.simple_spinner_item, t
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinner.adapter = adapter
                // The listener is attached after the adapter, so selections are read against the
                // current list.
                spinner.onItemSelectedListener = CountrySpinnerListener()

                val info = activityViewModel.formData.value
                if (info != null) {
                    info.personalInfo?.let { personalInfo ->
                        val defaultCountryCode = personalInfo.nationality
                        // The list is read again from the LiveData rather than from t.
                        val countries = activityViewModel.countries.value
                        // Position of the saved nationality, else of Thailand, or 219 when the country list is not loaded
                        val defaultPosition = if (countries != null) {
                            // If the saved nationality is found, its row is used. If it is not
                            // (for example, a nationality of 0), indexOf compares the built
                            // Thailand object with each entry using CountryResponse's equals, and
                            // gives -1 when none is equal.
                            countries.indexOfFirst { it.countryCode?.toIntOrNull() == defaultCountryCode }.takeIf { it >= 0 } ?:
                            countries.indexOf(CountryResponse().apply {
                                countryCode = "764"
                                countryAbbr = "TH"
                                countryNameEn = "Thailand"
                                countryNameTh = "\u0e44\u0e17\u0e22"
                            })
                        } else {
                            219
                        }
                        // The position is applied through TitleDropDown rather than directly on
                        // the spinner.
                        requireView().findViewById<TitleDropDown>(ViewIds.edtNationality).setSelectedItemPosition(defaultPosition)
                    }
                }
            }
        }
    }
}
