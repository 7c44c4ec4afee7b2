/*
 * Shows a toolbar and a two-tab pager of order and dividend history for the account named in the
 * launching intent. Intent extras are read lazily, and the pager adapter is built on first use
 * from the account id and the goal slot. onCreate sets the layout and then calls onDialogAttached.
 * onDialogAttached wires the back button, the pager, the tab strip and analytics events tagged
 * with the goal slot. Views are looked up through findCachedViewById, which stores the result of
 * findViewById for each id.
 */
package com.evnovel.evnovel.ui.main.trade.tws.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.trade.tws.history.orderhistory.detail.TWSOrderHistoryDetailActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TWSHistoryActivity extends BaseDialogActivity {
    private HashMap viewCache;

    private final String logTag = TWSOrderHistoryDetailActivity.class.getSimpleName();

    /**
     * A missing intent or a missing extra both give an empty string, so callers never get null.
     */
    private final Lazy agentAccountId = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            Intent intent = getIntent();
            String stringExtra = intent != null ? intent.getStringExtra("agent_account_id") : null;
            return stringExtra != null ? stringExtra:"";
        }
    });

    private final Lazy goalSlot = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            Intent intent = getIntent();
            String stringExtra = intent != null ? intent.getStringExtra("goalSlot") : null;
            return stringExtra != null ? stringExtra:"";
        }
    });

    /**
     * Defaults to false when the intent or the requestShowDividend extra is absent.
     */
    private final Lazy showDividend = LazyKt.lazy(new Function0<Boolean>() {
        public final boolean readShowDividendExtra() {
            Intent intent = getIntent();
            return intent != null ? intent.getBooleanExtra("requestShowDividend", false) : false;
        }
        @Override
        public Boolean invoke() {
            return readShowDividendExtra();
        }
    });

    /**
     * Built on the first getPagerAdapter call, which happens in onDialogAttached. It keeps the
     * account id and goal slot as they are at that moment.
     */
    private final Lazy pagerAdapter = LazyKt.lazy(new Function0<TWSHistoryPagerAdapter>() {
        @Override
        public final TWSHistoryPagerAdapter invoke() {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
            return new TWSHistoryPagerAdapter(supportFragmentManager, getAgentAccountId(), getGoalSlot());
        }
    });

    private final String getAgentAccountId() {
        return (String) this.agentAccountId.getValue();
    }

    private final TWSHistoryPagerAdapter getPagerAdapter() {
        return (TWSHistoryPagerAdapter) this.pagerAdapter.getValue();
    }

    private final String getGoalSlot() {
        return (String) this.goalSlot.getValue();
    }

    private final boolean shouldShowDividend() {
        return ((Boolean) this.showDividend.getValue()).booleanValue();
    }

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();

        FinalyticHandler.trackCustomClickedWithCode(logTag, "open", "on_load", "nter_flow", "transaction_history", getGoalSlot());

        ((Toolbar) findCachedViewById(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) findCachedViewById(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                hideKeyboard(TWSHistoryActivity.this);
                onBackPressed();
            }
        });

        ((ViewPager) findCachedViewById(ViewIds.viewPagerHistory)).setAdapter(getPagerAdapter());
        ((ViewPager) findCachedViewById(ViewIds.viewPagerHistory)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 logs the dividend tab; 0 and any other position log the order tab.
                String logName = position != 0 ? (position == 1) ?  "click_tab_dividend_history" :  "click_tab_order_history" :  "click_tab_order_history";
                FinalyticHandler.trackCustomClickedWithCode(logTag, logName, "on_click", "nter_flow", "transaction_history", getGoalSlot());
            }
        });
        ((TabLayout) findCachedViewById(ViewIds.historyTabLayout)).setupWithViewPager((ViewPager) findCachedViewById(ViewIds.viewPagerHistory));

        // Runs after the listener and the tab strip are attached, so the tab follows the switch
        // and the listener logs a dividend-tab event for this switch made in code.
        if (shouldShowDividend()){
            ((ViewPager) findCachedViewById(ViewIds.viewPagerHistory)).setCurrentItem(1, true);
        }
    }


    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
    }

    /**
     * Stores findViewById results by id in a map that is created on first use. A null result is
     * stored as well, but because get then returns null, the search runs again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override // androidx.fragment.app.FragmentActivity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with a result intent refreshes the pages; any other result is
        // ignored.
        if (requestCode != 1000 || data == null) {
            return;
        }

        getPagerAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tws_history);

        // finish() does not return from onCreate, so the setup below still runs, with
        // getAgentAccountId() returning an empty string.
        if (!getIntent().hasExtra("agent_account_id"))
            finish();

        onDialogDestroyed();
        onDialogAttached();
    }

    /**
     * Static accessors that let other classes read the private lazy values and the log tag.
     */
    public static final String agentAccountIdOf(TWSHistoryActivity activity) {
        return activity.getAgentAccountId();
    }

    public static final String goalSlotOf(TWSHistoryActivity activity) {
        return activity.getGoalSlot();
    }

    public static final String logTagOf(TWSHistoryActivity activity) {
        return activity.logTag;
    }
}
