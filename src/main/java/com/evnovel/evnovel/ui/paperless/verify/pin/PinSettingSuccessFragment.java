/*
 * Shows the screen reached once a PIN has been set and lets the user move on to the form status
 * activity. When its activity is created it logs an open event and wires the toolbar back arrow
 * and the open button. It finds these views through a cache keyed by view id, which is cleared in
 * onDestroyView. Back navigation pops the fragment back stack when more than one entry exists and
 * otherwise finishes the host activity.
 */
package com.evnovel.evnovel.ui.paperless.verify.pin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.paperless.form.FormStatusActivity;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PinSettingSuccessFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps view ids to views of the current layout; getCachedView fills it on demand, and it is
     * emptied when the view is destroyed.
     */
    private HashMap cachedViews;
    private final String tag;

    public PinSettingSuccessFragment() {
        String simpleName = PinSettingSuccessFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "PinSettingSuccessFragment::class.java.simpleName");
        this.tag = simpleName;
    }

    private final void startFormStatusActivity() {
        // The host activity is not finished here.
        startActivity(new Intent(getActivity(), FormStatusActivity.class));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onCreateView, so the toolbar and button looked up below are already in the
        // view; the open event names this fragment by its class simple name.
        FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "nter_flow", "pin_success");
        ((Toolbar) getCachedView(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) getCachedView(ViewIds.toolbar)).setNavigationOnClickListener(new NavigationClickListener(this));
        ((Button) getCachedView(ViewIds.btn_open_oa)).setOnClickListener(new OpenFormStatusClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_pin_setting_success, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views along with the hierarchy they belong to, so a later view does not
        // receive stale references.
        clearCachedViews();
    }

    public void clearCachedViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks up a view once and caches it by id. It returns null, and caches nothing, when the
     * fragment has no root view yet or no longer has one. A null from findViewById is stored but
     * reads back as a miss, so the search is repeated next time.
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

    public static final class Companion {
        private Companion() {
        }

        public final PinSettingSuccessFragment newInstance() {
            PinSettingSuccessFragment pinSettingSuccessFragment = new PinSettingSuccessFragment();
            // An empty arguments bundle is set; the shown code reads no arguments.
            pinSettingSuccessFragment.setArguments(new Bundle());
            return pinSettingSuccessFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Pops the back stack, or closes the activity when this is the only entry.
    static final class NavigationClickListener implements View.OnClickListener {
        final PinSettingSuccessFragment fragment;

        NavigationClickListener(PinSettingSuccessFragment pinSettingSuccessFragment) {
            this.fragment = pinSettingSuccessFragment;
        }

        @Override
        public final void onClick(View view) {
            FragmentManager fragmentManager = this.fragment.getFragmentManager();
            if (fragmentManager != null) {
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "fragmentManager!!");
                int backStackCount = fragmentManager.getBackStackEntryCount();
                int i = 1;
                // Example: with two entries the top one is popped; with one entry or none the
                // activity is finished.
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
                } else {
                    // Unlike the case with no fragment manager, which also throws, this branch is
                    // reached only when the back stack has at most one entry and no activity is
                    // attached.
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    static final class OpenFormStatusClickListener implements View.OnClickListener {
        final PinSettingSuccessFragment fragment;

        OpenFormStatusClickListener(PinSettingSuccessFragment pinSettingSuccessFragment) {
            this.fragment = pinSettingSuccessFragment;
        }

        @Override
        public final void onClick(View view) {
            // Delegates to the fragment, so the intent is built with its current activity as the
            // context.
            this.fragment.startFormStatusActivity();
        }
    }
}
