/*
 * Runs the fund ranking screen: period tabs, a category picker, and a list that loads further
 * pages as the user scrolls to the bottom. onViewCreated first registers observers on the view
 * model's period and filter LiveData, then starts the period and category requests and wires the
 * scroll and picker handlers. When periods arrive, tabs are built and a first filter request is
 * made; every filter response then either replaces the adapter or, in load-more mode, is appended
 * to the current adapter's list. The fields categoryId, page, period, loadingMore and
 * pageRequested are shared by the tab, scroll, dialog and observer callbacks and decide what the
 * next request asks for and how its response is shown.
 */
package com.evnovel.evnovel.ui.main.fundfilter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.callback.DialogResultListener;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.fund.filter.FundFilter;
import com.evnovel.evnovel.data.api.response.fund.filter.FundFilterData;
import com.evnovel.evnovel.data.api.response.fund.filter.FundFilterPagination;
import com.evnovel.evnovel.data.api.response.fund.period.FundPeriodData;
import com.evnovel.evnovel.data.api.response.fundFinder.FundCategories;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.scroll.NestedScrollBottomListener;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A simple [Fragment] subclass.
 * Use the [FundFilterFragment.Factory] to create instances of this fragment.
 */
public final class FundFilterFragment extends BaseFragment {

    public static final Factory FACTORY = new Factory(null);

    /**
     * Class simple name, used as the analytics screen name and as the tag when showing the
     * category dialog.
     */
    private static final String TAG;

    static {
        String tag = FundFilterFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(tag, "FundFilterFragment::class.java.simpleName");
        TAG = tag;
    }

    /**
     * Holds the view model lazily, so it is created by the first getViewModel call, not when the
     * fragment is constructed.
     */
    private final Lazy viewModelDelegate;

    private FundCategoriesDialog filterDialog;

    /**
     * Empty means no category chosen; FundFilterViewModel.loadFilter sends null as the category in
     * that case.
     */
    private String categoryId = "";

    /**
     * One-based page number for the next filter request; resetPaging sets it back to 1.
     */
    private int page = 1;

    /**
     * While true, filter responses are appended to the current list instead of replacing it; set
     * by a bottom-of-scroll request and cleared only by resetPaging.
     */
    private boolean loadingMore;

    /**
     * True while a next-page request is waiting for its response.
     */
    private boolean pageRequested;

    /**
     * Used for requests until the period response supplies its default.
     */
    private String period = "YTD";

    /**
     * Replaced by showFundList on each non-append response; the filter observer appends to this
     * instance.
     */
    private FundFilterAdapter adapter;

    /**
     * Maps view ids to views found under the fragment's root; emptied in onDestroyView so views of
     * a destroyed view hierarchy are not returned.
     */
    private HashMap viewCache;

