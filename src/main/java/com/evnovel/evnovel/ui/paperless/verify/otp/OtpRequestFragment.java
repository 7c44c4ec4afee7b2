/*
 * A screen where the user enters a mobile number and requests a one-time password, backed by a
 * view model shared across the host activity. onActivityCreated first calls onTertiaryAction to
 * register LiveData observers, then onPrimaryAction to set up the toolbar, input listener and
 * submit button and to load queue data. Submitting validates the number, stores it in the view
 * model and asks it to request an OTP. A true result replaces the container with the confirm
 * fragment, while error values are turned into messages by showErrorDialog and passed to
 * handleErrorResponse.
 */
package com.evnovel.evnovel.ui.paperless.verify.otp;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.callback.TextWatcherListener;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResult;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.OTPRequestResponse;
import com.evnovel.evnovel.data.api.response.plan.QueueData;
import com.evnovel.evnovel.manager.AnalyticsManager;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;
import com.evnovel.evnovel.view.form.TitleEditText;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OtpRequestFragment extends BaseFragment {

    /**
     * Maps view ids to found views, with ids autoboxed as Integer keys; created on the first
     * getCachedView call and emptied by clearViewCache.
     */
    private HashMap viewCache;

    /**
     * The view model comes from requireActivity(), so it is scoped to the host activity and
     * outlives this fragment's view. The lazy delegate resolves it on first access, which must
     * happen while the fragment is attached, since requireActivity throws otherwise.
     */
    private final Lazy viewModelDelegate = LazyKt.lazy(new Function0<OTPRequestViewModel>() {
        @Override
        public final OTPRequestViewModel invoke() {
            return ViewModelProviders.of(requireActivity()).get(OTPRequestViewModel.class);
        }
    });


    /**
     * Simple class name, passed as the first argument of each analytics event sent from this
     * screen.
     */
    private final String tag = OtpRequestFragment.class.getSimpleName();

    /**
     * The Factory constructor is private, so this field holds the only Factory instance.
     */
    public static final OtpRequestFragment.Factory Companion = new OtpRequestFragment.Factory();

    /**
     * Every callback forwards to the interface's default implementation. Only
     * onCharSequenceBeforeChanged adds behaviour: it clears the error state on txt_otp as soon as
     * the user starts editing, so a validation error disappears on the next keystroke.
     */
    private final TextWatcherListener inputListener = new TextWatcherListener() {
        @Override
        public void onEditableBeforeChanged(View view, Editable editable) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            TextWatcherListener.DefaultImpls.onEditableBeforeChanged(this, view, editable);
        }

        @Override
        public void onEditableReplaced(View view, Editable editable, Editable editable1) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            TextWatcherListener.DefaultImpls.onEditableReplaced(this, view, editable, editable1);
        }

        @Override
        public void onEditableAfterChanged(View view, Editable editable) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            TextWatcherListener.DefaultImpls.onEditableAfterChanged(this, view, editable);
        }

        @Override
        public void onCharSequenceChanged(View view, CharSequence charSequence) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            TextWatcherListener.DefaultImpls.onCharSequenceChanged(this, view, charSequence);
        }

        @Override
        public void onCharSequenceReplaced(View view, CharSequence oldCharSequence, CharSequence newCharSequence) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            TextWatcherListener.DefaultImpls.onCharSequenceReplaced(this, view, oldCharSequence, newCharSequence);
        }

        @Override
        public void onCharSequenceChangedAt(View view, CharSequence charSequence, int start, int before, int count) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            TextWatcherListener.DefaultImpls.onCharSequenceChangedAt(this, view, charSequence, start, before, count);
        }

        @Override
        public void onCharSequenceBeforeChanged(View view, CharSequence charSequence, int start, int count, int after) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            TextWatcherListener.DefaultImpls.onCharSequenceBeforeChanged(this, view, charSequence, start, count, after);

            ((TitleEditText) OtpRequestFragment.this.getCachedView(com.evnovel.evnovel.ViewIds.txt_otp)).setErrorState(false);
        }
    };

    /**
     * The first call runs the provider in viewModelDelegate; later calls return the same cached
     * instance.
     */
    private final OTPRequestViewModel getViewModel() {
        Lazy lazy = this.viewModelDelegate;
        return (OTPRequestViewModel) lazy.getValue();
    }



    /**
     * Known error codes get fixed texts and return early. "1008" gives the too-many-requests
     * message with the something-wrong title, and "1200" gives the contact message with the
     * cannot-use-phone title. Every call passes 1004 as the second argument. Example: a result
     * with code "500" and message "Timeout" falls through, so "Timeout" is shown with the
     * something-wrong title.
     */
    private final void showErrorDialog(com.evnovel.evnovel.data.api.response.base.BaseErrorResult baseErrorResult) {
        String message;
        String code = baseErrorResult != null ? baseErrorResult.getCode() : null;
        // Switching on a null String would throw NullPointerException, so a missing code skips the
        // switch and takes the fallback below.
        if (code != null) {
            switch (code) {
                case "1008":
                    handleErrorResponse(getActivity(), 1004,
                            getString(R.string.txt_error_message_too_many_request),
                            getString(R.string.txt_error_title_something_wrong));
                    return;
                case "1200":
                    handleErrorResponse(getActivity(), 1004,
                            getString(R.string.txt_error_message_with_contact_otp),
                            getString(R.string.txt_error_cannot_used_phone_no));
                    return;
                default:
                    break;
            }
        }
        // Unknown or missing code: use the server message, or a generic one
        handleErrorResponse(getActivity(), 1004,
                (baseErrorResult == null || (message = baseErrorResult.getMessage()) == null) ?
                        getString(R.string.txt_error_message_with_contact_otp) : message,
                getString(R.string.txt_error_title_something_wrong));
    }

    /**
     * Error data is reset before leaving because the activity-scoped view model keeps its state
     * after this fragment is replaced.
     */
    private final void goToOtpVerifyPage() {
        getViewModel().resetErrorData();

        // If the fragment is not attached, getFragmentManager returns null and no navigation
        // happens.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentTransaction != null) {
                // replace removes this fragment from fragment_container. commit only schedules the
                // transaction, so the change runs asynchronously.
                fragmentTransaction.replace(R.id.fragment_container,
                        com.evnovel.evnovel.ui.paperless.verify.otp.OTPConfirmFragment.Companion
                                .newInstance(null));
                if (fragmentTransaction != null) {
                    fragmentTransaction.commit();
                }
            }
        }
    }



    /**
     * Runs after onTertiaryAction, so the observers are already registered when loadQueueData is
     * called at the end.
     */
    @Override
    public void onPrimaryAction() {
        AnalyticsManager.trackCustomClicked(tag, "open", "on_load",
                "nter_flow", "otp_fill_tel");
        hideKeyboard();
        ((Toolbar) getCachedView(com.evnovel.evnovel.ViewIds.toolbar))
                .setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) getCachedView(com.evnovel.evnovel.ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                requireActivity().finish();
            }
        });
        ((TitleEditText) getCachedView(com.evnovel.evnovel.ViewIds.txt_otp)).attachListener(inputListener);
        Button button = (Button) getCachedView(com.evnovel.evnovel.ViewIds.btn_submit_otp);
        Intrinsics.checkExpressionValueIsNotNull(button, "btn_submit_otp");
        // The click handler logs the request, then validates the text in txt_otp. Despite its id,
        // that field holds the mobile number.
        ViewClickExtensionsKt.setOnSingleClickListener(button, new Function1<View, Unit>() {
            @Override
            public final Unit invoke(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");

                AnalyticsManager.trackCustomClicked(tag, "click_request_otp", "on_click",
                        "nter_flow", null);

                String otp = ((TitleEditText) getCachedView(com.evnovel.evnovel.ViewIds.txt_otp)).getText();
                // A valid number is stored in the view model before requestOtp, because the
                // request reads it from there. The outcome arrives through the getOtpRequestData,
                // getError or getOtpSendError observers.
                if (getViewModel().isValidMobileNumber(otp)) {
                    hideKeyboard();
                    getViewModel().setMobileNumber(((TitleEditText) getCachedView(com.evnovel.evnovel.ViewIds.txt_otp))
                            .getText());
                    getViewModel().requestOtp();
                } else {
                    ((TitleEditText) getCachedView(com.evnovel.evnovel.ViewIds.txt_otp))
                            .setErrorMessage(getString(R.string.txt_error_mobile_number));
                    ((TitleEditText) getCachedView(com.evnovel.evnovel.ViewIds.txt_otp)).setErrorState(true);
                }
                return Unit.INSTANCE;
            }
        });
        // With a null argument, showErrorDialog takes its fallback branch: the contact message
        // with the something-wrong title.
        if (!getViewModel().isOtpSuccess()) showErrorDialog(null);
        // The loaded data arrives through the getQueueData observer, which can prefill the number
        // field.
        getViewModel().loadQueueData();
    }

    /**
     * Observers are bound to getViewLifecycleOwner(), so they stop receiving values when the view
     * is destroyed and are registered again for each new view.
     */
    @Override
    public void onTertiaryAction() {
        super.onTertiaryAction();
        getViewModel().getOtpRequestData().observe(getViewLifecycleOwner(),
                new Observer<com.evnovel.evnovel.data.api.response.paperless.OTPRequestResponse>() {
                    @Override
                    public final void onChanged(com.evnovel.evnovel.data.api.response.paperless.OTPRequestResponse otpRequestResponse) {
                        // Results are only acted on while the fragment is visible.
                        if (isVisible()) {
                            // A null response or null result reaches throwNpe and crashes. A false
                            // result calls handleErrorResponse with 1002 and no texts.
                            Boolean res = otpRequestResponse != null ? otpRequestResponse.getResult() : null;
                            if (res != null) {
                                if (res) {
                                    goToOtpVerifyPage();
                                } else handleErrorResponse(getActivity(), 1002, null, null);
                            } else Intrinsics.throwNpe();
                        }
                    }
                });
        getViewModel().getQueueData().observe(getViewLifecycleOwner(),
                new Observer<com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy<com.evnovel.evnovel.data.api.response.plan.QueueData>>() {
                    @Override
                    public final void onChanged(com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy<com.evnovel.evnovel.data.api.response.plan.QueueData> queueData) {
                        // A null queue response throws NullPointerException.
                        if (queueData == null) {
                            Intrinsics.throwNpe();
                        }
                        com.evnovel.evnovel.data.api.response.plan.QueueData data = queueData.getData();
                        if (data != null) {
                            String phone = data.getPhone();
                            if (phone != null) {
                                // Only a non-empty phone overwrites the field. Example: a phone of
                                // "" leaves whatever the user typed untouched.
                                if (phone.length() > 0) {
                                    com.evnovel.evnovel.view.form.TitleEditText txt_otp = (TitleEditText) getCachedView(com.evnovel.evnovel.ViewIds.txt_otp);
                                    com.evnovel.evnovel.data.api.response.plan.QueueData data2 = queueData.getData();
                                    if (data2 == null) {
                                        Intrinsics.throwNpe();
                                    }
                                    txt_otp.setText(data2.getPhone());
                                }
                            }
                        }
                    }
                });
        getViewModel().getError().observe(getViewLifecycleOwner(),
                new Observer<com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy>() {
                    @Override
                    public final void onChanged(com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy baseErrorResponseLegacy) {
                        // Only the first error result is shown. An empty list makes get(0) throw
                        // IndexOutOfBoundsException, and a null response or null list falls back
                        // to the generic message.
                        List<BaseErrorResult> data = baseErrorResponseLegacy != null ? baseErrorResponseLegacy.getData() : null;
                        showErrorDialog(data != null ? data.get(0) : null);
                    }
                });
        getViewModel().getOtpSendError().observe(getViewLifecycleOwner(),
                new Observer<com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy>() {
                    @Override
                    public final void onChanged(com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy baseErrorResponseLegacy) {
                        // Send errors use the same mapping as general errors, so code "1008" here
                        // also shows the too-many-requests message.
                        List<BaseErrorResult> data = baseErrorResponseLegacy != null ? baseErrorResponseLegacy.getData() : null;
                        showErrorDialog(data != null ? data.get(0) : null);
                    }
                });
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }


    // Looks up a view by id, caching found views until the cache is cleared
    public View getCachedView(final int n) {
        // The cache is created lazily, so clearViewCache can run before any lookup without
        // failing.
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(n);
        // An id not found in the layout is stored as null, so it is looked up again on every call.
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                // With no root view (before onCreateView or after onDestroyView) the result is
                // null and nothing is cached. Callers cast and dereference it without checking.
                return null;
            }
            view = rootView.findViewById(n);
            this.viewCache.put(n, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Observers are registered before onPrimaryAction triggers loadQueueData and the error
        // check.
        onTertiaryAction();
        onPrimaryAction();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_request_otp, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache keeps views from the destroyed hierarchy from being returned after
        // the view is recreated.
        clearViewCache();
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * Each instance gets an empty arguments bundle; no values are passed in.
         */
        public OtpRequestFragment newInstance() {
            OtpRequestFragment otpRequestFragment = new OtpRequestFragment();
            otpRequestFragment.setArguments(new Bundle());
            return otpRequestFragment;
        }

    }

}
