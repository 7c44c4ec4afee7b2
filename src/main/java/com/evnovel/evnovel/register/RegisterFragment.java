/*
 * Shows a screen with register and login buttons. Each button opens LoginActivity with a "mode"
 * extra of "register" or "login" and request code 1 or 2. The launch goes through the host
 * activity, so its onActivityResult receives the result. Views are looked up through
 * findViewCached, a per-fragment map from view id to View that is cleared in onDestroyView. The
 * click listener is built in the constructor and attached in onPrimaryAction, which onViewCreated
 * calls once the view exists.
 */
package com.evnovel.evnovel.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.activity.webView.LoginActivity;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterFragment extends BaseFragment {
    /**
     * A single shared Companion instance whose newInstance is the factory. The marker argument is
     * ignored and only reaches the private constructor.
     */
    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Lazily created map from view id to the View found in the current view hierarchy.
     */
    private HashMap viewCache;
    private static final String TAG;
    private View.OnClickListener buttonClickListener;

    public static final String getTAG() {
        return TAG;
    }

    // The companion's factory as a static, for Kotlin callers that write RegisterFragment.newInstance().
    public static final RegisterFragment newInstance() {
        return companion.newInstance();
    }

    /**
     * The casts and setOnClickListener calls need both ids to exist in the inflated layout. A
     * missing view gives null here and the call throws a NullPointerException.
     */
    @Override
    public void onPrimaryAction() {
        ((Button)this.findViewCached(ViewIds.btnRegister)).setOnClickListener(buttonClickListener);
        ((Button)this.findViewCached(ViewIds.btnLogin)).setOnClickListener(buttonClickListener);
    }

    /**
     * On a miss the method searches the root view and caches what it finds. Before a view exists,
     * getView() is null, so the method returns null without caching. A null findViewById result is
     * stored, but the null check means it is searched again on the next call.
     */
    public View findViewCached(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if(view == null) {
            View rootView = this.getView();
            if(rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_oa_register, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache ensures that a later view, built for example after returning from the
        // back stack, does not get View objects from the destroyed hierarchy.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // This must run here and not in onCreateView, because getView() and therefore
        // findViewCached return null until onCreateView has returned.
        this.onPrimaryAction();
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public RegisterFragment() {
        this.buttonClickListener = (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent;
                FragmentActivity activity;
                int requestCode;
                // Compares the clicked view by identity with the cached register button, which
                // findViewCached returns as the same object each time.
                if(view == (Button)RegisterFragment.this.findViewCached(ViewIds.btnRegister)) {
                    FinalyticHandler.trackCustomClicked(RegisterFragment.getTAG(), "click_register_save_plan_modal", "on_click", "nter_flow", null);
                    intent = new Intent(RegisterFragment.this.getActivity(), LoginActivity.class);
                    intent.putExtra("mode", "register");
                    activity = RegisterFragment.this.getActivity();
                    // With no host activity, for example after the fragment is detached, the click
                    // fails with a NullPointerException and nothing is launched.
                    if(activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    requestCode = 1;
                } else {
                    // Any view other than the two buttons is ignored.
                    if(view != (Button)RegisterFragment.this.findViewCached(ViewIds.btnLogin)) {
                        return;
                    }

                    FinalyticHandler.trackCustomClicked(RegisterFragment.getTAG(), "click_login_save_plan_modal", "on_click", "nter_flow", null);
                    intent = new Intent(RegisterFragment.this.getActivity(), LoginActivity.class);
                    intent.putExtra("mode", "login");
                    activity = RegisterFragment.this.getActivity();
                    if(activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    requestCode = 2;
                }

                // The request code tells the two modes apart in the host activity's result: 1 for
                // register and 2 for login.
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    static {
        // Computed once when the class loads. getTAG() returns this value, and the listener uses
        // it for its analytics calls.
        String simpleName = RegisterFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "RegisterFragment::class.java.simpleName");
        TAG = simpleName;
    }

    public static final class Companion {
        public final RegisterFragment newInstance() {
            return new RegisterFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
