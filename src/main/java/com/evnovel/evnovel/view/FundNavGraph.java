/*
 * Hosts a fund's NAV chart with its period tabs, a chart filter radio group, and a tappable area
 * that opens a technical chart page in WebViewActivity. setupControls wires everything from a list
 * of period strings: it appends one tab per period, posts selection of the default period, and
 * sets the tab, filter and click listeners, so every call adds another set of tabs. Tab and filter
 * changes store the selection in fields and report the active period string to the listener.
 * bindChartData then updates the period title and draws the line and dividend charts using the
 * stored filter.
 */
package com.evnovel.evnovel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.ItemViewListener;
import com.evnovel.evnovel.data.api.response.fund.detail.FundDividendData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundNavLastedData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundNavPeriodData;
import com.evnovel.evnovel.data.api.response.fund.detail.NavItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailViewModel.FundOverAllInfo;
import com.evnovel.evnovel.ui.main.fund.detail.adapters.PeriodAdapter;
import com.evnovel.evnovel.ui.main.webview.WebViewActivity;
import com.evnovel.evnovel.ui.main.webview.WebViewSetting;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class FundNavGraph extends FrameLayout {
   private HashMap viewCache;
   /**
    * Holds 1 when the unit button is checked and 0 otherwise. It is passed unchanged to the line
    * chart in bindChartData.
    */
   private int selectedNavChartFilter;
   /**
    * Position of the current period tab. It starts at 0, and the filter listener uses it to report
    * the same period again after a filter change.
    */
   private int selectedTabIndex;
   private ItemViewListener<String> listener;

   public FundNavGraph(Context context, AttributeSet attrs) {
      super(context, attrs);
      new PeriodAdapter();
      this.init(context, attrs);
   }

   private final void init(Context context, AttributeSet attrs) {
      LayoutInflater.from(context).inflate(R.layout.view_fund_nav_graph, this, true);
   }

   /**
    * Passes the setting under the extra key mode and then plays a slide transition. The transition
    * call applies to the activity passed in, so it has to be the one starting the page.
    */
   private final void startWebView(Activity activity, WebViewSetting defaultSetting) {
      Intent intent = new Intent(activity, WebViewActivity.class);
      intent.putExtra("mode", defaultSetting);
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.from_right, R.anim.to_left);
   }

   public View findViewByIdCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   // Only this view's own state is restored; child views are skipped.
   @Override
   protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
      this.dispatchThawSelfOnly(container);
   }

   // Only this view's own state is saved; child views are skipped.
   @Override
   protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
      this.dispatchFreezeSelfOnly(container);
   }

   public final void setupControls(Activity activity, List<String> navPeriod, String defaultNavRange, FundOverAllInfo fundOverallInfo) {
      // With an empty list, the view gets no tabs and none of the listeners below.
      if (!navPeriod.isEmpty()) {
         TabLayout tabLayout = (TabLayout)this.findViewByIdCached(ViewIds.tabLayoutGraphPeriod);
         // Without a default range the lookup is for 0, which no period matches, so the index is -1.
         int index = CollectionsKt.indexOf(navPeriod, (defaultNavRange == null || defaultNavRange.length() == 0) ? Integer.valueOf(0) : defaultNavRange);

         // Tabs are added in list order, so each tab's position equals its period's index, which
         // the listeners use with navPeriod.get. For example, periods 1M, 3M, 1Y with default 3M
         // give index 1 and select the 3M tab.
         for (String period : navPeriod) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(period);
            tabLayout.addTab(tab);
         }

         // The posted task runs only after this method returns, by which time the tab listener
         // below is registered. An index of -1 schedules nothing and leaves selectedTabIndex
         // unchanged. new Handler() binds to the calling thread's looper, so this must run on a
         // looper thread such as the main thread.
         try {
            if (index >= 0 && index <= navPeriod.size()) {
               this.selectedTabIndex = index;
               (new Handler()).postDelayed(new TabSelectTask(tabLayout, index), 100L);
            }
         } catch (Exception ignored) {
         }

         tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
               if (tab != null) {
                  // Stored before reporting, so a later filter change reports this period again.
                  FundNavGraph.this.selectedTabIndex = tab.getPosition();
                  FundNavGraph.this.setNavRange(navPeriod.get(tab.getPosition()));
                  ItemViewListener<String> listener = FundNavGraph.this.getListener();
                  if (listener != null) {
                     listener.onItemBound(navPeriod.get(tab.getPosition()));
                  }
               }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
         });
         ((RadioGroup)this.findViewByIdCached(ViewIds.radioGroupChartFilter)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
               FundNavGraph graph = FundNavGraph.this;
               int filter;
               // Any id other than the unit button maps to filter 0, including -1, which
               // RadioGroup passes when the check is cleared.
               switch (checkedId) {
                  case R.id.btnFilterUnit:
                     filter = 1;
                     break;
                  default:
                     filter = 0;
               }

               // The new filter is stored before the report, so a listener that reads
               // getSelectedNavChartFilter sees it.
               graph.setSelectedNavChartFilter(filter);
               ItemViewListener<String> listener = FundNavGraph.this.getListener();
               if (listener != null) {
                  // Reports the current period, not the filter, so the listener receives the same
                  // kind of string as for a tab change. Because the list is non-empty, index 0 is
                  // valid even before any tab has been selected.
                  listener.onItemBound(navPeriod.get(FundNavGraph.this.selectedTabIndex));
               }

            }
         });
         ConstraintLayout technicalLayout = (ConstraintLayout)this.findViewByIdCached(ViewIds.layoutGraphTechnical);
         ViewClickExtensionsKt.setOnSingleClickListener(technicalLayout, it -> {
            // The short codes are read at click time from fundOverallInfo. A missing NAV record
            // gives a null code, which is passed on to urlEncode.
            FundNavLastedData navLasted = fundOverallInfo.getNavLasted();
            String shortCode = navLasted != null ? navLasted.getShortCode() : null;
            FundNavPeriodData navPeriodData = fundOverallInfo.getNavPeriodData();
            String chartUrl = "https://www.fund-portal.example/chart/fund/" + FormatUtilsKt.urlEncode(shortCode);
            FundNavLastedData graphNavLasted = fundOverallInfo.getNavLasted();
            // The page title comes from the period data's short code, while both URLs are built
            // from the NAV record's short code.
            WebViewSetting.NormalSetting setting = new WebViewSetting.NormalSetting(navPeriodData != null ? navPeriodData.getShortCode() : null, chartUrl, false, false, false, null, false, "https://www.fund-portal.example/fund/" + (graphNavLasted != null ? graphNavLasted.getShortCode() : null) + "/graph" + "?ex_id=187", 124, null);
            FundNavGraph.this.startWebView(activity, setting);
            return Unit.INSTANCE;
         });
      }

   }

   public final ItemViewListener<String> getListener() {
      return this.listener;
   }

   public final int getSelectedNavChartFilter() {
      return this.selectedNavChartFilter;
   }

   /**
    * Sets the period title first and then draws both charts. The line chart receives the filter
    * stored by the radio group and this view as its last argument. Both charts are disabled and
    * made non-clickable on every bind.
    */
   public final void bindChartData(Activity activity, List<NavItem> navGraphData, String range, FundDividendData dividend) {
      this.setNavRange(range);
      FundNavLineChart lineChart = (FundNavLineChart)this.findViewByIdCached(ViewIds.chartFundNav);
      lineChart.setChartData(activity, range, navGraphData, this.selectedNavChartFilter, false, this);
      lineChart.setEnabled(false);
      lineChart.setClickable(false);
      FundNavDividend dividendChart = (FundNavDividend)this.findViewByIdCached(ViewIds.chartFundDividend);
      dividendChart.updateChart(activity, range, navGraphData, dividend);
      dividendChart.setEnabled(false);
      dividendChart.setClickable(false);
   }

   public final void setListener(ItemViewListener<String> listener) {
      this.listener = listener;
   }

   /**
    * Fills the period into txt_fund_nav_period_graph as its format argument. Both tab selection
    * and bindChartData call this, so the title shows whichever ran last.
    */
   public final void setNavRange(String navRange) {
      AppCompatTextView periodTitle = (AppCompatTextView)this.findViewByIdCached(ViewIds.tvPeriodTitle);
      periodTitle.setText(this.getResources().getString(R.string.txt_fund_nav_period_graph, navRange));
   }

   public final void setNavRangeValue(String navRangeValue) {
      AppCompatTextView periodValue = (AppCompatTextView)this.findViewByIdCached(ViewIds.tvPeriodValue);
      periodValue.setText(navRangeValue);
   }

   /**
    * Maps PLUS to green, MINUS to red and NOTHING to dark gray. The default branch throws if
    * ChangeDirection gains a value this switch does not handle.
    */
   public final void setNavRangeValueColor(ChangeDirection type) {
      int colorRes;
      switch (type) {
         case PLUS:
            colorRes = R.color.green;
            break;
         case MINUS:
            colorRes = R.color.red;
            break;
         case NOTHING:
            colorRes = R.color.dark_gray2;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      AppCompatTextView periodValue = (AppCompatTextView)this.findViewByIdCached(ViewIds.tvPeriodValue);
      Contextor contextor = Contextor.getInstance();
      // The colour is resolved against the Contextor context, not this view's own context.
      periodValue.setTextColor(ContextCompat.getColor(contextor.getContext(), colorRes));
   }

   /**
    * Same effect as setListener, since both assign one field.
    */
   public final void setOnValueChangeListener(ItemViewListener<String> listener) {
      this.listener = listener;
   }

   /**
    * Storing the value alone does not redraw. The line chart picks it up on the next
    * bindChartData.
    */
   public final void setSelectedNavChartFilter(int selectedNavChartFilter) {
      this.selectedNavChartFilter = selectedNavChartFilter;
   }
}