    public FundFilterFragment() {
        final Function0<FundFilterViewModel> viewModelInitializer = new Function0<FundFilterViewModel>() {

            @Override
            public final FundFilterViewModel invoke() {
                // Scoped to this fragment through ViewModelProviders, so the same instance is
                // returned while the fragment lives.
                return ViewModelProviders.of(FundFilterFragment.this).get(FundFilterViewModel.class);
            }
        };
        viewModelDelegate = LazyKt.lazy(viewModelInitializer);
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment FundFilterFragment.
     */
    public static final class Factory {
        private Factory() {}

        /**
         * Takes a marker it ignores and delegates to the private constructor; FACTORY is built
         * through it.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final FundFilterFragment create() {
            return new FundFilterFragment();
        }
    }

    private final FundFilterViewModel getViewModel() {
        Lazy delegate = viewModelDelegate;
        return (FundFilterViewModel)delegate.getValue();
    }

    /**
     * Records an analytics click with the fund code, then opens the fund detail screen for the
     * fund's Morningstar id.
     */
    private final void openFundDetail(FundFilterData data) {
        FinalyticHandler.trackFundCustomClicked(
                TAG, "click_open_fund_funds_ranking", "on_click",
                "fq_flow", data.getThailandFundCode()
        );

        Intent intent = new Intent(getActivity(), FundDetailActivity.class);
        intent.putExtra("fundId", data.getMstarId());
        intent.putExtra("fromSpace", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity activity = getActivity();
        // When the fragment is not attached to an activity, nothing is started.
        if (activity != null) {
            activity.startActivity(intent);
        }

    }

    /**
     * Called before any request that starts a fresh list (tab or category change), so the response
     * replaces the list instead of being appended.
     */
    private final void resetPaging() {
        page = 1;
        loadingMore = false;
    }

    private final void showFundList(List<FundFilterData> fundFilters, String period) {
        String text;
        // With no rows, the empty-state text is built from the period field, not from the period
        // argument passed in.
        if (fundFilters.isEmpty()) {
            TextView tvNoItem = (TextView) this.findCachedView(ViewIds.tvNoItem);
            Intrinsics.checkExpressionValueIsNotNull(tvNoItem, "tvNoItem");
            tvNoItem.setVisibility(View.VISIBLE);
            tvNoItem = (TextView) this.findCachedView(ViewIds.tvNoItem);
            Intrinsics.checkExpressionValueIsNotNull(tvNoItem, "tvNoItem");
            text = "ไม่มีข้อมูล " + FormatUtilsKt.toThaiDuration(this.period);
            tvNoItem.setText(text);
        } else {
            TextView tvNoItem = (TextView) this.findCachedView(ViewIds.tvNoItem);
            Intrinsics.checkExpressionValueIsNotNull(tvNoItem, "tvNoItem");
            tvNoItem.setVisibility(View.GONE);
        }

        // A mutable copy is handed to the adapter so later pages can be appended to it through
        // getFundFilters.
        FundFilterAdapter newAdapter = new FundFilterAdapter(CollectionsKt.toMutableList((Iterable) fundFilters));
        newAdapter.setPeriod(period);
        newAdapter.setItemClickListener(new FlaggedItemListener<FundFilterData>() {
            @Override
            public void onItemUpdated(int position, @Nullable FundFilterData item) {
                // Only updates carrying an item open the detail screen; the other callbacks fall
                // back to the interface defaults.
                if (item != null) {
                    openFundDetail(item);
                }

            }

            @Override
            public void onItemInserted(int position, @Nullable FundFilterData item) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
            }

            @Override
            public void onItemRemoved(@NonNull FundFilterData item) {
                FlaggedItemListener.DefaultImpls.onItemRemoved(this, item);
            }

            @Override
            public void onFlaggedItemChanged(@NonNull String flag, @Nullable FundFilterData item, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
            }

            @Override
            public void onFlagChanged(@NonNull String flag, @Nullable FundFilterData item) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
            }

            @Override
            public void onFlagRangeChanged(@NonNull String flag, int position, int count, @Nullable FundFilterData item) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, position, count, item);
            }
        });
        this.adapter = newAdapter;
        RecyclerView rvFilterFund = (RecyclerView) findCachedView(ViewIds.rvFilterFund);
        rvFilterFund.setAdapter(this.adapter);
    }

    private void showCategoryTabs(final List<String> tabs, final String selectedTab) {
        TabLayout.Tab tab;

        // One tab per period string, in the order received; tab position later indexes back into
        // this same list.
        for (String tabDuration : tabs) {
            tab = ((TabLayout) findCachedView(ViewIds.tabLayout)).newTab();
            tab.setText(tabDuration);
            Intrinsics.checkExpressionValueIsNotNull(tab, "tabLayout.newTab().setText(it)");
            ((TabLayout) findCachedView(ViewIds.tabLayout)).addTab(tab);
        }

        TabLayout tabLayout = (TabLayout) findCachedView(ViewIds.tabLayout);
        tabLayout.addOnTabSelectedListener((TabLayout.OnTabSelectedListener) (new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
                Intrinsics.checkParameterIsNotNull(tab, "tab");
            }

            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                Intrinsics.checkParameterIsNotNull(tab, "tab");
                // A new period starts a fresh list: paging is reset before the request so the
                // response replaces the rows.
                resetPaging();
                period = (String)tabs.get(tab.getPosition());
                getViewModel().loadFilter(categoryId, page, period);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                Intrinsics.checkParameterIsNotNull(tab, "tab");
            }
        }));
        // Falls back to the first tab when the default is not in the list: for tabs
        // ["1M","3M","YTD"], "YTD" selects index 2, while "5Y" gives -1 and so selects index 0.
        int index = tabs.indexOf(selectedTab);
        int selectedIndex = index < 0 ? 0 : index;
        tab = ((TabLayout) this.findCachedView(ViewIds.tabLayout)).getTabAt(selectedIndex);
        if (tab != null) {
            tab.select();
        }

        // Requests the first page for selectedTab itself, even when the tab picked above is the
        // fallback.
        this.getViewModel().loadFilter(this.categoryId, this.page, selectedTab);
    }

    @Override
    public void onPrimaryAction() {
        // Both requests finish asynchronously; their results arrive through the observers
        // registered in onTertiaryAction.
        getViewModel().loadPeriods();
        getViewModel().loadCategories();

        NestedScrollView core = (NestedScrollView) findCachedView(
                ViewIds.layoutNestedScrollView
        );
        NestedScrollBottomListener listener = new NestedScrollBottomListener() {
            @Override
            public void onReachedBottom() {
                FundFilterPagination pagination;
                FundFilter filter = getViewModel().getFilter();
                if (filter != null) {
                    pagination = filter.getPagination();
                } else {
                    pagination = null;
                }

                // Pagination comes from the last filter response; nothing loads before the first
                // response, on the last page, or while a page request is still waiting, so
                // repeated bottom events cause one request.
                if (pagination != null && !pagination.getLastPage() && !pageRequested) {
                    pageRequested = true;
                    loadingMore = true;
                    FundFilterViewModel viewModel = getViewModel();
                    // The page is advanced before the request, so the request asks for the next
                    // page: after page 2, this asks for page 3.
                    page += 1;
                    viewModel.loadFilter(categoryId, page, period);
                }

            }
        };
        core.setOnScrollChangeListener(listener);

        TextView tvFundSelect = (TextView) findCachedView(ViewIds.tvFundSelect);
        tvFundSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FundCategoriesDialog.FundCategoriesDialogBuilder builder = new FundCategoriesDialog.FundCategoriesDialogBuilder();
                builder.setCategoryId(categoryId);
                // Passes the categories loaded so far, or an empty list if none have arrived yet.
                builder.setCategories(getViewModel().getCategoryList());
                builder.setListener(new DialogResultListener<FundCategories>() {

                    @Override
                    public void onDialogMessage(@Nullable Dialog dialog, @Nullable String first, @Nullable String second) {
                        DialogResultListener.DefaultImpls.onDialogMessage(this, dialog, first, second);
                    }

                    @Override
                    public void onDialogCancelled(@Nullable Dialog dialog, @Nullable FundCategories data) {
                        // The chosen category arrives through this callback; the dialog is
                        // dismissed whether or not a category was picked.
                        DialogFragment categoriesDialog = filterDialog;
                        if (categoriesDialog != null) {
                            categoriesDialog.dismiss();
                        }

                        // Null data only closes the dialog; a category updates the label, becomes
                        // the filter, and restarts paging from page 1.
                        if (data != null) {
                            TextView selectView = (TextView)findCachedView(ViewIds.tvFundSelect);
                            Intrinsics.checkExpressionValueIsNotNull(selectView, "tvFundSelect");
                            selectView.setText((CharSequence)data.getName());
                            categoryId = data.getId();
                            resetPaging();
                            getViewModel().loadFilter(categoryId, page, period);
                        }

                    }

                    @Override
                    public void onDialogConfirmed(@Nullable Dialog dialog, @Nullable FundCategories data) {
                        DialogResultListener.DefaultImpls.onDialogConfirmed(this, dialog, data);
                    }
                });
                // The built dialog is kept in filterDialog so the result callback can dismiss it.
                filterDialog = builder.build();
                DialogFragment categoriesDialog = filterDialog;
                if (categoriesDialog != null) {
                    categoriesDialog.show(getChildFragmentManager(), FundFilterFragment.TAG);
                }

            }
        });
    }

    @Override
    public void onTertiaryAction() {
        getViewModel().getPeriodLiveData().observe(getViewLifecycleOwner(), new Observer<FundPeriodData>() {

            @Override
            public final void onChanged(FundPeriodData it) {
                // The default period becomes the current one before tabs are built, so later
                // scroll requests use it.
                period = it.getDefault();
                showCategoryTabs(it.getPeriod(), period);
            }
        });
        getViewModel().getFilterLiveData().observe(getViewLifecycleOwner(), new Observer<FundFilter>() {

            @Override
            public final void onChanged(FundFilter it) {
                // Any response ends the waiting state, allowing the next bottom-of-scroll request.
                pageRequested = false;
                if (loadingMore) {
                    FundFilterAdapter currentAdapter = adapter;
                    if (currentAdapter != null) {
                        // Appends the new page to the list the adapter already holds, then redraws
                        // all rows with the response's period.
                        currentAdapter.getFundFilters().addAll(it.getData());
                        currentAdapter.setPeriod(it.getPeriod());
                        currentAdapter.notifyDataSetChanged();
                    }
                } else {
                    showFundList(it.getData(), it.getPeriod());
                }

            }
        });
    }

    public View findCachedView(int id) {
        // The cache map is created on first use.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        View result;
        // On a cache miss, looks the view up under the root view and stores the result; with no
        // root view it returns null without caching.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                result = null;
            } else {
                view = root.findViewById(id);
                HashMap cache = this.viewCache;
                if (cache != null) {
                    cache.put(id, view);
                }

                result = view;
            }
        } else {
            result = view;
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_fund_filter, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered before the requests and handlers in onPrimaryAction are set up.
        onTertiaryAction();
        onPrimaryAction();
    }


    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
