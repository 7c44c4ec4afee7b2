/*
 * Shows the risk level step: levels from RiskLevelViewModel rendered as single-choice radio
 * buttons, plus a done button. onActivityCreated first fetches the activity-scoped RiskViewModel
 * and then wires the list and button, so the chosen level and the section states go into a view
 * model shared across the activity. Views are looked up through an id-keyed cache that is emptied
 * when the view is destroyed.
 */
package com.evnovel.evnovel.ui.paperless.form.risk.level;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.paperless.form.risk.RiskViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RiskLevelFragment extends BaseFragment {

    private final String tag = RiskLevelFragment.class.getSimpleName();
    public static final Factory factory = new Factory(null);
    /**
     * Built on the first getAdapter call with position 0 preselected, so tapping done without
     * choosing submits 0.
     */
    private final Lazy adapterDelegate = LazyKt.lazy(new AdapterInitializer());

    /**
     * Set only by onTertiaryAction. Reading it before then, or when no activity was attached,
     * throws an uninitialized-property exception.
     */
    private RiskViewModel activityViewModel;
    private HashMap viewCache;
    private final Lazy viewModelDelegate = LazyKt.lazy(new ViewModelInitializer());

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: onPrimaryAction reads activityViewModel, which onTertiaryAction assigns,
        // so swapping these calls throws.
        onTertiaryAction();
        onPrimaryAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_risk_level, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views means a recreated view tree is looked up afresh instead of
        // views from the destroyed one being returned.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final RiskLevelAdapter getAdapter() {
        return (RiskLevelAdapter) this.adapterDelegate.getValue();
    }

    public final RiskLevelViewModel getViewModel() {
        return (RiskLevelViewModel) this.viewModelDelegate.getValue();
    }

    public static final RiskViewModel getActivityViewModel(RiskLevelFragment fragment) {
        RiskViewModel riskViewModel = fragment.activityViewModel;
        if (riskViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityViewModel");
            throw null;
        }
        return riskViewModel;
    }

    @Override
    public void onPrimaryAction() {
        FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "nter_flow", "oa_risk_level");
        RiskViewModel riskViewModel = this.activityViewModel;
        if (riskViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityViewModel");
            throw null;
        } else if (!riskViewModel.isSectionComplete(0)) {
            RiskViewModel riskViewModel2 = this.activityViewModel;
            if (riskViewModel2 != null) {
                riskViewModel2.updateSectionState(0, "pending");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activityViewModel");
                throw null;
            }
        }
        // Runs from onActivityCreated, after onCreateView has inflated the layout, so getView is
        // set and the lookup finds the list.
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recyclerRiskLevel);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setOnFlingListener(null);
        ((AppCompatButton) getCachedView(ViewIds.btnRiskLevelDone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves whatever position the adapter holds, then marks section 0 complete and
                // opens section 1 as pending.
                RiskLevelFragment.getActivityViewModel(RiskLevelFragment.this).setRiskLevel(RiskLevelFragment.this.getAdapter().getSelectedPosition());
                RiskLevelFragment.getActivityViewModel(RiskLevelFragment.this).updateSectionState(0, "complete");
                RiskLevelFragment.getActivityViewModel(RiskLevelFragment.this).updateSectionState(1, "pending");
            }
        });
    }

    @Override
    public void onTertiaryAction() {
        FragmentActivity it = getActivity();
        if (it != null) {
            // Scoped to the activity, so other fragments in the same activity receive this same
            // instance.
            ViewModel viewModel = ViewModelProviders.of(it).get(RiskViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(it…iskViewModel::class.java)");
            this.activityViewModel = (RiskViewModel) viewModel;
        }
    }

    /**
     * Returns the cached view for id, or else looks it up in the current root and caches the
     * result. A failed lookup stores null, which counts as a miss, so that id is searched again on
     * the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final RiskLevelFragment newInstance() {
            RiskLevelFragment riskLevelFragment = new RiskLevelFragment();
            riskLevelFragment.setArguments(new Bundle());
            return riskLevelFragment;
        }
    }

    final class AdapterInitializer extends Lambda<RiskLevelAdapter> implements Function0<RiskLevelAdapter> {
        AdapterInitializer() {
            super(0);
        }

        @Override
        public final RiskLevelAdapter invoke() {
            return new RiskLevelAdapter(RiskLevelFragment.this.getViewModel().getRiskLevels(), 0);
        }
    }

    final class ViewModelInitializer extends Lambda<RiskLevelViewModel> implements Function0<RiskLevelViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final RiskLevelViewModel invoke() {
            // Scoped to this fragment, unlike activityViewModel, so this source of levels is not
            // shared with other screens.
            return (RiskLevelViewModel) ViewModelProviders.of(RiskLevelFragment.this).get(RiskLevelViewModel.class);
        }
    }
}
