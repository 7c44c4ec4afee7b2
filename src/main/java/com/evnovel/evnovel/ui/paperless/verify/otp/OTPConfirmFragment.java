/*
 * Shows the OTP entry screen, verifies the six-character code the user types and routes on the
 * result. onActivityCreated registers the view model observers and then wires the views. Typing
 * six characters stores the pin and calls verifyOtp; the verify result either navigates onward or
 * shows an inline error. The resend link starts disabled, and each OTP request response arms a
 * timer that re-enables it after resendDelayMillis. The view model is taken from the host
 * activity's scope, and views are found through a per-view cache that onDestroyView clears.
 */
package com.evnovel.evnovel.ui.paperless.verify.otp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.base2.ProgressListener;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResult;
import com.evnovel.evnovel.data.api.response.paperless.OTPRequestResponse;
import com.evnovel.evnovel.data.api.response.paperless.OTPVerifyResponse;
import com.evnovel.evnovel.manager.analytics.AnalyticsHandler;
import com.evnovel.evnovel.ui.paperless.verify.pin.PINActivity;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class OTPConfirmFragment extends BaseFragment implements TextWatcher {
    public static final OTPConfirmFragment.Companion Companion = new OTPConfirmFragment.Companion();
    private final Lazy viewModel;
    /**
     * Time before the resend link is re-enabled: 30000 ms, that is 30 seconds, as set in the
     * constructor.
     */
    private long resendDelayMillis;
    private final Lazy flowTaxSaving;
    private final String TAG;
    /**
     * Maps a view id to the View found under the current root view. It must be emptied when the
     * view is destroyed, or views from the old hierarchy would be returned.
     */
    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    private final OTPRequestViewModel getViewModel() {
        return (OTPRequestViewModel)this.viewModel.getValue();
    }

    /**
     * Null only when the fragment has no arguments; newInstance always sets them.
     */
    private final Integer getFlowTaxSaving() {
        return (Integer)this.flowTaxSaving.getValue();
    }

    /**
     * Empties the code field, greys it and disables the resend link. Once the watcher is attached,
     * emptying the text fires afterTextChanged with length 0, which only resets the tint. A null
     * view after the view is gone causes an exception, which is caught and logged.
     */
    private final void disableRequestOtp() {
        try {
            EditText otpText = (EditText)this.findCachedViewById(ViewIds.txt_otp);
            otpText.setText("");
            otpText = (EditText)this.findCachedViewById(ViewIds.txt_otp);
            otpText.setBackgroundTintList(ContextCompat.getColorStateList(this.getActivity(), R.color.font_color_light));
            TextView requestOtpText = (TextView)this.findCachedViewById(ViewIds.txt_request_otp);
            requestOtpText.setEnabled(false);
            requestOtpText = (TextView)this.findCachedViewById(ViewIds.txt_request_otp);
            requestOtpText.setText("ขอรหัส OTP ได้อีกครั้งภายใน 30 วินาที");
            TextView requestOtpColorText = (TextView)this.findCachedViewById(ViewIds.txt_request_otp);
            requestOtpColorText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.font_color_dark));
        } catch (Exception e) {
            Log.e(this.TAG, "disableRequestOTP : " + e.getMessage());
        }

    }

    /**
     * Runs from the delayed timer, possibly after the view is destroyed; the catch turns the
     * resulting null view or requireActivity failure into a log entry.
     */
    private final void enableRequestOtp() {
        try {
            TextView requestOtpText = (TextView)this.findCachedViewById(ViewIds.txt_request_otp);
            requestOtpText.setEnabled(true);
            requestOtpText = (TextView)this.findCachedViewById(ViewIds.txt_request_otp);
            requestOtpText.setText("ขอรหัส OTP อีกครั้ง");
            ((TextView)this.findCachedViewById(ViewIds.txt_request_otp))
                    .setTextColor(ContextCompat.getColor(this.requireActivity(), R.color.orange_evnovel));
        } catch (Exception e) {
            Log.e(this.TAG, "enableRequestOTP : " + e.getMessage());
            return;
        }
    }

    /**
     * Maps a resend-request error to a dialog. Code 1008 gives the too-many-requests message, and
     * 1200 gives the contact message under the cannot-use-phone title. Anything else shows the
     * server message, or the contact message when that is null. Each case checks the hash and then
     * equals.
     */
    private final void showRequestError(BaseErrorResult error) {
        String code;
        if(error != null) {
            code = error.getCode();
        } else {
            code = null;
        }

        if(code != null) {
            switch(code.hashCode()) {
                case 1507431:
                    if(code.equals("1008")) {
                        this.handleErrorResponse(this.getActivity(), 1002,
                                this.getString(R.string.txt_error_message_too_many_request),
                                this.getString(R.string.txt_error_title_something_wrong));
                        return;
                    }
                    break;
                case 1509345:
                    if(code.equals("1200")) {
                        this.handleErrorResponse(this.getActivity(), 1002,
                                this.getString(R.string.txt_error_message_with_contact_otp),
                                this.getString(R.string.txt_error_cannot_used_phone_no));
                        return;
                    }
                    break;
            }
        }

        String message;
        if(error == null || (message = error.getMessage()) == null) {
            message = this.getString(R.string.txt_error_message_with_contact_otp);
        }
        this.handleErrorResponse(this.getActivity(), 1002, message,
                this.getString(R.string.txt_error_title_something_wrong));
    }

    /**
     * Shows a verification error inline. For code 1008 only the error text changes and the field
     * keeps its tint. Otherwise the field turns red and shows the server message, or a contact
     * fallback. The red tint stays until the next edit resets it in afterTextChanged.
     */
    private final void showOtpInputError(BaseErrorResult error) {
        String code;
        if(error != null) {
            code = error.getCode();
        } else {
            code = null;
        }

        if(code != null && code.hashCode() == 1507431 && code.equals("1008")) {
            TextView errorText = (TextView) this.findCachedViewById(ViewIds.txt_error);
            errorText.setText(this.getString(R.string.txt_error_message_too_many_request));
        } else {
            EditText otpText = (EditText) this.findCachedViewById(ViewIds.txt_otp);
            otpText.setBackgroundTintList(ContextCompat.getColorStateList(this.getActivity(), R.color.red));
            TextView errorText = (TextView) this.findCachedViewById(ViewIds.txt_error);
            String message;
            if(error == null || (message = error.getMessage()) == null) {
                message = this.getString(R.string.txt_error_message_with_contact);
            }
            errorText.setText(message);
        }

        TextView errorView = (TextView) this.findCachedViewById(ViewIds.txt_error);
        errorView.setVisibility(View.VISIBLE);

    }

    /**
     * Flow 2 only replaces this fragment with the success fragment; every other flow first starts
     * PINActivity and then does the same replacement. When no fragment manager is available, the
     * replacement is skipped, although PINActivity has already been started.
     */
    private final void navigateAfterVerified() {
        Integer flow = this.getFlowTaxSaving();

        if(flow != null && flow.intValue() == 2) {
            FragmentManager fragmentManager = this.getFragmentManager();
            if(fragmentManager == null) {
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if(transaction == null) {
                return;
            }
            Integer flowTaxSaving = this.getFlowTaxSaving();
            transaction.replace(R.id.fragment_container, OTPSuccessFragment.Companion
                    .newInstance(flowTaxSaving != null ? flowTaxSaving.intValue() : 0));
            transaction.commit();
            return;
        }

        this.startActivity(new Intent(this.getActivity(), PINActivity.class));
        FragmentManager fragmentManager = this.getFragmentManager();
        if(fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(transaction == null) {
            return;
        }
        Integer flowTaxSaving = this.getFlowTaxSaving();
        transaction.replace(R.id.fragment_container, OTPSuccessFragment.Companion
                .newInstance(flowTaxSaving != null ? flowTaxSaving.intValue() : 0));
        transaction.commit();

    }

    /**
     * new Handler() binds to the calling thread's looper, which is the main thread here because
     * LiveData calls observers there. The posted runnable is never removed, so it may run after
     * the view is gone; enableRequestOtp catches that case.
     */
    private final void scheduleEnableRequestOtp() {
        (new Handler()).postDelayed(new Runnable() {
            public final void run() {
                enableRequestOtp();
            }
        }, this.resendDelayMillis);
    }

    /**
     * Wires the views after the observers exist. The resend link stays disabled until a request
     * response arrives and its timer runs out. Cancel delegates to the activity's back handling,
     * and this fragment itself watches the code field.
     */
    @Override
    public void onPrimaryAction() {
        AnalyticsHandler.trackCustomClicked(this.TAG, "open", "on_load", "nter_flow", "otp_fill_otp");
        this.disableRequestOtp();
        TextView phoneText = (TextView)this.findCachedViewById(ViewIds.txt_phone);
        phoneText.setText("ของเบอร์ " + this.getViewModel().getMaskedMobileNumber());
        ((ImageButton)this.findCachedViewById(ViewIds.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                requireActivity().onBackPressed();
            }
        });
        ((EditText)this.findCachedViewById(ViewIds.txt_otp)).addTextChangedListener((TextWatcher)this);
        ((TextView)this.findCachedViewById(ViewIds.txt_request_otp)).setOnClickListener(new View.OnClickListener() {
            // Resend clears and greys the field and disables the link before retrying; the timer
            // restarts only when the new request response arrives.
            public final void onClick(View it) {
                AnalyticsHandler.trackCustomClicked(TAG, "click_resend_otp", "on_click", "nter_flow", null);
                disableRequestOtp();
                getViewModel().retryRequestOtp();
            }
        });
    }

    /**
     * Every observer uses the view lifecycle owner, so it is dropped when the view is destroyed
     * and does not stack up when a new view registers again.
     */
    @Override
    public void onTertiaryAction() {
        super.onTertiaryAction();
        this.getViewModel().getOtpRequestData().observe(this.getViewLifecycleOwner(), new Observer<OTPRequestResponse>() {
            public final void onChanged(OTPRequestResponse response) {
                // The resend timer starts whenever a response arrives while the view exists, even
                // if the fragment is hidden or not yet attached to a window.
                if(getView() != null) {
                    scheduleEnableRequestOtp();
                }

            }
        });
        this.getViewModel().getOtpVerifyData().observe(this.getViewLifecycleOwner(), new Observer<OTPVerifyResponse>() {
            public final void onChanged(OTPVerifyResponse response) {
                Boolean verified;
                if(response != null) {
                    verified = response.getVerified();
                } else {
                    verified = null;
                }

                // A null response or flag throws a NullPointerException; false leaves the screen
                // unchanged.
                if(verified == null) {
                    throw null;
                } else {
                    if((boolean)verified) {
                        navigateAfterVerified();
                    }

                }
            }
        });
        this.getViewModel().getError().observe(this.getViewLifecycleOwner(), new Observer<BaseErrorResponseLegacy>() {
            public final void onChanged(BaseErrorResponseLegacy error) {
                List<BaseErrorResult> data;
                BaseErrorResult result;
                // Only the first error entry is shown; a non-null but empty list makes get(0)
                // throw an IndexOutOfBoundsException.
                if(error != null && (data = error.getData()) != null) {
                    result = data.get(0);
                } else {
                    result = null;
                }
                showOtpInputError(result);
            }
        });
        this.getViewModel().getOtpResendError().observe(this.getViewLifecycleOwner(), new Observer<BaseErrorResponseLegacy>() {
            public final void onChanged(BaseErrorResponseLegacy error) {
                List<BaseErrorResult> data;
                BaseErrorResult result;
                // Follows the same first-entry rule as the verify error, but reports the error as
                // a dialog through showRequestError.
                if(error != null && (data = error.getData()) != null) {
                    result = data.get(0);
                } else {
                    result = null;
                }
                showRequestError(result);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_confirm, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both calls need the view created in onCreateView: the observers use
        // getViewLifecycleOwner, and the wiring reads views through findCachedViewById.
        this.onTertiaryAction();
        this.onPrimaryAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so that a recreated hierarchy is not served views from the
        // destroyed one.
        this.clearViewCache();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Every edit resets the tint, which clears the red error state. When the text is exactly 6
     * characters long, the pin is stored, the error line hidden, progress shown and verification
     * started. For example, typing the sixth digit of 123456 calls verifyOtp, and deleting one
     * digit and retyping it calls verifyOtp again. A null Editable throws a NullPointerException.
     */
    @Override
    public void afterTextChanged(Editable s) {
        EditText otpText = (EditText)this.findCachedViewById(ViewIds.txt_otp);
        otpText.setBackgroundTintList(ContextCompat.getColorStateList(this.getActivity(), R.color.font_color_light));
        if(s == null) {
            throw null;
        } else {
            if(s.length() == 6) {
                this.getViewModel().setOtpPin(s.toString());
                TextView errorText = (TextView)this.findCachedViewById(ViewIds.txt_error);
                errorText.setVisibility(View.GONE);
                ProgressListener.DefaultImpls.showProgress$default(this, false, 1, null);
                this.getViewModel().verifyOtp();
                this.hideKeyboard();
            }

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Both lazies defer their work, because the activity and the arguments they read are not
     * available while the constructor runs.
     */
    public OTPConfirmFragment() {
        String simpleName = OTPConfirmFragment.class.getSimpleName();
        this.TAG = simpleName;
        this.viewModel = LazyKt.lazy(new Function0<OTPRequestViewModel>() {
            public final OTPRequestViewModel invoke() {
                // Scoped to the host activity, so this fragment gets the same OTPRequestViewModel
                // instance as anything else using that activity's provider, including the masked
                // number, the pin and the results.
                return ViewModelProviders.of(requireActivity()).get(OTPRequestViewModel.class);
            }
        });
        this.resendDelayMillis = 30000L;
        this.flowTaxSaving = LazyKt.lazy(new Function0<Integer>() {
            public final Integer invoke() {
                // Null when there are no arguments; otherwise the stored value, or 0 when the key
                // is missing.
                Bundle arguments = getArguments();
                Integer flow = null;
                if(arguments != null) {
                    flow = arguments.getInt("flow_tax_saving", 0);
                }

                return flow;
            }
        });
    }

    /**
     * Checks the cache, then searches the root view. Returns null without caching when there is no
     * root view. A null result from findViewById is stored, but because it is null the next call
     * searches again.
     */
    public View findCachedViewById(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(viewId));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            View found = root.findViewById(viewId);
            view = found;
            this.viewCache.put(Integer.valueOf(viewId), found);
        }

        return view;
    }

    public static final class Companion {
        /**
         * Stores a null flow as 0, so a fragment built here always reads a non-null flow.
         */
        public final OTPConfirmFragment newInstance(Integer flowTaxSaving) {
            OTPConfirmFragment fragment = new OTPConfirmFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flow_tax_saving", flowTaxSaving != null ? flowTaxSaving.intValue() : 0);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }
    }
}
