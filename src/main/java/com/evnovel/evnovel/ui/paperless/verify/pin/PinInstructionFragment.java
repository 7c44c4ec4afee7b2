/*
 * Shows the introduction screen of the PIN setup flow and starts the PIN setting activity from its
 * button. Once its activity is created it logs an open event and wires the toolbar back arrow and
 * the set-PIN button. It finds these views through a per-id cache that is emptied when the view is
 * destroyed. When the PIN setting activity returns RESULT_OK for request code 1, the fragment
 * replaces itself in the host container with the success screen. Back navigation pops the fragment
 * back stack or finishes the host activity.
 */
package com.evnovel.evnovel.ui.paperless.verify.pin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PinInstructionFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps view ids to views found in the current layout; it is created on the first lookup and
     * cleared in onDestroyView, so no view from an old hierarchy is handed out.
     */
    private HashMap cachedViews;
    private final String tag;

    public PinInstructionFragment() {
        String simpleName = PinInstructionFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "PinInstructionFragment::class.java.simpleName");
        this.tag = simpleName;
    }

    private final void launchPinSettingActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, PinSettingActivity.class);
            // Request code 1 is the value onActivityResult checks before it shows the success
            // screen.
            startActivityForResult(intent, 1);
            return;
        }
        // Without a host activity there is no context for the intent, so the call ends in a
        // NullPointerException instead.
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view with the given id from the cache, or finds it in the fragment's root view
     * and stores it. Before onCreateView has produced a view, or after it is gone, the root is
     * null and null is returned without caching. A null from findViewById is stored too, but
     * because get then yields null again, the next call repeats the search.
     */
    public View getCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.cachedViews.put(id, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onCreateView, so the toolbar and button that onPrimaryAction looks up are
        // already in the view.
        onTertiaryAction();
        onPrimaryAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The success screen appears only for request code 1 with RESULT_OK. Cancelled
        // or other results leave this screen as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (transaction != null) {
                    // Targets the host activity's fragment container, so the success screen takes
                    // this fragment's place; the replace is not added to the back stack.
                    transaction.replace(R.id.fragment_container, PinSettingSuccessFragment.Companion.newInstance());
                    if (transaction != null) {
                        transaction.commit();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_pin_intro, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPrimaryAction() {
        // Logs the screen-open event under this fragment's class simple name before the listeners
        // are attached.
        FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "nter_flow", "pin_intro");
        ((Toolbar) getCachedView(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) getCachedView(ViewIds.toolbar)).setNavigationOnClickListener(new NavigationClickListener(this));
        ((Button) getCachedView(ViewIds.btn_pin_setting)).setOnClickListener(new SetPinClickListener(this));
    }

    @Override
    public void onTertiaryAction() {
        super.onTertiaryAction();
    }

    public static final class Companion {
        private Companion() {
        }

        public final PinInstructionFragment newInstance() {
            PinInstructionFragment pinInstructionFragment = new PinInstructionFragment();
            // Each instance gets an empty arguments bundle; no values are passed in.
            pinInstructionFragment.setArguments(new Bundle());
            return pinInstructionFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Pops the back stack, or closes the activity when this is the only entry.
    static final class NavigationClickListener implements View.OnClickListener {
        final PinInstructionFragment fragment;

        NavigationClickListener(PinInstructionFragment pinInstructionFragment) {
            this.fragment = pinInstructionFragment;
        }

        @Override
        public final void onClick(View view) {
            FragmentManager fragmentManager = this.fragment.getFragmentManager();
            if (fragmentManager != null) {
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "fragmentManager!!");
                // Example: with two entries the top one is popped and one remains; with one or
                // zero entries the host activity is finished, and if no activity is attached
                // nothing happens.
                int backStackCount = fragmentManager.getBackStackEntryCount();
                int i = 1;
                if (backStackCount > i) {
                    FragmentManager fragmentManager2 = this.fragment.getFragmentManager();
                    if (fragmentManager2 != null) {
                        fragmentManager2.popBackStack();
                        return;
                    }
                    return;
                }
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    static final class SetPinClickListener implements View.OnClickListener {
        final PinInstructionFragment fragment;

        SetPinClickListener(PinInstructionFragment pinInstructionFragment) {
            this.fragment = pinInstructionFragment;
        }

        @Override
        public final void onClick(View view) {
            String tag = this.fragment.tag;
            String click_set_pin = "click_set_pin";
            String on_click = "on_click";
            // Logs the set-PIN click, then starts the PIN setting activity, whose result comes
            // back to onActivityResult.
            FinalyticHandler.trackCustomClicked(tag, click_set_pin, on_click, "nter_flow", null);
            this.fragment.launchPinSettingActivity();
        }
    }
}
