/*
 * Hosts the PIN setup flow in a dialog-style activity and picks the screen that fills its fragment
 * container. On creation it subscribes to the view model's PIN status and then asks the view model
 * to fetch it. Each status update checks isPinSet and swaps in either the success fragment or the
 * instruction fragment. The view model is created lazily on first use and is shared by the
 * observer and the fetch call through getViewModel.
 */
package com.evnovel.evnovel.ui.paperless.verify.pin;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.paperless.PINStatusResponse;
import com.evnovel.evnovel.base2.BaseDialogActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PINActivity extends BaseDialogActivity {

    /**
     * Resolved on the first getViewModel call rather than in the constructor, which runs before
     * the activity has gone through onCreate.
     */
    private final Lazy viewModel;

    public PINActivity() {
        String simpleName = PINActivity.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "PINActivity::class.java.simpleName");
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    private final PinSettingViewModel getViewModel() {
        return (PinSettingViewModel) this.viewModel.getValue();
    }

    private final void showPinIntroFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager != null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            if (transaction != null) {
                // Uses replace, so whatever fragment sat in the container is removed, and nothing
                // is added to the back stack.
                transaction.replace(R.id.fragment_container, PinInstructionFragment.Companion.newInstance());
                if (transaction != null) {
                    transaction.commit();
                }
            }
        }
    }

    private final void showPinSuccessFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager != null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            if (transaction != null) {
                transaction.replace(R.id.fragment_container, PinSettingSuccessFragment.Companion.newInstance());
                if (transaction != null) {
                    transaction.commit();
                }
            }
        }
    }

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        // Starts the status request; the result reaches PinStatusObserver through the pin status
        // LiveData, not through a return value.
        getViewModel().fetchPinStatus();
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
        // Ties the observer to this activity's lifecycle, so it gets updates only while the
        // activity is started and is removed when it is destroyed.
        getViewModel().getPinStatus().observe(this, new PinStatusObserver());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pin_setting);
        // The status observer is registered before the fetch starts, so the view model already has
        // a subscriber when the request is issued.
        onDialogDestroyed();
        onDialogAttached();
    }

    // Lazily resolves the view model bound to this activity.
    final class ViewModelInitializer extends Lambda<PinSettingViewModel> implements Function0<PinSettingViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final PinSettingViewModel invoke() {
            return ViewModelProviders.of(PINActivity.this).get(PinSettingViewModel.class);
        }
    }

    // Shows the success screen when a PIN is already set, otherwise the intro screen.
    final class PinStatusObserver implements Observer<PINStatusResponse> {
        PinStatusObserver() {
        }

        @Override
        public final void onChanged(PINStatusResponse pINStatusResponse) {
            if (PINActivity.this.getViewModel().isPinSet()) {
                PINActivity.this.showPinSuccessFragment();
            } else {
                PINActivity.this.showPinIntroFragment();
            }
        }
    }
}
