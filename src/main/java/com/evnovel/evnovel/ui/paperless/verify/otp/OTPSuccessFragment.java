/*
 * Screen shown after a successful PIN check. It logs a load event and wires three controls: the
 * toolbar back arrow, a button that moves the flow on, and a text link back to the number-entry
 * screen. The "flow_tax_saving" argument, read lazily once, picks the next step. A value of 2
 * opens CreatePlanSegregateActivity and finishes the host activity, while any other value, or no
 * arguments at all, opens PINActivity. Views are found through a per-fragment cache that
 * onDestroyView clears, and the wiring runs from onActivityCreated, when the view exists.
 */
package com.evnovel.evnovel.ui.paperless.verify.otp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.createplan.landing.createplansegregate.CreatePlanSegregateActivity;
import com.evnovel.evnovel.ui.paperless.verify.pin.PINActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OTPSuccessFragment extends BaseFragment {
    /**
     * Maps view ids to found views. It is created on the first lookup.
     */
    private HashMap mViewCache;
    private final String tag;
    /**
     * Computed on the first getTaxSavingFlow call and then reused. It is 0 when the key is absent
     * and null when the fragment has no arguments.
     */
    private final Lazy taxSavingFlow;
    /**
     * Entry point for creating the fragment with its flow argument.
     */
    public static final Factory Companion = new Factory(null);

    public OTPSuccessFragment() {
        this.tag = OTPSuccessFragment.class.getSimpleName();
        this.taxSavingFlow = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                Bundle it = OTPSuccessFragment.this.getArguments();
                return it != null ? it.getInt("flow_tax_saving", 0) : null;
            }
        });
    }

    @Override
    public void onPrimaryAction() {
        super.onPrimaryAction();
        // Logs the screen-load event each time the controls are wired.
        FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", "otp_success");
        ((Toolbar) this.getViewById(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) this.getViewById(ViewIds.toolbar)).setNavigationOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                // The activity is null once the fragment is detached, so the back press is skipped
                // then.
                ComponentActivity act = OTPSuccessFragment.this.getActivity();
                if(act != null) {
                    act.onBackPressed();
                }
            }
        });
        ((Button) this.getViewById(ViewIds.btn_next_to_pin)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                Integer taxSaving = getTaxSavingFlow();
                // The null check comes first because comparing a null Integer with 2 would unbox
                // it and throw.
                if (taxSaving != null && taxSaving == 2) {
                    startCreatePlan();
                } else {
                    startPinActivity();
                }
            }
        });
        ((TextView) this.getViewById(ViewIds.txt_request_otp)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                FinalyticHandler.trackCustomClicked(tag, "click_edit_tel", "on_click", "nter_flow", null);
                showOtpRequestFragment();
            }
        });
    }

    @Override
    public void onTertiaryAction() {
        super.onTertiaryAction();
    }

    /**
     * Returns null while the fragment has no view, and nothing is cached in that case. A cached
     * null from findViewById is looked up again on the next call.
     */
    public View getViewById(int id) {

        if (mViewCache == null) {
            mViewCache = new HashMap();
        }

        View view = (View) mViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            mViewCache.put(id, view);
        }

        return view;
    }

    private final Integer getTaxSavingFlow() {
        return (Integer) taxSavingFlow.getValue();
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base tertiary action runs before onPrimaryAction sets the toolbar and listeners.
        this.onTertiaryAction();
        onPrimaryAction();
    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_success, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing stops a recreated view from getting views from the destroyed hierarchy.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (mViewCache != null) {
            mViewCache.clear();
        }

    }

    private final void startCreatePlan() {
        Intent intent = new Intent(this.getActivity(), CreatePlanSegregateActivity.class);
        // Only reached when the flow value is 2, so the extra passed on is never null.
        intent.putExtra("flow_tax_saving", (Integer) this.getTaxSavingFlow());
        startActivity(intent);
        Activity activity = this.getActivity();
        if (activity != null) {
            // Finishing removes this screen, so back from the plan screen does not return here.
            activity.finish();
        }

    }

    private final void startPinActivity() {
        // The host activity is not finished, so back from the PIN screen returns here.
        startActivity(new Intent(this.getActivity(), PINActivity.class));
    }



    private final void showOtpRequestFragment() {
        // The fragment manager is null when the fragment is not attached, so nothing happens then.
        FragmentManager fragmentManager = this.getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentTransaction != null) {
                // Puts a new request screen in the container in place of this one. With no
                // addToBackStack, back does not return to this screen.
                fragmentTransaction.replace(R.id.fragment_container, OtpRequestFragment.Companion.newInstance());
                if (fragmentTransaction != null) {
                    fragmentTransaction.commit();
                }
            }
        }
    }

    public static final class Factory {
        /**
         * Stores the flow under "flow_tax_saving", the key that the lazy value reads back.
         */
        public final OTPSuccessFragment newInstance(int flowTaxSaving) {
            OTPSuccessFragment fragment = new OTPSuccessFragment();
            Bundle args = new Bundle();
            args.putInt("flow_tax_saving", flowTaxSaving);
            fragment.setArguments(args);
            return fragment;
        }

        private Factory() {
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor so the
         * static Companion can be built.
         */
        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
