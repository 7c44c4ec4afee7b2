/*
 * Routes the user through OTP verification screens that share one fragment container. If the
 * launch intent's flow_tax_saving extra is 2, it shows the tax-saving fragment directly. Otherwise
 * it asks the view model for the OA status, then the OTP status, and the responses pick the next
 * screen: the main screen, the OTP request fragment or the success fragment. onDialogDestroyed
 * registers both result observers before onDialogAttached starts loading. The view model is scoped
 * to this activity, so fragments that fetch it through the activity share its state.
 */
package com.evnovel.evnovel.ui.paperless.verify.otp;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusResponse;
import com.evnovel.evnovel.data.api.response.paperless.OTPStatusResponse;
import com.evnovel.evnovel.ui.main.MainActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class OTPActivity extends BaseDialogActivity {
    private final Lazy viewModel;

    private final Lazy flowTaxSaving;

    /**
     * Unboxes the lazily read intent extra, which is 0 when the extra is absent.
     */
    private final int getFlowTaxSaving() {
        return ((Number)this.flowTaxSaving.getValue()).intValue();
    }

    private final OTPRequestViewModel getViewModel() {
        return (OTPRequestViewModel)this.viewModel.getValue();
    }

    /**
     * Starts MainActivity as the root of a fresh task; NEW_TASK together with CLEAR_TASK removes
     * this activity and everything beneath it, so Back cannot return to the OTP flow.
     */
    private final void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private final void showOtpFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, OTPSuccessFragment.Companion
                .newInstance(getFlowTaxSaving()));
        transaction.commit();
    }

    private final void showRegisterFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, OtpRequestFragment.Companion.newInstance());
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // The observers must exist before loading starts, so that the status results published by
        // the view model reach the handlers below.
        onDialogDestroyed();
        onDialogAttached();
    }

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        // Flow value 2 skips both status checks, so in that case neither observer ever receives a
        // result.
        if (getFlowTaxSaving() == 2) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container,
                    OTPTaxSavingFragment.Companion.newInstance(getFlowTaxSaving()));
            transaction.commit();
        } else {
            getViewModel().loadOaStatus();
        }
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
        // The OA result itself is ignored; the view model's isOaRequired decides whether to open
        // the main screen or load the OTP status, whose result the second observer handles.
        getViewModel().getOaStatusData().observe(this,
                new Observer<OAStatusResponse>() {
                    public final void onChanged(OAStatusResponse it) {
                        if (getViewModel().isOaRequired()) {
                            openMain();
                        } else {
                            getViewModel().loadOtpStatus();
                        }
                    }
                });
        getViewModel().getOtpStatusData().observe(this, new Observer<BaseResponseLegacy<OTPStatusResponse>>() {
            public final void onChanged(BaseResponseLegacy<OTPStatusResponse> it) {
                Boolean success;
                if (it != null) {
                    success = it.getSuccess();
                } else {
                    success = null;
                }
                // A null response or a null success flag throws a NullPointerException here; a
                // false flag does nothing and leaves the current screen showing.
                if (success == null) {
                    throw null;
                }
                if ((boolean)success) {
                    String code = null;
                    if (it != null) {
                        OTPStatusResponse data = (OTPStatusResponse)it.getData();
                        if (data != null) {
                            code = data.getCode();
                        }
                    }
                    // Codes 1000 and 1200 show the OTP request fragment, and 1202 shows the
                    // success fragment. Each case compares the hash first and then equals, so a
                    // string with a colliding hash falls through. Any other code, or a null code,
                    // opens the main screen.
                    if (code != null) {
                        switch (code.hashCode()) {
                            case 1507423:
                                if (code.equals("1000")) {
                                    showRegisterFragment();
                                    return;
                                }
                                break;
                            case 1509345:
                                if (code.equals("1200")) {
                                    showRegisterFragment();
                                    return;
                                }
                                break;
                            case 1509347:
                                if (code.equals("1202")) {
                                    showOtpFragment();
                                    return;
                                }
                                break;
                        }
                    }
                    openMain();
                }
            }
        });
    }

    public OTPActivity() {
        OTPActivity.class.getSimpleName();
        // Resolved from this activity's ViewModelProvider on first use, so every later access
        // returns the same instance.
        this.viewModel = LazyKt.lazy(new Function0<OTPRequestViewModel>() {
            public final OTPRequestViewModel invoke() {
                return ViewModelProviders.of(OTPActivity.this).get(OTPRequestViewModel.class);
            }
        });
        // Deferred because getIntent is not usable during construction; the first read happens in
        // onCreate, and a missing extra gives 0.
        this.flowTaxSaving = LazyKt.lazy(new Function0<Integer>() {
            public final int readFlowTaxSaving() {
                Intent intent = getIntent();
                return intent.getIntExtra("flow_tax_saving", 0);
            }

            public Integer invoke() {
                return readFlowTaxSaving();
            }
        });
    }
}
