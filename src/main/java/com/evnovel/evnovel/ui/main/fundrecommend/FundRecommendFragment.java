/*
 * Shows the recommended funds of one sub-category, with a toolbar whose back icon goes back in the
 * host activity. Factory.newInstance stores the sub-category and a boolean in the fragment
 * arguments. Two lazy values read them back on first use. Once the view exists, onPrimaryAction
 * shows either a no-recommendation message or a list whose item clicks log an analytics event and
 * open FundDetailActivity. Views are looked up through a per-fragment cache that is emptied in
 * onDestroyView.
 */
package com.evnovel.evnovel.ui.main.fundrecommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.data.api.response.fundFinder.FundData;
import com.evnovel.evnovel.data.api.response.fundFinder.FundSubCategories;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FundRecommendFragment extends BaseFragment {

    /**
     * Passing null only selects the public Factory constructor, which delegates to the private
     * one.
     */
    public static final Factory factory = new Factory(null);

    private static final String TAG;

    private final Lazy subCategories;

    private final Lazy diyFlag;

    private FundRecommendAdapter adapter;

    private HashMap viewCache;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The keys "fundSubCategories" and "isDiy" must match the keys read by the lazy values in
         * the constructor.
         */
        public final FundRecommendFragment newInstance(FundSubCategories subCategories, boolean isDiy) {
            FundRecommendFragment fragment = new FundRecommendFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("fundSubCategories", subCategories);
            bundle.putBoolean("isDiy", isDiy);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public FundRecommendFragment() {
        // A lazy value is computed once, on its first getValue. If the arguments are missing at
        // that moment, false is cached for the fragment's whole life.
        Lazy lazy = LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            return arguments != null ? arguments.getBoolean("isDiy") : false;
        });

        diyFlag = lazy;
        // Missing arguments and a stored value that is not a FundSubCategories both lead to the
        // fallback below. That fallback is then cached like a real value.
        lazy = LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            FundSubCategories categories = null;
            Parcelable parcelable;
            if (arguments != null) {
                parcelable = arguments.getParcelable("fundSubCategories");
            } else {
                parcelable = null;
            }
            if (parcelable instanceof FundSubCategories) {
                categories = (FundSubCategories) parcelable;
            }
            // falls back to an empty sub-category built with its default values
            return categories == null ? new FundSubCategories("", "", "", kotlin.collections.CollectionsKt.emptyList()) : categories;
        });

        subCategories = lazy;
    }

    @Override
    public void onPrimaryAction() {
        // This must run only once the root view exists, as it does from onViewCreated.
        // findViewCached returns null when there is no root view.
        Toolbar toolbar = (Toolbar)this.findViewCached(ViewIds.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar)this.findViewCached(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ComponentActivity activity = FundRecommendFragment.this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

            }
        });
        TextView tvSubCategoriesName = (TextView)this.findViewCached(ViewIds.tvSubCategoriesName);
        tvSubCategoriesName.setText(this.getSubCategories().getName());
        // With no funds, only the message is made visible and no adapter is created. The list
        // stays as the layout defines it.
        if (this.getSubCategories().getFunds().isEmpty()) {
            TextView tvNoRecommend = (TextView)this.findViewCached(ViewIds.tvNoRecommend);
            tvNoRecommend.setVisibility(android.view.View.VISIBLE);
        } else {
            this.adapter = new FundRecommendAdapter(this.getSubCategories().getFunds());
            FundRecommendAdapter recommendAdapter = this.adapter;
            if (recommendAdapter != null) {
                recommendAdapter.setListener(new FlaggedItemListener<FundData>() {
                    @Override
                    public void onFlagChanged(String flag, FundData data) {
                        // The callbacks that forward to FlaggedItemListener.DefaultImpls keep the
                        // interface's default behaviour. Only onItemUpdated is handled here.
                        FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, data);
                    }

                    @Override
                    public void onFlaggedItemChanged(String flag, FundData data, int position) {
                        FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, data, position);
                    }

                    @Override
                    public void onItemUpdated(int position, FundData data) {
                        if (data != null) {
                            // The event carries the class's simple name as its tag and the fund's
                            // short code as its value.
                            FinalyticHandler.trackFundCustomClicked(tagOf(), "click_open_fund_nter_pick", "on_click", "fq_flow", data.getShortCode());
                            Intent intent = new Intent(getActivity(), FundDetailActivity.class);
                            intent.putExtra("fundId", data.getId());
                            // The flag read from the arguments is passed on under the key
                            // "fromSpace".
                            intent.putExtra("fromSpace", isDiyOf(FundRecommendFragment.this));
                            Activity activity = getActivity();
                            // When the fragment has no activity, nothing opens, but the analytics
                            // event has already been sent.
                            if (activity != null) {
                                activity.startActivity(intent);
                            }
                        }

                    }

                    @Override
                    public void onItemRemoved(FundData data) {
                        FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
                    }

                    @Override
                    public void onFlagRangeChanged(String flag, int startIndex, int count, FundData payload) {
                        FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, startIndex, count, payload);
                    }

                    @Override
                    public void onItemInserted(int index, FundData data) {
                        FlaggedItemListener.DefaultImpls.onItemInserted(this, index, data);
                    }
                });
            }

            RecyclerView rvFundRecommend = (RecyclerView)this.findViewCached(ViewIds.rvFundRecommend);
            rvFundRecommend.setVisibility(android.view.View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView)this.findViewCached(ViewIds.rvFundRecommend);
            recyclerView.setAdapter(this.adapter);
        }

    }

    private FundSubCategories getSubCategories() {
        return (FundSubCategories)this.subCategories.getValue();
    }

    private boolean isDiy() {
        return (Boolean)this.diyFlag.getValue();
    }

    /**
     * Finds a view in the fragment's layout by id, caching it until the view is destroyed.
     */
    public View findViewCached(int viewId) {
        // The map is created on first lookup, so a fragment that never looks up a view never
        // allocates it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The id is boxed to an Integer, which serves as the map key.
        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            // Returning before any put means a later call, made once the view exists, searches the
            // layout again.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            // An id missing from the layout stores null. Because get then returns null, every
            // later call searches the layout again.
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fund_recommend, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops a recreated view from getting views of the destroyed hierarchy
        // back from findViewCached.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onPrimaryAction is called here because it needs the inflated view for every lookup.
        this.onPrimaryAction();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * TAG is set once, in the static block below, to "FundRecommendFragment".
     */
    public static final String tagOf() {
        return TAG;
    }

    /**
     * Static access to the private isDiy, used by the adapter listener when it builds the detail
     * intent.
     */
    public static final boolean isDiyOf(FundRecommendFragment fragment) {
        return fragment.isDiy();
    }

    static {
        TAG = FundRecommendFragment.class.getSimpleName();
    }
}
