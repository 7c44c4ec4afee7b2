/*
 * Screen that loads fund categories through a fragment-scoped view model, lists them, and opens
 * the category screen for the tapped row. On view creation it starts the load and may fill in a
 * risk-profile row, then observes the categories LiveData with the view lifecycle and rebuilds the
 * adapter on every emission. A tap sends the adapter position, where 0 is the synthetic first row,
 * to the next activity together with the DIY flag and the current categories as JSON. The
 * arguments, view model and DIY flag are each read lazily once, and views are cached by id until
 * the view is destroyed.
 */
package com.evnovel.evnovel.ui.main.fundfinder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.data.api.response.fundFinder.FundCategories;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.port.PortDataDAO;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.fund.finder.fundcategories.FundCategoriesActivity;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class FundFinderFragment extends BaseFragment {
    /**
     * Used as the screen name for the analytics events sent on create and when opening categories.
     */
    private static final String TAG = FundFinderFragment.class.getSimpleName();

    private FundCategoriesAdapter adapter;

    // Diy Flag
    private final Lazy isDiyDelegate = LazyKt.lazy(new FundFinderFragment.IsDiyLambda());

    /**
     * Each delegate runs its lambda on the first getValue and then reuses the result, so the
     * arguments bundle is read only once per fragment instance.
     */
    private final Lazy planDetailDelegate = LazyKt.lazy(new FundFinderFragment.PlanDetailLambda());
    /**
     * Resolved through ViewModelProviders for this fragment, so the same view model and its loaded
     * categories are returned across view recreation.
     */
    private final Lazy viewModelDelegate = LazyKt.lazy(new FundFinderFragment.ViewModelLambda());

    /**
     * Maps view ids to looked-up views and is emptied by clearViewCache.
     */
    private HashMap viewCache;
    public static final FundFinderFragment.Companion Companion = new FundFinderFragment.Companion((DefaultConstructorMarker)null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent once per fragment creation, before any view exists.
        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "fq_flow", "nter_pick_categories");
    }

    // Looks views up by id once and caches them until the view is destroyed
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(i);
        // An id that was not found is stored as null and reads back as null, so it is searched
        // again on the next call.
        if (view == null) {
            View rootView = this.getView();
            // Before onCreateView or after the view is gone there is nothing to search, so null is
            // returned and nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    public static final void showCategories(FundFinderFragment where, List categories) {
        where.bindCategories(categories);
    }

    public static final void positionToDisplayCategory(FundFinderFragment where, int position) {
        where.openFundCategories(position);
    }

    /**
     * Called for every LiveData emission. Each call builds a new adapter around the given list and
     * replaces the one on the RecyclerView, so the screen shows the latest response.
     */
    private final void bindCategories(List<FundCategories> categories) {
        FundCategoriesAdapter adapter = new FundCategoriesAdapter(categories);
        this.adapter = adapter;
        if (this.adapter != null) {
            adapter.setClickListener(new FlaggedItemListener<FundCategories>() {
                @Override
                public void onFlagChanged(String flag, FundCategories data) {
                    FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, data);
                }

                @Override
                public void onFlaggedItemChanged(String flag, FundCategories data, int position) {
                    FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, data, position);
                }

                @Override
                public void onItemUpdated(int position, FundCategories data) {
                    // Only this callback acts; the others defer to the interface defaults. The
                    // position passes through unchanged, so tapping the third row sends 2, which
                    // means categories[1].
                    FundFinderFragment.positionToDisplayCategory(FundFinderFragment.this, position);
                }

                @Override
                public void onItemRemoved(FundCategories data) {
                    FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
                }

                @Override
                public void onFlagRangeChanged(String flag, int from, int to, FundCategories data) {
                    FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, from, to, data);
                }

                @Override
                public void onItemInserted(int position, FundCategories data) {
                    FlaggedItemListener.DefaultImpls.onItemInserted(this, position, data);
                }
            });
        }

        // Reached from the observer, which is tied to the view lifecycle, so the view exists when
        // this lookup runs.
        RecyclerView rvFundCategories = (RecyclerView)this.findCachedView(ViewIds.rvFundCategories);
        rvFundCategories.setAdapter(this.adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fund_finder, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so that a later view for this fragment is not served views from the
        // destroyed one.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts before the observer is added. The result still arrives, because LiveData
        // gives its latest value to a newly active observer.
        this.onPrimaryAction();
        this.onTertiaryAction();
    }

    private final PlanDetailDAO getPlanDetail() {
        return (PlanDetailDAO) planDetailDelegate.getValue();
    }

    private final void openFundCategories(int index) {
        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "fq_flow", "nter_pick_funds");
        Intent intent = new Intent(this.getActivity(), FundCategoriesActivity.class);
        // This is the raw adapter position: 0 means the synthetic first row, and n means entry n-1
        // of the categories list.
        intent.putExtra("position", index);
        intent.putExtra("isDiy", isDiyEnabled());
        Gson gson = new Gson();
        // Serializes whatever the view model holds now, which is an empty list until a load
        // succeeds.
        intent.putExtra("fundCategories", gson.toJson(this.getViewModel().getCategories()));
        this.startActivity(intent);
    }

    private final FundFinderViewModel getViewModel() {
        return (FundFinderViewModel) viewModelDelegate.getValue();
    }

    private final boolean isDiyEnabled() {
        return ((Boolean) this.isDiyDelegate.getValue()).booleanValue();
    }

    @Override
    public void onPrimaryAction() {
        // A new request is started each time the view is created, even if categories were already
        // loaded.
        getViewModel().loadFundCategories();
        if (this.isDiyEnabled()) {
            PlanDetailDAO planDetail = getPlanDetail();
            if (planDetail != null) {
                PortDataDAO portDataDAO = planDetail.getPortData();
                if (portDataDAO != null) {
                    // The risk row keeps its layout-defined state unless DIY is on, plan detail
                    // and port data exist, and the risk profile is non-empty.
                    if (!FormatUtilsKt.isNotNullOrEmpty(portDataDAO.getRiskProfile())) {
                        return;
                    }

                    LinearLayout layoutUserRiskProfile = (LinearLayout)findCachedView(ViewIds.layoutUserRiskProfile);
                    layoutUserRiskProfile.setVisibility(View.VISIBLE);
                    View viewRiskProfile = findCachedView(ViewIds.viewRiskProfile);
                    viewRiskProfile.setVisibility(View.VISIBLE);

                    final AppCompatTextView tvRiskProfile = (AppCompatTextView)findCachedView(ViewIds.tvUserRiskProfile);

                    // Joins label and value: a label of Risk and a profile of 3 give "Risk : 3".
                    String riskProfileText = String.format("%s : %s",
                            portDataDAO.getRiskProfileLabel(), portDataDAO.getRiskProfile());

                    tvRiskProfile.setText(riskProfileText);

                    AppCompatImageButton ivFile = (AppCompatImageButton)findCachedView(ViewIds.ivFile);
                    // The listener keeps this port data, so a tap uses the file of the profile
                    // shown here.
                    ivFile.setOnClickListener(new RiskFileClickListener(portDataDAO, this));
                }
            }
        }
    }

    @Override
    public void onTertiaryAction() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and a
        // fresh one is added with each new view.
        getViewModel().getFundCategoriesLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object categories){
                FundFinderFragment.showCategories(FundFinderFragment.this, (List)categories);
            }
        });
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    final class IsDiyLambda extends Lambda implements Function0 {
        IsDiyLambda() {
            super(0);
        }

        public final boolean getIsDiy() {
            Bundle bundle = FundFinderFragment.this.getArguments();
            boolean isDiy = false;
            if (bundle != null) {
                // getBoolean gives false when the key is absent, and missing arguments also give
                // false.
                isDiy = bundle.getBoolean("isDiy");
            }

            return isDiy;
        }

        @Override
        public Object invoke() {
           return getIsDiy();
        }
    }

    final class PlanDetailLambda extends Lambda implements Function0 {
        PlanDetailLambda() {
            super(0);
        }

        @Override
        public final PlanDetailDAO invoke() {
            Bundle bundle = FundFinderFragment.this.getArguments();
            PlanDetailDAO planDetail = null;
            if (bundle != null) {
                // Null when there are no arguments or when no plan detail was passed.
                planDetail = (PlanDetailDAO)bundle.getParcelable("planDetail");
            }

            return planDetail instanceof PlanDetailDAO ? planDetail : null;
        }
    }

    final class ViewModelLambda extends Lambda implements Function0 {
        ViewModelLambda() {
            super(0);
        }

        @Override
        public final FundFinderViewModel invoke() {
            return ViewModelProviders.of(FundFinderFragment.this).get(FundFinderViewModel.class);
        }
    }

    public static final class Companion {
        public final FundFinderFragment newInstance(Boolean isDiy, PlanDetailDAO planDetail) {

            FundFinderFragment fragment = new FundFinderFragment();
            Bundle bundle = new Bundle();
            // A null isDiy is stored as false, so the flag is always present in the arguments.
            bundle.putBoolean("isDiy", isDiy != null ? isDiy.booleanValue() : false);
            // May be null; the lazy plan detail then returns null and the risk row is skipped.
            bundle.putParcelable("planDetail", planDetail);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Default-argument bridge: bit 2 of the mask means planDetail was omitted
        public static FundFinderFragment newInstance$default(FundFinderFragment.Companion companion, Boolean diy, PlanDetailDAO planDetail, int mask, Object object) {
            if ((mask & 2) != 0) {
                planDetail = null;
            }

            // The DIY flag is passed through as given; only planDetail has a default in this
            // bridge.
            return companion.newInstance(diy, planDetail);
        }
    }
}
