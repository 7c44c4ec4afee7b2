/*
 * Asks for the mobile number that receives the OTP and moves on to the confirm screen when the
 * request succeeds. The activity-scoped OTPRequestViewModel is loaded at the end of onViewCreated,
 * and its mobile phone data fills the number field. The submit button validates the number, stores
 * it and calls requestOtp. The response or error comes back through the observed LiveData.
 */
package com.evnovel.evnovel.ui.paperless.verify.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.view.form.TitleEditText

/**
 * OTP request of the tax-saving flow (flow_tax_saving 2): the number comes prefilled from the
 * segregate mobile phone data, and the OTP check goes on in OTPConfirmFragment with the same flow.
 */
class OTPTaxSavingFragment : BaseFragment() {

    /**
     * Scoped to the activity, so it outlives this fragment's view and keeps the request state.
     */
    private val viewModel: OTPRequestViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(OTPRequestViewModel::class.java)
    }

    /**
     * Defaults to 0 when the argument is missing, and is passed on unchanged to
     * OTPConfirmFragment.
     */
    private val flowTaxSaving: Int by lazy {
        arguments?.getInt("flow_tax_saving", 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_request_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phone = view.findViewById<TitleEditText>(ViewIds.txt_otp)
        view.findViewById<Toolbar>(ViewIds.toolbar).apply {
            setNavigationIcon(R.drawable.icon_navigation_arrowleft)
            setNavigationOnClickListener { requireActivity().finish() }
        }
        // The observers use viewLifecycleOwner, so they stop when this view is destroyed.
        viewModel.mobilePhoneData.observe(viewLifecycleOwner, Observer { data ->
            val mobilePhone = data?.mobilePhone
            // An empty or missing number leaves the field as the user has typed it.
            if (!mobilePhone.isNullOrEmpty()) {
                phone.setText(mobilePhone)
            }
        })
        viewModel.otpRequestData.observe(viewLifecycleOwner, Observer { response ->
            if (isVisible && response?.result == true) {
                viewModel.resetErrorData()
                // The confirm screen replaces this one without a back stack entry, so back does
                // not return to the request page.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, OTPConfirmFragment().apply {
                        arguments = Bundle().apply { putInt("flow_tax_saving", flowTaxSaving) }
                    })
                    .commit()
            }
        })
        // Shows the first message in the error data, or the generic OTP contact message when there
        // is none.
        viewModel.otpSendError.observe(viewLifecycleOwner, Observer { error ->
            handleErrorResponse(
                activity, 1004,
                error?.data?.firstOrNull()?.message ?: getString(R.string.txt_error_message_with_contact_otp),
                getString(R.string.txt_error_title_something_wrong)
            )
        })
        view.findViewById<Button>(ViewIds.btn_submit_otp).setOnClickListener {
            val number = phone.text
            // The keyboard is hidden and the number stored before the request, and only when the
            // number passes isValidMobileNumber.
            if (viewModel.isValidMobileNumber(number)) {
                hideKeyboard()
                viewModel.setMobileNumber(number)
                viewModel.requestOtp()
            } else {
                phone.setErrorMessage(getString(R.string.txt_error_mobile_number))
                phone.setErrorState(true)
            }
        }
        // Called last, after every observer is attached.
        viewModel.loadMobilePhoneData()
    }

    companion object Companion {
        fun newInstance(flowTaxSaving: Int): OTPTaxSavingFragment {
            return OTPTaxSavingFragment().apply {
                arguments = Bundle().apply { putInt("flow_tax_saving", flowTaxSaving) }
            }
        }
    }
}
