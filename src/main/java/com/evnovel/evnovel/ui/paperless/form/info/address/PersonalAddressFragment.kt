package com.evnovel.evnovel.ui.paperless.form.info.address

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse
import com.evnovel.evnovel.data.api.response.paperless.ProvinceResponse
import com.evnovel.evnovel.data.internal.address.AddressLocationMapper
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.ui.paperless.form.info.address.select.SelectAddressActivity
import com.evnovel.evnovel.view.form.EditTextAddressForm
import com.evnovel.evnovel.view.form.TitleDropDown
import com.evnovel.evnovel.view.form.TitleEditText

class PersonalAddressFragment : Fragment() {

    internal class ContactAddressClickListener(val form: EditTextAddressForm, val fragment: PersonalAddressFragment) : (View) -> Unit {
        override fun invoke(it: View) {
            var intent = Intent(form.context, SelectAddressActivity::class.java)
            // The picker opens prefilled from the contact address, index 1. toLocationDao may
            // receive null when any link is missing.
            val address = fragment.activityViewModel.personalInfoLiveData.value?.personalAddress?.addressList?.get(1)
            intent.putExtra("address_location", AddressLocationMapper.toLocationDao(address))
            // The result comes back tagged with contactRequestCode, so the two address forms can
            // be told apart.
            fragment.startActivityForResult(intent, fragment.contactRequestCode)
        }
    }

    internal class HomeAddressClickListener(val form: EditTextAddressForm, val fragment: PersonalAddressFragment) : (View) -> Unit {
        override fun invoke(it: View) {
            val intent = Intent(form.context, SelectAddressActivity::class.java)
            // The home address is at index 0 and its result is tagged with homeRequestCode.
            val address = fragment.activityViewModel.personalInfoLiveData.value?.personalAddress?.addressList?.get(0)
            intent.putExtra("address_location", AddressLocationMapper.toLocationDao(address))
            fragment.startActivityForResult(intent, fragment.homeRequestCode)
        }
    }

    internal object ProvinceObserver : Observer<List<ProvinceResponse>> {
        /**
         * Province updates are received but nothing is applied here.
         */
        override fun onChanged(data: List<ProvinceResponse>?) {
        }
    }

