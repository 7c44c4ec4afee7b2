package com.evnovel.evnovel.ui.paperless.form.info.education

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse
import com.evnovel.evnovel.view.form.TitleDropDown

class PersonalFormInfoFragment {
    private inner class CountryListObserver<T> : Observer<List<CountryResponse>> {
        private inner class CountrySpinnerListener : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                activityViewModel.personalInfo.value?.apply {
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

                val info = activityViewModel.personalInfo.value
                // The default selection is applied only when both personalInfo levels are present.
                if (info != null) {
                    info.personalInfo?.let { personalInfo ->
                        val defaultCountryCode = personalInfo.nationality
                        val countries = activityViewModel.countryList.value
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
