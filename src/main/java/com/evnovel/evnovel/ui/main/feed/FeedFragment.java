/*
 * Shows a news feed with two modes, a per-category "latest" list and a trend list, plus a
 * highlight banner that can be dismissed. The fragment-scoped FeedViewModel holds the current feed
 * type and the loaded articles. The tab texts, category strip, collapsed-bar spinner,
 * pull-to-refresh and endless scrolling each set that feed type and call loadFeed, which restarts
 * paging at page 1. Results come back through three LiveData observers: one fills the article
 * adapter, one opens an error screen, and one resets the layout for the highlight. onViewCreated
 * registers the observers, then the listeners, then starts the first loads.
 */
package com.evnovel.evnovel.ui.main.feed;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.activity.SearchActivity;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.cms.ArticleData;
import com.evnovel.evnovel.data.api.response.cms.HighlightResponse;
import com.evnovel.evnovel.manager.AnalyticsManager;
import com.evnovel.evnovel.ui.main.feed.FeedViewModel.FeedArticleUI;
import com.evnovel.evnovel.ui.main.feed.FeedViewModel.FeedType;
import com.evnovel.evnovel.ui.main.feed.FeedViewModel.HighlightUI;
import com.evnovel.evnovel.ui.main.webview.WebViewSetting;
import com.evnovel.evnovel.scroll.EndlessRecyclerViewScrollListener;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;
import com.google.android.material.appbar.AppBarLayout;
import com.talsano.surveys.Talsano;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FeedFragment extends BaseFragment {
    /**
     * Its constructor is private, so this is the only Companion instance, and create() is the only
     * factory on it.
     */
    public static final Companion Companion = new Companion();

    // Kotlin callers can't reach Companion's members on a Java class, so they call this.
    public static FeedFragment newInstance() {
        return Companion.create();
    }
    /**
     * The simple class name, passed as the first argument of every analytics call in this class.
     */
    private static final String TAG = FeedFragment.class.getSimpleName();

    /**
     * Kept so loadFeed can reset its page count when the feed changes; assigned in
     * onPrimaryAction.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Maps a view id to the view found under the current root view; created lazily and emptied in
     * onDestroyView.
     */
    private HashMap<Integer, View> findViewCache;
    /**
     * Both adapters are created with the fragment rather than with its view, so the selected
     * category and the article list survive view recreation.
     */
    private FeedCategoryAdapter categoryAdapter = new FeedCategoryAdapter();
    private FeedAdapter articleAdapter = new FeedAdapter();

    /**
     * Resolved on the first getViewModel call, not at construction, and scoped to this fragment
     * through ViewModelProviders.
     */
    private final Lazy<FeedViewModel> viewModelLazy = LazyKt.lazy(new Function0<FeedViewModel>() {
        @Override
        public final FeedViewModel invoke() {
            return ViewModelProviders.of(FeedFragment.this).get(FeedViewModel.class);
        }
    });

    private final FeedViewModel getViewModel() {
        return this.viewModelLazy.getValue();
    }

    /**
     * Scrolls the list to the top and resets the endless-scroll listener so its page counting
     * starts over. Then it requests page 1 of the given feed. Every tab switch, category change,
     * refresh and highlight update goes through here.
     */
    private final void loadFeed(FeedType feedType) {
        ((RecyclerView) findCachedViewById(ViewIds.rvFeedArticle)).smoothScrollToPosition(0);
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = this.scrollListener;
        if (endlessRecyclerViewScrollListener != null) {
            endlessRecyclerViewScrollListener.resetState();
        }
        getViewModel().loadArticles(feedType, 1);
    }

    /**
     * Derives the current feed type from which tab is selected, then restyles both tabs. If the
     * "latest" text is selected, the feed becomes the category strip's selection; any other
     * selected view means Trend(1). The selected tab grows to 20sp and the other drops to 16sp.
     */
    private final void updateTabSelection(TextView selectedTabText, TextView unSelectTabText) {
        FeedType feedType;
        FeedViewModel viewModel = getViewModel();
        if (selectedTabText.getId() == R.id.tvFeedLatest) {
            feedType = this.categoryAdapter.getSelectedCategory();
        } else {
            feedType = new FeedType.Trend(1);
        }
        viewModel.setCurrentFeedType(feedType);
        selectedTabText.setSelected(true);
        selectedTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        unSelectTabText.setSelected(false);
        unSelectTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
    }

    /**
     * Shows the loading indicator and fades the list container out; hideProgress reverses both
     * once the articles observer fires.
     */
    private final void showFeedProgress() {
        ((AVLoadingIndicatorView) findCachedViewById(ViewIds.aviProgress)).smoothToShow();
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipeLayout)).animate().alpha(0.0f);
    }

    /**
     * Stops the pull-to-refresh spinner only if one is running, and hides the indicator only if it
     * is on screen. The fade back to full opacity runs unconditionally.
     */
    private final void hideProgress() {
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) findCachedViewById(ViewIds.swipeLayout);
        if (swipeLayout.isRefreshing()) {
            SwipeRefreshLayout swipeLayout2 = (SwipeRefreshLayout) findCachedViewById(ViewIds.swipeLayout);
            swipeLayout2.setRefreshing(false);
        }
        AVLoadingIndicatorView aviProgress = (AVLoadingIndicatorView) findCachedViewById(ViewIds.aviProgress);
        if (aviProgress.isShown()) {
            ((AVLoadingIndicatorView) findCachedViewById(ViewIds.aviProgress)).smoothToHide();
        }
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipeLayout)).animate().alpha(1.0f);
    }

    /**
     * Switches to the category chosen in the strip. animateCategoryLayout(true) then derives the
     * tab state from that feed, so "latest" ends up selected.
     */
    private final void resetFeed(boolean closeHighlight) {
        // updateTabSelection below also sets the feed type from the "latest" tab, so the category
        // strip's current choice is what ends up in the view model.
        getViewModel().setCurrentFeedType(this.categoryAdapter.getSelectedCategory());
        AppCompatTextView tvFeedLatest = (AppCompatTextView) findCachedViewById(ViewIds.tvFeedLatest);
        AppCompatTextView tvFeedTrend = (AppCompatTextView) findCachedViewById(ViewIds.tvFeedTrend);
        updateTabSelection(tvFeedLatest, tvFeedTrend);
        ConstraintLayout layoutHighlightInner = (ConstraintLayout) findCachedViewById(ViewIds.layoutHighlightInner);
        // true comes from onSecondaryAction and from a highlight the view model reports as closed;
        // false shows the banner again.
        layoutHighlightInner.setVisibility(closeHighlight ? View.GONE : View.VISIBLE);
        animateCategoryLayout(true);
    }

    /**
     * Logs the click with a label that depends on the mode: "feed_trend" when the current feed
     * equals Trend(1), otherwise "feed_recent_" followed by the category name. It then opens the
     * article in a web view, with a null title or link replaced by an empty string.
     */
    private final void openArticle(ArticleData article) {
        FeedViewModel viewModel = getViewModel();
        FeedType currentFeedType = viewModel.getCurrentFeedType();
        FeedType.Trend trendFeed = new FeedType.Trend(1);
        String categoryName = Intrinsics.areEqual(currentFeedType, trendFeed) ? "feed_trend" : "feed_recent_" + this.categoryAdapter.getSelectedCategoryName();
        AnalyticsManager.FinalyticHandler.trackCustomClicked(TAG, "click_articles_feed", "on_click", "feed_flow", categoryName);
        String title = article.getTitle();
        String link = article.getLink();
        WebViewSetting.NormalSetting normalSetting = new WebViewSetting.NormalSetting(title != null ? title : "", link != null ? link : "", true, false, false, null, false, null, 240, null);
        openWebView(normalSetting);
    }

    /**
     * The adapter selection is set first because getSelectedCategory, the analytics name and the
     * redraw below all read it. For example, tapping position 2 stores 2, takes that category as
     * the feed, scrolls the strip to 2, and loads its page 1.
     */
    private final void selectCategory(int position) {
        this.categoryAdapter.setSelected(position);
        FeedType selectedCategory = this.categoryAdapter.getSelectedCategory();
        getViewModel().setCurrentFeedType(selectedCategory);
        ((RecyclerView) findCachedViewById(ViewIds.rvFeedCategory)).smoothScrollToPosition(position);
        loadFeed(selectedCategory);
        this.categoryAdapter.notifyDataSetChanged();
        AnalyticsManager.FinalyticHandler.trackCustomClicked(TAG, "click_recent_" + this.categoryAdapter.getSelectedCategoryName() + "_tab", "on_click", "feed_flow", null);
    }

    // true: app bar expanded, tabs shown; false: app bar collapsed, category spinner shown
    private final void animateCategoryLayout(boolean trendMode) {
        // Shared by the collapsed-bar branch below for the strip's fade animation.
        ViewPropertyAnimator translationX;
        // Expanded branch: pull-to-refresh is enabled, the spinner is hidden and the category card
        // loses its elevation. The layout then follows the current feed type.
        if (trendMode) {
            SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) findCachedViewById(ViewIds.swipeLayout);
            swipeLayout.setEnabled(true);
            LinearLayoutCompat layoutSpinnerCategory = (LinearLayoutCompat) findCachedViewById(ViewIds.layoutSpinnerCategory);
            layoutSpinnerCategory.setVisibility(View.GONE);
            CardView layoutFeedCategorySub = (CardView) findCachedViewById(ViewIds.layoutFeedCategorySub);
            layoutFeedCategorySub.setCardElevation(0.0f);
            AppCompatTextView selectedTab;
            AppCompatTextView unselectedTab;
            FeedViewModel viewModel = getViewModel();
            FeedType currentFeedType = viewModel.getCurrentFeedType();
            FeedType.Trend trendFeedType = new FeedType.Trend(1);
            // In trend mode the category card is hidden; otherwise the strip slides back to x = 0
            // and fades in over 200 ms. Either way the matching tab is picked and passed to
            // updateTabSelection, which re-derives the feed type from it.
            if (Intrinsics.areEqual(currentFeedType, trendFeedType)) {
                CardView layoutFeedCategorySub2 = (CardView) findCachedViewById(ViewIds.layoutFeedCategorySub);
                layoutFeedCategorySub2.setVisibility(View.GONE);
                selectedTab = (AppCompatTextView) findCachedViewById(ViewIds.tvFeedTrend);
                unselectedTab = (AppCompatTextView) findCachedViewById(ViewIds.tvFeedLatest);
            } else {
                ViewPropertyAnimator rvFrom = ((RecyclerView) findCachedViewById(ViewIds.rvFeedCategory)).animate().translationX(0.0f);
                rvFrom.setDuration(200L);
                ViewPropertyAnimator rvFromAlpha = ((RecyclerView) findCachedViewById(ViewIds.rvFeedCategory)).animate().alpha(1.0f);
                rvFromAlpha.setDuration(200L);
                CardView layoutFeedCategorySub3 = (CardView) findCachedViewById(ViewIds.layoutFeedCategorySub);
                layoutFeedCategorySub3.setVisibility(View.VISIBLE);
                selectedTab = (AppCompatTextView) findCachedViewById(ViewIds.tvFeedLatest);
                unselectedTab = (AppCompatTextView) findCachedViewById(ViewIds.tvFeedTrend);
            }
            updateTabSelection(selectedTab, unselectedTab);
            return;
        }
        // Collapsed branch: the spinner replaces the tabs, and its item follows the feed, with 1
        // for trend and 0 for a category.
        LinearLayoutCompat layoutSpinnerCategory2 = (LinearLayoutCompat) findCachedViewById(ViewIds.layoutSpinnerCategory);
        layoutSpinnerCategory2.setVisibility(View.VISIBLE);
        FeedViewModel viewModel2 = getViewModel();
        FeedType currentFeedType2 = viewModel2.getCurrentFeedType();
        FeedType.Trend trendFeedType2 = new FeedType.Trend(1);
        if (Intrinsics.areEqual(currentFeedType2, trendFeedType2)) {
            ((AppCompatSpinner) findCachedViewById(ViewIds.spinnerCategory)).setSelection(1);
            // True when the category card is not currently visible; in that case the fade to
            // transparent keeps the animator's default duration instead of 200 ms.
            boolean isExpended = ((CardView) findCachedViewById(ViewIds.layoutFeedCategorySub)).getVisibility() != View.VISIBLE;
            ViewPropertyAnimator rvTo = ((RecyclerView) findCachedViewById(ViewIds.rvFeedCategory)).animate();
            if (isExpended) {
                rvTo.alpha(0.0f);
            } else {
                translationX = rvTo.alpha(0.0f);
                translationX.setDuration(200L);
            }
        } else {
            ((AppCompatSpinner) findCachedViewById(ViewIds.spinnerCategory)).setSelection(0);
            // For a category feed the strip shifts 20 px right and fades fully in over 200 ms.
            ViewPropertyAnimator rvTo2 = ((RecyclerView) findCachedViewById(ViewIds.rvFeedCategory)).animate().translationX(20.0f);
            rvTo2.setDuration(200L);
            translationX = ((RecyclerView) findCachedViewById(ViewIds.rvFeedCategory)).animate().alpha(1.0f);
            translationX.setDuration(200L);
        }
        // Both collapsed cases end with the card raised to 3 elevation and made visible.
        CardView layoutFeedCategorySub4 = (CardView) findCachedViewById(ViewIds.layoutFeedCategorySub);
        layoutFeedCategorySub4.setCardElevation(3.0f);
        CardView layoutFeedCategorySub5 = (CardView) findCachedViewById(ViewIds.layoutFeedCategorySub);
        layoutFeedCategorySub5.setVisibility(View.VISIBLE);
    }

    // Looks views up once and keeps them until the view is destroyed.
    public View findCachedViewById(int viewId) {
        // Returns null when the fragment has no view yet. A lookup that finds nothing is stored as
        // null and tried again on the next call.
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap<>();
        }
        View view = this.findViewCache.get(viewId);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            this.findViewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fires once per fragment instance, not on each view recreation.
        AnalyticsManager.FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "feed_flow", "feeds");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_feed, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with Talsano.enterScreen("feeds") in onSecondaryAction.
        Talsano.leaveScreen("feeds");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the cached views are released along with the view hierarchy.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered before the listeners are wired and before onSecondaryAction
        // starts the first requests.
        onTertiaryAction();
        onPrimaryAction();
        onSecondaryAction();
    }

    @Override
    public void onPrimaryAction() {
        // Of the category listener's callbacks, only onItemRemoved does work here: the position it
        // receives is treated as a category selection. All the others forward to the interface
        // defaults.
        this.categoryAdapter.setListener(new FlaggedItemListener<Integer>() {
            @Override
            public void onFlagChanged(String flag, Integer item) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
            }

            @Override
            public void onFlagRangeChanged(String flag, int start, int end, Integer item) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, item);
            }

            @Override
            public void onFlaggedItemChanged(String flag, Integer item, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
            }

            @Override
            public void onItemInserted(int position, Integer item) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
            }

            @Override
            public void onItemRemoved(Integer position) {
                FeedFragment.this.selectCategory(position);
            }

            @Override
            public void onItemUpdated(int position, Integer item) {
                FlaggedItemListener.DefaultImpls.onItemUpdated(this, position, item);
            }
        });
        // For articles, onItemRemoved receives the article and opens it; the other callbacks keep
        // their default behavior.
        this.articleAdapter.setItemClickListener(new FlaggedItemListener<ArticleData>() {
            @Override
            public void onFlagChanged(String flag, ArticleData articleData) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, articleData);
            }

            @Override
            public void onFlagRangeChanged(String flag, int start, int end, ArticleData articleData) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, articleData);
            }

            @Override
            public void onFlaggedItemChanged(String flag, ArticleData articleData, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, articleData, position);
            }

            @Override
            public void onItemInserted(int position, ArticleData articleData) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, articleData);
            }

            @Override
            public void onItemRemoved(ArticleData data) {
                FeedFragment.this.openArticle(data);
            }

            @Override
            public void onItemUpdated(int position, ArticleData articleData) {
                FlaggedItemListener.DefaultImpls.onItemUpdated(this, position, articleData);
            }
        });
        // The article list is vertical; the category strip below is horizontal.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Each load-more callback continues the feed currently in the view model, keeping trend if
        // trend is active and otherwise using the strip's selected category.
        this.scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                FeedType selectedType;
                if (Intrinsics.areEqual(FeedFragment.this.getViewModel().getCurrentFeedType(), new FeedType.Trend(1))) {
                    selectedType = new FeedType.Trend(1);
                } else {
                    selectedType = FeedFragment.this.categoryAdapter.getSelectedCategory();
                }
                FeedArticleUI currentArticles = FeedFragment.this.getViewModel().getCurrentArticles();
                Integer totalPage;
                int maxPage;
                // The page limit comes from the last loaded result. For example, with a total of 3
                // pages, page 2 requests page 3 and page 3 requests nothing. With no result or no
                // total, the limit is 1, so nothing more is ever requested.
                if (currentArticles != null && (totalPage = currentArticles.getTotalPage()) != null) {
                    maxPage = totalPage;
                } else {
                    maxPage = 1;
                }
                // Request the next page only while more pages remain
                if (maxPage > page) {
                    FeedFragment.this.getViewModel().loadArticles(selectedType, page + 1);
                }
            }
        };
        RecyclerView rvFeedArticle = (RecyclerView) findCachedViewById(ViewIds.rvFeedArticle);
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = this.scrollListener;
        // The listener was assigned just above, so this check passes and the adapter, layout
        // manager and scroll listener are attached together.
        if (endlessRecyclerViewScrollListener != null) {
            rvFeedArticle.setAdapter(this.articleAdapter);
            rvFeedArticle.setLayoutManager(linearLayoutManager);
            rvFeedArticle.addOnScrollListener(endlessRecyclerViewScrollListener);
        }
        RecyclerView rvFeedCategory = (RecyclerView) findCachedViewById(ViewIds.rvFeedCategory);
        rvFeedCategory.setLayoutManager(new LinearLayoutManager(rvFeedCategory.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvFeedCategory.setAdapter(this.categoryAdapter);
        ((AppBarLayout) findCachedViewById(ViewIds.appBarLayout)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A zero difference means the app bar is fully collapsed, which switches to the
                // spinner layout once, only while the spinner is not yet showing. Between 0 and
                // -20 nothing changes, so small movements near the top do not flip the layout. For
                // example, with a 300 px range, offset -300 collapses, -290 does nothing, and -250
                // restores the tabs.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    AppCompatSpinner spinnerCategory = (AppCompatSpinner) FeedFragment.this.findCachedViewById(ViewIds.spinnerCategory);
                    if (!spinnerCategory.isShown()) {
                        FeedFragment.this.animateCategoryLayout(false);
                        return;
                    }
                    return;
                }
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() < -20) {
                    FeedFragment.this.animateCategoryLayout(true);
                    SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) FeedFragment.this.findCachedViewById(ViewIds.swipeLayout);
                    // animateCategoryLayout(true) enables pull-to-refresh, so it is narrowed here
                    // to the fully expanded bar only (offset 0).
                    swipeLayout.setEnabled(verticalOffset == 0);
                }
            }
        });
        AppCompatSpinner spinnerCategory = (AppCompatSpinner) findCachedViewById(ViewIds.spinnerCategory);
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FeedType feedType;
                RecyclerView rvFeedCategory3 = (RecyclerView) FeedFragment.this.findCachedViewById(ViewIds.rvFeedCategory);
                if (position == 0) {
                    rvFeedCategory3.setVisibility(View.VISIBLE);
                } else {
                    rvFeedCategory3.setVisibility(View.INVISIBLE);
                }
                FeedViewModel viewModel3 = FeedFragment.this.getViewModel();
                if (position == 0) {
                    feedType = FeedFragment.this.categoryAdapter.getSelectedCategory();
                } else {
                    feedType = new FeedType.Trend(1);
                }
                viewModel3.setCurrentFeedType(feedType);
                FeedFragment feedFragment = FeedFragment.this;
                feedFragment.loadFeed(feedFragment.getViewModel().getCurrentFeedType());
                // Keeps the collapsed layout consistent with the new choice;
                // animateCategoryLayout(false) sets the spinner to the same index that was just
                // chosen.
                FeedFragment.this.animateCategoryLayout(false);
            }
        });
        AppCompatTextView tvFeedTrend = (AppCompatTextView) findCachedViewById(ViewIds.tvFeedTrend);
        ViewClickExtensionsKt.setOnSingleClickListener(tvFeedTrend, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                // The strip is GONE in trend mode. The feed is set before loadFeed, which
                // reads the current feed type.
                RecyclerView rvFeedCategory3 = (RecyclerView) FeedFragment.this.findCachedViewById(ViewIds.rvFeedCategory);
                rvFeedCategory3.setVisibility(View.GONE);
                AnalyticsManager.FinalyticHandler.trackCustomClicked(FeedFragment.TAG, "click_trend_tab", "on_click", "feed_flow", null);
                FeedFragment.this.getViewModel().setCurrentFeedType(new FeedType.Trend(1));
                FeedFragment feedFragment = FeedFragment.this;
                feedFragment.loadFeed(feedFragment.getViewModel().getCurrentFeedType());
                FeedFragment feedFragment2 = FeedFragment.this;
                AppCompatTextView tvFeedTrend2 = (AppCompatTextView) feedFragment2.findCachedViewById(ViewIds.tvFeedTrend);
                AppCompatTextView tvFeedLatest = (AppCompatTextView) FeedFragment.this.findCachedViewById(ViewIds.tvFeedLatest);
                // This also sets the feed type to Trend(1) again, and animateCategoryLayout(true)
                // then hides the category card because the feed is trend.
                feedFragment2.updateTabSelection(tvFeedTrend2, tvFeedLatest);
                FeedFragment.this.animateCategoryLayout(true);
                return Unit.INSTANCE;
            }
        });
        AppCompatTextView tvFeedLatest = (AppCompatTextView) findCachedViewById(ViewIds.tvFeedLatest);
        ViewClickExtensionsKt.setOnSingleClickListener(tvFeedLatest, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                RecyclerView rvFeedCategory3 = (RecyclerView) FeedFragment.this.findCachedViewById(ViewIds.rvFeedCategory);
                rvFeedCategory3.setVisibility(View.VISIBLE);
                AnalyticsManager.FinalyticHandler.trackCustomClicked(FeedFragment.TAG, "click_recent_tab", "on_click", "feed_flow", null);
                FeedFragment feedFragment = FeedFragment.this;
                AppCompatTextView tvFeedLatest2 = (AppCompatTextView) feedFragment.findCachedViewById(ViewIds.tvFeedLatest);
                AppCompatTextView tvFeedTrend2 = (AppCompatTextView) FeedFragment.this.findCachedViewById(ViewIds.tvFeedTrend);
                // The tabs are updated before loadFeed because updateTabSelection is what switches
                // the feed type to the selected category, which loadFeed then reads.
                feedFragment.updateTabSelection(tvFeedLatest2, tvFeedTrend2);
                feedFragment.loadFeed(feedFragment.getViewModel().getCurrentFeedType());
                FeedFragment.this.animateCategoryLayout(true);
                return Unit.INSTANCE;
            }
        });
        AppCompatButton btnHighlightClose = (AppCompatButton) findCachedViewById(ViewIds.btnHighlightClose);
        ViewClickExtensionsKt.setOnSingleClickListener(btnHighlightClose, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                ConstraintLayout layoutHighlightInner = (ConstraintLayout) FeedFragment.this.findCachedViewById(ViewIds.layoutHighlightInner);
                // Hides the banner at once; writeHighlight is then called on the view model.
                layoutHighlightInner.setVisibility(View.GONE);
                AnalyticsManager.FinalyticHandler.trackCustomClicked(FeedFragment.TAG, "close_highlighted_articles_feed", "on_click", "feed_flow", "feed_highlight");
                FeedFragment.this.getViewModel().writeHighlight();
                return Unit.INSTANCE;
            }
        });
        AppCompatButton btnHighlightReadMore = (AppCompatButton) findCachedViewById(ViewIds.btnHighlightReadMore);
        ViewClickExtensionsKt.setOnSingleClickListener(btnHighlightReadMore, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                String title;
                AnalyticsManager.FinalyticHandler.trackCustomClicked(FeedFragment.TAG, "click_highlighted_articles_feed", "on_click", "feed_flow", "feed_highlight");
                // A missing highlight or title gives an empty title, but without a link the tap
                // does nothing beyond the analytics event. Otherwise a fixed query string is
                // appended to the link before the blog opens.
                HighlightUI currentHighlight = FeedFragment.this.getViewModel().getCurrentHighlight();
                HighlightResponse highlightResponse = currentHighlight != null ? currentHighlight.getData() : null;
                BaseFragment baseFragment = FeedFragment.this;
                if (highlightResponse == null || (title = highlightResponse.getTitle()) == null) {
                    title = "";
                }
                String link = highlightResponse != null ? highlightResponse.getLink() : null;
                if (link == null) {
                    return Unit.INSTANCE;
                }
                baseFragment.openBlog(title, link + "?ex_id=87&webview=app");
                return Unit.INSTANCE;
            }
        });
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipeLayout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                FeedFragment feedFragment = FeedFragment.this;
                // Reloads page 1 of whichever feed is current; the refresh spinner stops in
                // hideProgress when the articles arrive.
                feedFragment.loadFeed(feedFragment.getViewModel().getCurrentFeedType());
            }
        });
        Toolbar toolbar = (Toolbar) findCachedViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_user_profile);
        // The search entry comes from this menu; the navigation icon opens the profile menu.
        toolbar.inflateMenu(R.menu.webview_stock_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedFragment.this.openProfileMenu();
                AnalyticsManager.FinalyticHandler.trackCustomClicked(FeedFragment.TAG, "click_setting_tab", "on_click", "app_flow", null);
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                Integer valueOf;
                if (menuItem != null) {
                    valueOf = Integer.valueOf(menuItem.getItemId());
                } else {
                    valueOf = null;
                }
                // A null menu item or any other id is ignored. The listener returns false in every
                // case, so the click is never reported as handled.
                if (valueOf != null && valueOf.intValue() == R.id.search_stock_btn) {
                    Intent intent = new Intent(FeedFragment.this.getActivity(), SearchActivity.class);
                    // The extra "reqPosition" is passed to SearchActivity as 0.
                    intent.putExtra("reqPosition", 0);
                    FeedFragment.this.startActivity(intent);
                    AnalyticsManager.FinalyticHandler.trackCustomClicked(FeedFragment.TAG, "click_search_from _icon", "on_click", "app_flow", null);
                }
                return false;
            }
        });
    }

    @Override
    public void onSecondaryAction() {
        super.onSecondaryAction();
        // The survey screen is entered here, each time the view is set up, while leaveScreen runs
        // only in onDestroy.
        Talsano.enterScreen("feeds");
        showFeedProgress();
        // The first request uses All with an empty string, not the strip's category. The highlight
        // observer later reloads page 1 of the current feed.
        getViewModel().loadArticles(new FeedType.All(""), 1);
        getViewModel().loadHighlight();
        // The banner stays hidden until the highlight observer decides whether it should be shown.
        resetFeed(true);
    }

    @Override
    public void onTertiaryAction() {
        // All three observers use the view's lifecycle owner, so they stop with the view and are
        // registered again on the next onViewCreated.
        getViewModel().getArticlesLiveData().observe(getViewLifecycleOwner(), new Observer<FeedArticleUI>() {
            @Override
            public final void onChanged(FeedArticleUI feedArticleUi) {
                // A null list leaves the adapter's items unchanged, but the progress UI is hidden
                // in both cases. A non-null list replaces the adapter's items with a mutable copy.
                List<ArticleData> articles = feedArticleUi.getList();
                if (articles != null) {
                    FeedFragment.this.articleAdapter.setFeedList(kotlin.collections.CollectionsKt.toMutableList(articles));
                }
                FeedFragment.this.hideProgress();
            }
        });
        getViewModel().getErrorResponseLiveData().observe(getViewLifecycleOwner(), new Observer<BaseErrorResponseLegacy>() {
            @Override
            public final void onChanged(BaseErrorResponseLegacy baseErrorResponseLegacy) {
                FragmentActivity activity = FeedFragment.this.getActivity();
                // The activity may be null if the fragment is detached; it is passed on as-is.
                FeedFragment.this.openErrorActivity(activity, baseErrorResponseLegacy);
            }
        });
        getViewModel().getHighlightLiveData().observe(getViewLifecycleOwner(), new Observer<HighlightUI>() {
            @Override
            public final void onChanged(HighlightUI highlightUi) {
                // Each highlight update resets the tabs and banner, then reloads the current feed
                // from page 1.
                FeedFragment.this.resetFeed(highlightUi.isClose());
                FeedFragment feedFragment = FeedFragment.this;
                feedFragment.loadFeed(feedFragment.getViewModel().getCurrentFeedType());
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes no arguments, so the fragment needs no Bundle to start.
         */
        public final FeedFragment create() {
            return new FeedFragment();
        }
    }
}