    /**
     * This is an inner class so the listeners can reach the fragment's activityViewModel. One
     * country list backs three separate adapters.
     */
    internal inner class CountryObserver : Observer<List<CountryResponse>> {
        public inner class HomeCountrySelectedListener : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // If parent is null, the cast of null to the non-null CountryResponse throws. A
                // null countryCode throws at the !! below.
                val response = parent?.getItemAtPosition(position) as CountryResponse
                // Index 0 of addressList is the home address; index 1 is the contact address. The
                // safe calls only cover null links: a list shorter than the index makes get throw.
                activityViewModel.personalInfoLiveData.value?.personalAddress?.addressList?.get(0)?.countryCode = response.countryCode!!
            }
        }

        public inner class ContactCountrySelectedListener : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val response = parent?.getItemAtPosition(position) as CountryResponse
                activityViewModel.personalInfoLiveData.value?.personalAddress?.addressList?.get(1)?.countryCode = response.countryCode!!
            }
        }

        public inner class SourceIncomeCountrySelectedListener : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val response = parent?.getItemAtPosition(position) as CountryResponse
                activityViewModel.personalInfoLiveData.value?.personalAddress?.countrySourceIncome = response.countryCode!!
            }
        }

        override fun onChanged(data: List<CountryResponse>?) {
            if (data != null) {
                // requireView throws if the fragment's view is not created when the list arrives.
                val homeCountryDropDown = requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleDropDown>(ViewIds.dropDownCountry).findViewById<AppCompatSpinner>(ViewIds.dropdown)
                val homeCountryAdapter = ArrayAdapter(homeCountryDropDown.context, android.R.layout.simple_spinner_item, data)
                homeCountryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                homeCountryDropDown.adapter = homeCountryAdapter
                // Each listener is attached before the stored or default positions are set further
                // down. If that selection raises onItemSelected, the chosen country code is
                // written back into the address.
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

                // A saved source-income country is restored by its index in the country list.
                val responseSourceInCome = activityViewModel.personalInfoLiveData.value?.personalAddress?.countrySourceIncome
                if (responseSourceInCome != null) {
                    requireView().findViewById<TitleDropDown>(ViewIds.dropDownCountrySourceIncome).setSelectedItemPosition(activityViewModel.indexOfCountry(responseSourceInCome))
                }

                if (activityViewModel.personalInfoLiveData.value?.personalAddress?.addressList?.get(0) != null) {
                    // This sets the home dropdown to the Thailand entry whenever a home address
                    // exists, whatever countryCode it holds. indexOf gives -1 when no element
                    // equals the probe. The ?: fallback only applies when countryLiveData has no
                    // value.
                    val defaultCountryIndex = activityViewModel.countryLiveData.value?.indexOf(CountryResponse().apply {
                        // The code is the string "764", not a number.
                        countryCode = 764.toString()
                        countryAbbr = "TH"
                        countryNameEn = "Thailand"
                        countryNameTh = "ไทย"
                    })
                            ?: 219
                    requireView().findViewById<EditTextAddressForm>(ViewIds.homeAddressForm).findViewById<TitleDropDown>(ViewIds.dropDownCountry).setSelectedItemPosition(defaultCountryIndex)
                }

                if (activityViewModel.personalInfoLiveData.value?.personalAddress?.addressList?.get(1) != null) {
                    val defaultCountryIndex = activityViewModel.countryLiveData.value?.indexOf(CountryResponse().apply {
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

    internal inner class OccupationObserver : Observer<List<String>> {
        public inner class OccupationItemSelectedListener : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The item is read from occupationLiveData by position, not from parent. This
                // relies on the adapter having been built from that same list.
                val occupation = activityViewModel.occupationLiveData.value?.get(position)
                // The "other" label is never stored as the occupation. Its real value comes from
                // the text field.
                if (occupation != Contextor.getInstance().context.getString(R.string.txt_paperless_info_occupation_other)) {
                    activityViewModel.personalInfoLiveData.value?.personalAddress?.occupation = occupation
                }
                // Any new selection clears the error on the "other" field and shows it only for
                // the "other" entry.
                requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).setErrorState(false)
                requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).visibility = if (occupation != Contextor.getInstance().context.getString(R.string.txt_paperless_info_occupation_other)) View.GONE else View.VISIBLE
            }

        }

        override fun onChanged(data: List<String>?) {
            if (data != null) {
                val occupationDropDown = requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).findViewById<AppCompatSpinner>(ViewIds.dropdown)
                val occupationAdapter = ArrayAdapter(occupationDropDown.context, android.R.layout.simple_spinner_item, data)
                occupationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                occupationDropDown.adapter = occupationAdapter
                occupationDropDown.onItemSelectedListener = OccupationItemSelectedListener()

                val personalAddress = activityViewModel.personalInfoLiveData.value?.personalAddress
                if (personalAddress != null) {
                    val occupation = personalAddress.occupation
                    // An occupation missing from the list is shown as "other" with its own text
                    if (occupation == null || !(activityViewModel.occupationLiveData.value?.contains(occupation)
                                    ?: false)) {
                        // A non-empty occupation that is not in the list is kept as free text. The
                        // dropdown shows the "other" entry and the text field is filled. The
                        // return skips the plain selection below.
                        if (occupation != null && !occupation.isNullOrEmpty()) {
                            requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).setSelectedItemPosition(activityViewModel.occupationLiveData.value?.indexOf(Contextor.getInstance().context.getString(R.string.txt_paperless_info_occupation_other))
                                    ?: 0)
                            requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).visibility = View.VISIBLE
                            requireView().findViewById<TitleEditText>(ViewIds.edtOtherOccupation).setText(occupation ?: "")
                            return
                        }

                        // This is reached with a null or empty occupation. indexOf finds no match
                        // and gives -1, and the 0 fallback only applies when the list is null.
                        requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).setSelectedItemPosition(activityViewModel.occupationLiveData.value?.indexOf(occupation)
                                ?: 0)
                    } else {
                        requireView().findViewById<TitleDropDown>(ViewIds.dropDownOccupation).setSelectedItemPosition(activityViewModel.occupationLiveData.value?.indexOf(occupation)
                                ?: 0)
                    }
                }
            }
        }
    }
}
