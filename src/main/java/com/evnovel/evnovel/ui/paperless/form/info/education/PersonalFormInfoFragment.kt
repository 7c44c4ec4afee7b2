package com.evnovel.evnovel.ui.paperless.form.info.education

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.paperless.BankBranchDao
import com.evnovel.evnovel.data.api.response.paperless.BankResponse
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse
import com.evnovel.evnovel.ui.paperless.form.info.PersonalFormViewModel
import com.evnovel.evnovel.ui.paperless.form.info.bank.BankSelectActivity
import com.evnovel.evnovel.ui.paperless.form.info.bank.bankbranch.BankBranchSearchActivity
import com.evnovel.evnovel.ui.paperless.form.info.changeemail.ChangeEmailActivity
import com.evnovel.evnovel.view.form.TitleDropDown
import com.google.gson.Gson

/**
 * General section of the personal form: nationality, the bank and branch for redemptions
 * (BankSelectActivity, BankBranchSearchActivity) and the e-mail (ChangeEmailActivity), kept in the
 * form data of the activity's PersonalFormViewModel.
 */
class PersonalFormInfoFragment : BaseFragment() {

    private val activityViewModel: PersonalFormViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PersonalFormViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personal_form_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel.countries.observe(viewLifecycleOwner, CountryListObserver<CountryResponse>())
        activityViewModel.loadCountries()
        view.findViewById<AppCompatButton>(R.id.btnSelectBank).setOnClickListener {
            startActivityForResult(Intent(activity, BankSelectActivity::class.java), REQUEST_BANK)
        }
        view.findViewById<AppCompatButton>(R.id.btnSelectBankBranch).setOnClickListener {
            startActivityForResult(Intent(activity, BankBranchSearchActivity::class.java).apply {
                val bank = activityViewModel.formData.value?.personalInfo?.bankName
                putExtra("bank_name", if (bank.isNullOrEmpty()) "" else Gson().fromJson(bank, BankResponse::class.java).name)
            }, REQUEST_BRANCH)
        }
        view.findViewById<AppCompatButton>(R.id.btnChangeEmail).setOnClickListener {
            startActivityForResult(Intent(activity, ChangeEmailActivity::class.java).apply {
                putExtra("email", activityViewModel.formData.value?.personalInfo?.email ?: "")
            }, REQUEST_EMAIL)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        val info = activityViewModel.formData.value?.personalInfo ?: return
        when (requestCode) {
            // Both are kept as JSON (BankResponse, BankBranchDao), the form the account submission reads.
            REQUEST_BANK -> info.bankName = data.getStringExtra("bankData")
            REQUEST_BRANCH -> info.bankBranch = Gson().toJson(data.getParcelableExtra<BankBranchDao>("bank_branch"))
            REQUEST_EMAIL -> info.email = data.getStringExtra("new_email") ?: info.email
        }
    }

    companion object {
        private const val REQUEST_BANK = 2001
        private const val REQUEST_BRANCH = 2002
        private const val REQUEST_EMAIL = 2003
    }

    private inner class CountryListObserver<T> : Observer<List<CountryResponse>> {
        private inner class CountrySpinnerListener : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                activityViewModel.formData.value?.apply {
                    // 764 is the country code of Thailand
                    personalInfo?.nationality = 764
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        override fun onChanged(t: List<CountryResponse>?) {
            // A null list leaves the spinner as it was.
            if (t != null) {
                val edtNationality = requireView().findViewById<TitleDropDown>(ViewIds.edtNationality)
                val spinner = edtNationality.findChild(ViewIds.dropdown) as AppCompatSpinner
                val adapter = ArrayAdapter<CountryResponse>(
                    spinner.context, android.R.layout.simple_spinner_item, t
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // A new adapter and listener replace the old ones each time the list emits.
                spinner.adapter = adapter
                spinner.onItemSelectedListener = CountrySpinnerListener()

                val info = activityViewModel.formData.value
                // The default selection is applied only when both personalInfo levels are present.
                if (info != null) {
                    info.personalInfo?.let { personalInfo ->
                        val defaultCountryCode = personalInfo.nationality
                        val countries = activityViewModel.countries.value
                        // Position of Thailand, or 219 when the country list is not loaded
                        val defaultPosition = if (countries != null) {
                            // A match depends on CountryResponse equality accepting this built
                            // object; when nothing matches, indexOf gives -1.
                            countries.indexOf(CountryResponse().apply {
                                countryCode = "764"
                                countryAbbr = "TH"
                                countryNameEn = "Thailand"
                                countryNameTh = "\u0e44\u0e17\u0e22"
                            })
                        } else {
                            219
                        }
                        requireView().findViewById<TitleDropDown>(ViewIds.edtNationality).setSelectedItemPosition(defaultPosition)
                    }
                }
            }
        }
    }
}
