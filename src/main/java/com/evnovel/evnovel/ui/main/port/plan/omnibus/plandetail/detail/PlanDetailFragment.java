/*
 * Drives a plan detail screen: it shows a plan's value header, fund holdings, wealth or TWRR
 * charts, reference funds, pending orders and an action menu, and it launches trade, history,
 * redemption and support flows. onViewCreated first registers LiveData observers
 * (onTertiaryAction), then builds the action menu and invest button (onPrimaryAction), then asks
 * the fragment-scoped PlanDetailViewModel2 to load (onSecondaryAction). Each loading-state
 * emission runs bindDetail, which fills the sections and starts further fetches whose results come
 * back through the observers. Trade routing uses the activity-scoped PlanDetailViewModel, and
 * trade screens started with request code 1002 refresh pending orders on return. Views are found
 * through findCachedView, whose cache is cleared in onDestroyView.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import kotlin.collections.CollectionsKt;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.callback.FundActionListener;
import com.evnovel.evnovel.callback.ProfileFieldCallback;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.dialog.DialogListener;
import com.evnovel.evnovel.dialog.MessageDialogFragment;
import com.evnovel.evnovel.dialog.TitledDialogFragment;
import com.evnovel.evnovel.ui.itemlist.ItemListDialogFragment;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.crm.CallLogDao;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardAction;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardCrmData;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.data.api.response.dashboard.TotalPL;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusV2;
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailGoalDataDAO;
import com.evnovel.evnovel.data.api.response.plan.RealiseData;
import com.evnovel.evnovel.data.api.response.plan.TWRRCoefficientDAO;
import com.evnovel.evnovel.data.api.response.plan.TWRRPeriodDAO;
import com.evnovel.evnovel.data.api.response.plan.pra.PraStatusDao;
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;
import com.evnovel.evnovel.data.api.response.port.PortAssetsDataDAO;
import com.evnovel.evnovel.data.api.response.port.TopUpData;
import com.evnovel.evnovel.data.api.response.tws.PendingOrderData;
import com.evnovel.evnovel.data.api.response.tws.PendingOrderResult;
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.ui.createplan.landing.openaccount.sendemail.SendEmailActivity;
import com.evnovel.evnovel.ui.main.realise.RedemptionSheet;
import com.evnovel.evnovel.ui.main.port.help.HelpCenterActivity;
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailMainUiData;
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailViewModel;
import com.evnovel.evnovel.ui.main.port.plan.dashboard.ActionAdapter;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.batchorder.BatchOrderActivity;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.batchorder.c.CallLogBottomSheetFragment;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.adapter.FundOutstandingSheet;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.adapter.PlanTradeFragment;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.gifdividend.GifDividendActivity;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.rebalance.PlanRebalanceActivity;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.twrr.TWRRChart;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.topup.TopUpActivity;
import com.evnovel.evnovel.ui.main.trade.TradeActivity;
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity;
import com.evnovel.evnovel.ui.main.trade.tws.history.TWSHistoryActivity;
import com.evnovel.evnovel.util.AppHelper;
import com.evnovel.evnovel.util.format.AmountUtil;
import com.evnovel.evnovel.util.format.DateUtils;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.evnovel.evnovel.util.format.OrderTransactionFactory;
import com.evnovel.evnovel.util.log.DebugLogger;
import com.evnovel.evnovel.view.FooterCallLog;
import com.evnovel.evnovel.view.PlanDetailNavHeader;
import com.evnovel.evnovel.view.SpacingItemDecoration;
import com.evnovel.evnovel.view.WealthPlanLineChart;
import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava.HttpException;
import rx.functions.Action1;

/**
 * Acts as the callback target for two adapters: onBuyClick for a reference-port row and
 * onDeletePendingOrder for a pending order row.
 */
public final class PlanDetailFragment extends BaseFragment
    implements PortRecommendedAdapter.OnBuyClickListener,
        PendingOrderAdapter.OnDeletePendingOrderListener {

  /**
   * Shared factory that builds new instances with their arguments bundle; the marker argument only
   * selects the public constructor and is passed null.
   */
  public static final PlanDetailFragment.Factory FACTORY = new PlanDetailFragment.Factory(null);

  /**
   * The class's simple name, reused as the log tag, the analytics screen name and the tag for most
   * sheets and dialogs this fragment shows.
   */
  private static final String TAG;

  static {
    TAG = PlanDetailFragment.class.getSimpleName();
  }

  /**
   * Replaced on every showPortList call; each new adapter gets its own subscription to
   * outstandingClickListener.
   */
  private PlanDetailOutstandingAdapter outstandingAdapter;

  private PortRecommendedAdapter recommendedAdapter;

  private PendingOrderAdapter pendingOrderAdapter;

  /**
   * Holds the last sheet built by outstandingClickListener; that sheet's onFundSelected callback
   * reads the buy, sell and switch buttons from this field, so it must point at the sheet on
   * screen.
   */
  private FundOutstandingSheet fundOutstandingSheet;

  /**
   * openRedemption dismisses the previous sheet before a new one replaces it, so only one is shown
   * at a time.
   */
  private RedemptionSheet redemptionSheet;

  /**
   * Shared by handleTradeError and onDeletePendingOrder; each call replaces it.
   */
  private AlertDialog.Builder dialogBuilder;

  /**
   * The last AlertDialog created by handleTradeError or onDeletePendingOrder; their close buttons
   * dismiss whatever this field holds at the moment they are tapped.
   */
  private AlertDialog dialog;

  /**
   * Kept so that the OA process dialog's own button callbacks can dismiss it.
   */
  private MessageDialogFragment saveCloseDialog;

  /**
   * Set before the sheet is shown, because the sheet's action listener finds the sheet's buttons
   * through getCallLogSheet.
   */
  private CallLogBottomSheetFragment callLogSheet;

  private ItemListDialogFragment itemListDialog;

  /**
   * Supplied from outside through setPraAdjustmentListener; when it is null, the PRA button only
   * logs analytics.
   */
  private PraAdjustmentListener praAdjustmentListener;

  /**
   * Maps a view id to the view that was looked up; it is created on the first findCachedView call
   * and emptied by clearViewCache.
   */
  private HashMap viewCache;

  /**
   * Each lazy reads the arguments bundle once, on first use; later changes to the arguments are
   * not seen.
   */
  private final Lazy canTradeLazy = LazyKt.lazy(new CanTradeProvider());

  /**
   * Holds null when there are no arguments. onPrimaryAction needs exactly FALSE, so it skips the
   * PRA section in that case.
   */
  private final Lazy isSuspectLazy = LazyKt.lazy(new IsSuspectProvider());

  /**
   * Holds null only when there is no arguments bundle; a missing or null "agent" value gives
   * "evnovel".
   */
  private final Lazy agentLazy = LazyKt.lazy(new AgentProvider());

  /**
   * Any value under "praStatus" that is not a PraStatusDao is treated as absent.
   */
  private final Lazy praStatusLazy = LazyKt.lazy(new PraStatusProvider());

  /**
   * Scoped to this fragment through ViewModelProviders.of(this), so it lives as long as the
   * fragment and not the activity.
   */
  private final Lazy detailViewModel = LazyKt.lazy(new DetailViewModelProvider());

  /**
   * Scoped to the host activity, so other fragments of the same activity that ask for
   * PlanDetailViewModel get this same instance.
   */
  private final Lazy planViewModelLazy = LazyKt.lazy(new PlanViewModelProvider());

  /**
   * Built once from ModelFactory.INSTANCE on the first getActionAdapter call, so each
   * onPrimaryAction run refills the same adapter.
   */
  private final Lazy actionAdapterLazy = LazyKt.lazy(ModelFactory.INSTANCE);

  /**
   * One listener for btnPraAdjustment, btnGoToRebalance and btnGifDividendHist; it tells them
   * apart by view identity.
   */
  private View.OnClickListener praAdjustmentClickListener;

  /**
   * Receives each tap on an outstanding fund row and opens that fund's bottom sheet.
   */
  private final Action1<OutstandingDataDAO> outstandingClickListener;

  /**
   * Both listeners are created here, so they exist before bindDetail and bindPraAdjustment attach
   * them to views.
   */
  public PlanDetailFragment() {
    // One listener serves three buttons and picks the action by comparing the clicked view with
    // the cached views. The PRA branch hands off
    // to praAdjustmentListener and does nothing if none is set.
    this.praAdjustmentClickListener = new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Intent intent;
        // findCachedView returns the same cached instance the listener was set on, so comparing by
        // identity works; areEqual also copes with a null lookup.
        if (Intrinsics.areEqual(view, findCachedView(ViewIds.btnGoToRebalance))) {
          FinalyticHandler.trackCustomClicked(TAG, "click_rebalance", "on_click", "nter_flow", null);
          intent = new Intent(getActivity(), PlanRebalanceActivity.class);
        } else {
          if (!Intrinsics.areEqual(view, findCachedView(ViewIds.btnGifDividendHist))) {
            if (Intrinsics.areEqual(view, findCachedView(ViewIds.btnPraAdjustment))) {
              FinalyticHandler.trackCustomClickedWithPlan(
                  TAG,
                  "click_rebalance",
                  "on_click",
                  "nter_flow",
                  "plan_detail",
                  String.valueOf(getPlanViewModel().getGoalSlot()));
              PraAdjustmentListener listener = getPraAdjustmentListener();
              if (listener != null) {
                listener.onPraAdjustment();
                return;
              }
            }
            // A click from any other view, or on the PRA button with no listener set, ends here
            // without starting anything.
            return;
          }
          intent = new Intent(getActivity(), GifDividendActivity.class);
        }
        // Reached only from the rebalance and gif-dividend branches; both open their screen with a
        // plain intent and no extras.
        startActivity(intent);
      }
    };

    this.outstandingClickListener = new Action1<OutstandingDataDAO>() {
      @Override
      public final void call(OutstandingDataDAO outstandingData) {
        // Logs the fund's asset code and the detail view model's goal slot before the sheet is
        // built.
        FinalyticHandler.trackCustomClickedWithExtras(
            TAG,
            "click_fund_plan_detail",
            "on_click",
            "nter_flow",
            "plan_detail",
            outstandingData.getAssetCode(),
            String.valueOf(getDetailViewModel().getGoalSlot()));

        // A new sheet is built for every tap, carrying the tapped row's data and the plan's goal
        // data.
        FundOutstandingSheet.Builder builder = new FundOutstandingSheet.Builder();
        // The sheet gets "tws" for the agent matched by isEvnovelAgent and the other agent label
        // otherwise; only "tws" sheets lead to a trade below.
        builder.setFundAgent(FormatUtilsKt.isEvnovelAgent(getAgent()) ? "tws" : "nomura");
        builder.setFundName(outstandingData.getAssetCode());
        builder.setFromSpace(Boolean.FALSE);
        builder.setOutstandingData(outstandingData);
        builder.setPlanDetailData(getDetailViewModel().getGoalData());
        builder.setActionListener(new FundActionListener() {
          @Override
          public void onActionClicked(View view) {
            FundActionListener.DefaultImpls.onActionClicked(this, view);
          }

          @Override
          public void onFundSelected(View view, String fundName, boolean isSelected, String fundAgent,
              OutstandingDataDAO outstanding) {
            // Any fundAgent other than "tws" makes this callback ignore the selection.
            if (Intrinsics.areEqual(fundAgent, "tws")) {
              int viewId = view.getId();
              String transactionType;

              // The tapped view's id is checked against the sheet's buy button, then sell, then
              // switch. For example, a tap on btnSell skips the first branch and yields
              // "redemption". A view that matches none of them returns without a trade.
              FundOutstandingSheet buySheet = fundOutstandingSheet;
              Button btnBuy;
              if (buySheet != null
                  && (btnBuy = (AppCompatButton) buySheet.findCachedViewById(ViewIds.btnBuy)) != null
                  && viewId == btnBuy.getId()) {
                DebugLogger.log("bottom_sheet ", "click buy");
                transactionType = "subscription";
              } else {
                FundOutstandingSheet sellSheet = fundOutstandingSheet;
                Button btnSell;
                if (sellSheet != null
                    && (btnSell = (AppCompatButton) sellSheet.findCachedViewById(ViewIds.btnSell)) != null
                    && viewId == btnSell.getId()) {
                  DebugLogger.log("bottom_sheet ", "click sell");
                  transactionType = "redemption";
                } else {
                  FundOutstandingSheet switchSheet = fundOutstandingSheet;
                  if (switchSheet == null) {
                    return;
                  }
                  Button btnSwitch = (AppCompatButton) switchSheet.findCachedViewById(ViewIds.btnSwitch);
                  if (btnSwitch == null || viewId != btnSwitch.getId()) {
                    return;
                  }
                  DebugLogger.log("bottom_sheet ", "click switch");
                  transactionType = "switching";
                }
              }
              // The trade uses the detail view model's goal user id and always the "CREATE" order
              // action.
              openFundTrade(getDetailViewModel().getGoalUserId(), transactionType, "CREATE", outstanding);
            }
          }

          @Override
          public void onRecommendationSelected(TaxSavingFundRecommendDao taxSavingFundRecommendDao) {
            FundActionListener.DefaultImpls.onRecommendationSelected(this, taxSavingFundRecommendDao);
          }
        });
        // Stored before show so that the onFundSelected callback above can reach this sheet's
        // buttons.
        fundOutstandingSheet = builder.build();

        FundOutstandingSheet sheet = fundOutstandingSheet;
        if (sheet != null) {
          sheet.show(getChildFragmentManager(), TAG);
        }
      }
    };
  }

  /**
   * Function0 provider for canTradeLazy. It gives false when there are no arguments or the key is
   * missing, since Bundle.getBoolean defaults to false.
   */
  final class CanTradeProvider extends Lambda implements Function0 {

    CanTradeProvider() {
      super(0);
    }

    final boolean canTrade() {
      Bundle bundle = getArguments();
      return bundle != null ? bundle.getBoolean("canTrade") : false;
    }

    @Override
    public Object invoke() {
      return this.canTrade();
    }
  }

  /**
   * Unlike canTrade, this gives null, not false, when there is no arguments bundle.
   */
  final class IsSuspectProvider extends Lambda<Boolean> implements Function0<Boolean> {

    IsSuspectProvider() {
      super(0);
    }

    @Override
    public final Boolean invoke() {
      Bundle bundle = getArguments();
      return bundle != null ? Boolean.valueOf(bundle.getBoolean("isSuspect")) : null;
    }
  }

  /**
   * Bundle.getString with a default returns "evnovel" both when the key is missing and when it
   * maps to null.
   */
  final class AgentProvider extends Lambda<String> implements Function0<String> {

    AgentProvider() {
      super(0);
    }

    @Override
    public final String invoke() {
      Bundle bundle = getArguments();
      return bundle != null ? bundle.getString("agent", "evnovel") : null;
    }
  }

  /**
   * getParcelable returns null for a missing key, and the instanceof check also turns a parcelable
   * of another type into null.
   */
  final class PraStatusProvider extends Lambda<PraStatusDao> implements Function0<PraStatusDao> {

    PraStatusProvider() {
      super(0);
    }

    @Override
    public final PraStatusDao invoke() {
      Bundle bundle = getArguments();
      Object praStatus;
      if (bundle != null) {
        praStatus = bundle.getParcelable("praStatus");
      } else {
        praStatus = null;
      }
      if (!(praStatus instanceof PraStatusDao)) {
        praStatus = null;
      }
      return (PraStatusDao) praStatus;
    }
  }

  final class DetailViewModelProvider extends Lambda<PlanDetailViewModel2>
      implements Function0<PlanDetailViewModel2> {

    DetailViewModelProvider() {
      super(0);
    }

    @Override
    public final PlanDetailViewModel2 invoke() {
      return ViewModelProviders.of(PlanDetailFragment.this).get(PlanDetailViewModel2.class);
    }
  }

  final class PlanViewModelProvider extends Lambda<PlanDetailViewModel>
      implements Function0<PlanDetailViewModel> {

    PlanViewModelProvider() {
      super(0);
    }

    @Override
    public final PlanDetailViewModel invoke() {
      return ViewModelProviders.of(PlanDetailFragment.this.requireActivity())
          .get(PlanDetailViewModel.class);
    }
  }

  /**
   * Shows reference funds only when the plan has port assets and the agent passes isEvnovelAgent;
   * otherwise the whole section is hidden.
   */
  private final void bindReferencePort() {
    if (getDetailViewModel().getHasPortAssets() && FormatUtilsKt.isEvnovelAgent(getAgent())) {
      ((LinearLayout) findCachedView(ViewIds.referencePortLayout)).setVisibility(View.VISIBLE);

      RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycleReferencePort);

      int itemSpace = (int) recyclerView.getResources().getDimension(R.dimen.margin_s);

      // Adds the spacing decoration only on the first bind, so rebinding after each load does not
      // stack extra spacing.
      if (recyclerView.getItemDecorationCount() == 0) {
        recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpace));
      }

      List<PortAssetsDataDAO> list = getDetailViewModel().getFilteredAssets();

      // Creates a new adapter on each bind, using the view model's filtered assets; taps on it
      // come back to onBuyClick.
      recommendedAdapter = new PortRecommendedAdapter(list, this);

      recyclerView.setAdapter(recommendedAdapter);

      Context context = Contextor.getInstance().getContext();

      recyclerView.setLayoutManager(new ReferencePortLayoutManager(context));
    } else {
      ((LinearLayout) findCachedView(ViewIds.referencePortLayout)).setVisibility(View.GONE);
    }
  }

  /**
   * Earlier tabs and listeners are removed first, then one tab is added per period. The selection
   * is reset before the listener is attached. The tab selected next uses the view model's index
   * after that reset.
   */
  private final void setupTwrrTabs() {
    // Shows the TWRR layout and the value header in place of the wealth chart.
    LinearLayout wealthChartLayout = (LinearLayout) findCachedView(ViewIds.wealthChartLayout);
    wealthChartLayout.setVisibility(View.GONE);

    LinearLayout twrrChartLayout = (LinearLayout) findCachedView(ViewIds.twrrChartLayout);
    twrrChartLayout.setVisibility(View.VISIBLE);

    PlanDetailNavHeader viewNavHeader = (PlanDetailNavHeader) findCachedView(ViewIds.viewNavHeader);
    viewNavHeader.setVisibility(View.VISIBLE);

    ((TabLayout) findCachedView(ViewIds.tabLayout)).clearOnTabSelectedListeners();
    ((TabLayout) findCachedView(ViewIds.tabLayout)).removeAllTabs();
    // Adds one tab per period label; getTwrrPeriod(i) supplies the text, so tab positions match
    // list indexes.
    int size = getDetailViewModel().getTwrrPeriodList().size();
    for (int i = 0; i < size; i++) {
      TabLayout tabLayout = (TabLayout) findCachedView(ViewIds.tabLayout);
      TabLayout.Tab tab = ((TabLayout) findCachedView(ViewIds.tabLayout)).newTab();
      tab.setText(getDetailViewModel().getTwrrPeriod(i));
      tabLayout.addTab(tab);
    }
    // Cleared so that the chosen period stays null until a tab selection sets it.
    getDetailViewModel().setTwrrPeriod(null);

    ((TabLayout) findCachedView(ViewIds.tabLayout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Selecting the tab at position p stores the p-th period label and refetches coefficients.
        // These arrive in the getCoefficients observer and go on to bindTwrrChart.
        getDetailViewModel().setTwrrPeriod(getDetailViewModel().getTwrrPeriod(tab.getPosition()));
        getDetailViewModel().fetchTwrrCoefficients();
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }
    });

    // TabLayout selects the first added tab on its own. If the default index is 0, select() only
    // calls the empty onTabReselected and the period stays null. For a later index, onTabSelected
    // stores that period and fetches. An index out of range gives a null tab, and nothing is
    // selected.
    TabLayout.Tab defaultTab = ((TabLayout) findCachedView(ViewIds.tabLayout)).getTabAt(
        getDetailViewModel().getDefaultTwrrPeriodIndex());
    if (defaultTab != null) {
      defaultTab.select();
    }

    // Runs in every case, so a fetch happens even when no tab selection fired.
    getDetailViewModel().fetchTwrrCoefficients();
  }

  /**
   * Swaps the holdings list for the empty-state layout.
   */
  private final void showNoPortLayout() {
    ((LinearLayout) findCachedView(ViewIds.portLayout)).setVisibility(View.GONE);

    ((LinearLayout) findCachedView(ViewIds.noPortLayout)).setVisibility(View.VISIBLE);
  }

  /**
   * Shows the holdings list built from the view model's outstanding snapshot, passing the trade
   * flags and plan type to the adapter.
   */
  private final void showPortList() {
    ((LinearLayout) findCachedView(ViewIds.portLayout)).setVisibility(View.VISIBLE);
    getDetailViewModel().getFormattedOutstandingData();

    RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerViewPort);

    int itemSpace = (int) recyclerView.getResources().getDimension(R.dimen.margin_s);

    // The decoration is added only once, for the same reason as in bindReferencePort.
    if (recyclerView.getItemDecorationCount() == 0) {
      recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpace));
    }

    List<OutstandingDataDAO> outstandingList = getDetailViewModel().getOutstandingSnapshot();

    boolean hasReferencePort = getDetailViewModel().getHasPortAssets();

    boolean canTradeOutstanding = getDetailViewModel().getCanTrade();

    String planType = getDetailViewModel().getPlanType();

    outstandingAdapter = new PlanDetailOutstandingAdapter(
        outstandingList, hasReferencePort, canTradeOutstanding, planType);

    if (outstandingAdapter != null) {
      // Each tap emitted by the adapter's click subject runs outstandingClickListener.
      outstandingAdapter.getItemClickSubject().doOnNext(outstandingClickListener).subscribe();
    }

    recyclerView.setAdapter(outstandingAdapter);

    Context context = Contextor.getInstance().getContext();

    recyclerView.setLayoutManager(new UserOutstandingLayoutManager(context));
  }

  /**
   * Fills the chart area for plans that are not goal based; risk level and contribution are reset
   * to "-" and the progress layout is hidden.
   */
  private final void bindChartSection() {
    double currentValue = getDetailViewModel().getMarketValue();

    ((TextView) findCachedView(ViewIds.tvRiskLevel)).setText("-");
    ((TextView) findCachedView(ViewIds.tvContribution)).setText("-");

    ((LinearLayout) findCachedView(ViewIds.progressLayout)).setVisibility(View.GONE);

    // A market value of exactly 0.0 hides the line chart, the blog list and the TWRR layout, and
    // shows the wealth layout instead.
    if (currentValue == 0.0) {
      ((WealthPlanLineChart) findCachedView(ViewIds.chart)).setVisibility(View.GONE);
      ((RecyclerView) findCachedView(ViewIds.recyclerViewBlog)).setVisibility(View.GONE);
      ((LinearLayout) findCachedView(ViewIds.twrrChartLayout)).setVisibility(View.GONE);
      ((LinearLayout) findCachedView(ViewIds.wealthChartLayout)).setVisibility(View.VISIBLE);
    } else {
      PlanDetailDAO planDetailDAO = getDetailViewModel().getPlanDetail();

      Collection outstandingHist;

      // The line chart gets data only when the plan detail has a non-empty outstanding history; a
      // null detail, null history or empty list hides it.
      if (planDetailDAO != null
          && (outstandingHist = planDetailDAO.getOutstandingHisData()) != null
          && !outstandingHist.isEmpty()) {
        ((WealthPlanLineChart) findCachedView(ViewIds.chart))
            .setOutstandingHistChartData(getDetailViewModel().getPlanDetail());
      } else {
        ((WealthPlanLineChart) findCachedView(ViewIds.chart)).setVisibility(View.GONE);
      }

      ((PlanDetailNavHeader) findCachedView(ViewIds.viewNavHeader)).setVisibility(View.VISIBLE);

      // The blog list ends up hidden in both branches; the non-"space" branch only sets a
      // horizontal layout manager (orientation 0) and an animator first.
      if (Intrinsics.areEqual(getDetailViewModel().getPlanType(), "space")) {
        ((RecyclerView) findCachedView(ViewIds.recyclerViewBlog)).setVisibility(View.GONE);
      } else {
        Context context = Contextor.getInstance().getContext();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);

        ((RecyclerView) findCachedView(ViewIds.recyclerViewBlog)).setLayoutManager(layoutManager);

        ((RecyclerView) findCachedView(ViewIds.recyclerViewBlog))
            .setItemAnimator(new DefaultItemAnimator());

        ((RecyclerView) findCachedView(ViewIds.recyclerViewBlog)).setVisibility(View.GONE);
      }
    }
  }

  /**
   * Fills the goal-based wealth chart (chart data, risk level, contribution and target text) and
   * hides the TWRR layout.
   */
  private final void showWealthChart() {
    getDetailViewModel().getMarketValue();

    ((LinearLayout) findCachedView(ViewIds.wealthChartLayout)).setVisibility(View.VISIBLE);

    TextView tvDisclaimer = (TextView) findCachedView(ViewIds.tvDisclaimer);

    tvDisclaimer.setVisibility(View.VISIBLE);

    ((LinearLayout) findCachedView(ViewIds.twrrChartLayout)).setVisibility(View.GONE);

    ((WealthPlanLineChart) findCachedView(ViewIds.chart))
        .setChartData(getDetailViewModel().getPlanDetail());

    ((TextView) findCachedView(ViewIds.tvRiskLevel))
        .setText(getDetailViewModel().getRiskLevelDisplay());

    ((TextView) findCachedView(ViewIds.tvContribution))
        .setText(getDetailViewModel().formatContribution());

    ((TextView) findCachedView(ViewIds.tvTarget))
        .setText(getDetailViewModel().getTargetLabel());

    getDetailViewModel().updateProgressPercent();
  }

  /**
   * Expects an HttpException whose error body is JSON for TWSErrorHandlingDAO. Any other
   * throwable, or a body that fails to read or parse, lands in the catch: it is logged and a retry
   * message is shown. The status is compared as a string. For example, status "422" with code "E001" or
   * "E210" opens the error screen with the raw body; "422" with any other code gets an alert
   * dialog titled with the status.
   */
  private final void handleTradeError(Throwable throwable) {
    try {
      HttpException httpException = (HttpException) throwable;
      ResponseBody errorBody = httpException.response().errorBody();
      String bodyString = errorBody.string();
      TWSErrorHandlingDAO errorDao = new Gson().fromJson(bodyString, TWSErrorHandlingDAO.class);
      Intent errorIntent;
      // Status and code are compared with areEqual, so null values never match and fall through to
      // the next checks.
      if (Intrinsics.areEqual(errorDao.getStatus(), "422")
          && (Intrinsics.areEqual(errorDao.getError_code(), "E001")
          || Intrinsics.areEqual(errorDao.getError_code(), "E210"))) {
        errorIntent = new Intent(getActivity(), TWSHandlerErrorActivity.class);
        errorIntent.putExtra("mData", bodyString);
      } else {
        // Status "403" also opens the error screen with the raw body; any other status outside the
        // 422 case gets the alert dialog.
        if (!Intrinsics.areEqual(errorDao.getStatus(), "403")) {
          dialogBuilder = new AlertDialog.Builder(getActivity());
          StringBuilder titleBuilder = new StringBuilder().append("เกิดข้อผิดพลาด ");
          String status = errorDao.getStatus();
          // A null status throws here and ends in the catch below, which shows the retry toast.
          if (status == null) {
            throw new NullPointerException();
          }
          dialogBuilder.setTitle(titleBuilder.append(status).toString());
          dialogBuilder.setMessage(errorDao.getMessage());
          // The only button dismisses the dialog held in the shared field; setCancelable(false)
          // stops back presses and outside taps from closing it.
          dialogBuilder.setNegativeButton("ลองอีกครั้ง", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
              if (dialog != null) {
                dialog.dismiss();
              }
            }
          });
          dialogBuilder.setCancelable(false);
          AlertDialog createdDialog = dialogBuilder.create();
          dialog = createdDialog;
          if (createdDialog != null) {
            createdDialog.show();
          }
          return;
        }
        errorIntent = new Intent(getActivity(), TWSHandlerErrorActivity.class);
        errorIntent.putExtra("mData", bodyString);
      }
      // Request code 1009 gets no special handling in onActivityResult, which reacts only to 1002.
      startActivityForResult(errorIntent, 1009);
    } catch (Exception e) {
      Log.e(TAG, "errorHandler : " + e.getMessage());
      Toast.makeText(getActivity(), getString(R.string.error_please_try_again), Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * The getters below unwrap the lazy fields: the first call runs the provider, and later calls
   * return the stored value.
   */
  private final PlanDetailViewModel getPlanViewModel() {
    return (PlanDetailViewModel) this.planViewModelLazy.getValue();
  }

  /**
   * Unboxing cannot fail here, because CanTradeProvider always returns a boolean.
   */
  private final boolean canTrade() {
    return (Boolean) this.canTradeLazy.getValue();
  }

  private final ActionAdapter getActionAdapter() {
    return (ActionAdapter) this.actionAdapterLazy.getValue();
  }

  /**
   * May return null when the fragment has no arguments.
   */
  private final String getAgent() {
    return (String) this.agentLazy.getValue();
  }

  private final PraStatusDao getPraStatus() {
    return (PraStatusDao) this.praStatusLazy.getValue();
  }

  private final PlanDetailViewModel2 getDetailViewModel() {
    return (PlanDetailViewModel2) this.detailViewModel.getValue();
  }

  /**
   * Handles a tap on the invest button for the given status. Statuses that break out of the switch
   * end in finishWithDeepLink, while branches that open another flow return first. For example,
   * APPROVED with no action required logs analytics and then finishes the activity with the
   * redirect URI; with an action required, it goes to routeTrade. A status not listed returns with
   * nothing done.
   */
  private final void handlePlanStatus(PlanDetailMainUiData.PlanStatus planStatus) {
    switch (planStatus) {
      case CLOSED:
      case REJECTED:
      case PENDING:
      case FREEZE:
      case HAS_PROBLEM:
      case WAIT_APPROVAL:
        break;
      // A plan without an account opens the send-email screen only when FormatUtilsKt's other
      // agent check holds; otherwise it finishes.
      case NO_ACCOUNT:
        if (FormatUtilsKt.isNomuraAgent(getAgent())) {
          openSendEmail();
          return;
        }
        break;
      // Shows the OA process dialog when the plan view model asks for an explanation modal;
      // otherwise it finishes.
      case NEED_INFORMATION:
        if (getPlanViewModel().isRequestModalExplain()) {
          showOaProcessDialog();
          return;
        }
        break;
      case PSEUDO_APPROVED:
        if (getPlanViewModel().isActionRequired()) {
          routeTrade();
          return;
        }
        break;
      case APPROVED:
        FinalyticHandler.trackCustomClickedWithExtras(
            TAG,
            "click_invest_now_dynamic",
            "on_click",
            "nter_flow",
            "plan_detail",
            "",
            String.valueOf(getPlanViewModel().getGoalSlot()));
        if (getPlanViewModel().isActionRequired()) {
          routeTrade();
          return;
        }
        break;
      case INVESTED:
      case PRA:
        FinalyticHandler.trackCustomClickedWithExtras(
            TAG,
            "click_trade_dynamic",
            "on_click",
            "nter_flow",
            "plan_detail",
            "",
            String.valueOf(getPlanViewModel().getGoalSlot()));
        if (getPlanViewModel().isActionRequired()) {
          routeTrade();
          return;
        }
        break;
      default:
        return;
    }
    finishWithDeepLink();
  }

  /**
   * Hides the pending order list and shows the no-order text. Used for empty results, failed
   * results and order errors.
   */
  private final void showNoPendingOrders() {
    RecyclerView recyclerViewTwsOrder = (RecyclerView) findCachedView(ViewIds.recyclerViewTwsOrder);
    recyclerViewTwsOrder.setVisibility(View.GONE);

    TextView tvTwsNoOrder = (TextView) findCachedView(ViewIds.tvTwsNoOrder);
    tvTwsNoOrder.setVisibility(View.VISIBLE);
  }

  /**
   * Hides both chart layouts so only the value header remains, and ends the loading state by
   * hiding the spinner and fading the top section in.
   */
  private final void showNavHeaderOnly() {
    LinearLayout wealthChartLayout = (LinearLayout) findCachedView(ViewIds.wealthChartLayout);

    wealthChartLayout.setVisibility(View.GONE);

    LinearLayout twrrChartLayout = (LinearLayout) findCachedView(ViewIds.twrrChartLayout);

    twrrChartLayout.setVisibility(View.GONE);

    PlanDetailNavHeader viewNavHeader = (PlanDetailNavHeader) findCachedView(ViewIds.viewNavHeader);

    viewNavHeader.setVisibility(View.VISIBLE);

    ((AVLoadingIndicatorView) findCachedView(ViewIds.aviProgress)).smoothToHide();

    ((LinearLayout) findCachedView(ViewIds.layout_detail_top_section)).animate().alpha(1.0f);
  }

  /**
   * Binds the whole screen from the detail view model and runs on each loading-state emission.
   * Sections are filled in a fixed order, and several steps start fetches whose results reach the
   * observers registered in onTertiaryAction.
   */
  private final void bindDetail() {
    this.bindPortInfo();

    // With an empty account id, the header is bound at once from the plan list data. Otherwise it
    // waits for the realise fetch, whose data and error observers both call bindNavHeader.
    if (getDetailViewModel().getNomuraId().length() == 0) {
      this.bindNavHeader();
    } else {
      PlanDetailViewModel2 viewModel = getDetailViewModel();

      viewModel.fetchPortRealise(viewModel.getNomuraId());
    }

    if (getDetailViewModel().hasOutstandingData()) {
      showPortList();
      // A plan that is not goal based ends with only the header shown until TWRR periods arrive;
      // the periods observer then builds the tabs or keeps the header alone.
      if (!getDetailViewModel().isGoalBased()) {
        ((LinearLayout) findCachedView(ViewIds.wealthChartLayout)).setVisibility(View.GONE);
        ((LinearLayout) findCachedView(ViewIds.twrrChartLayout)).setVisibility(View.VISIBLE);
        ((PlanDetailNavHeader) findCachedView(ViewIds.viewNavHeader)).setVisibility(View.VISIBLE);
        showNavHeaderOnly();
        getDetailViewModel().fetchTwrrPeriods();
      } else {
        ((AVLoadingIndicatorView) findCachedView(ViewIds.aviProgress)).smoothToHide();
        ((LinearLayout) findCachedView(ViewIds.layout_detail_top_section)).animate().alpha(1.0f);
      }
    } else {
      // Without holdings, the loading state ends here, since no TWRR fetch follows.
      showNoPortLayout();
      ((AVLoadingIndicatorView) findCachedView(ViewIds.aviProgress)).smoothToHide();
      ((LinearLayout) findCachedView(ViewIds.layout_detail_top_section)).animate().alpha(1.0f);
    }

    // Runs after the block above, so for a plan that is not goal based and has zero market value,
    // bindChartSection hides the TWRR layout again.
    if (getDetailViewModel().isGoalBased()) {
      this.showWealthChart();
    } else {
      this.bindChartSection();
    }

    // The result lands in the pending order observer, which fills or empties the order list.
    getDetailViewModel().fetchPendingOrder();

    bindReferencePort();
    updateTwsOrderVisibility();
    View btnGifDividendHist = findCachedView(ViewIds.btnGifDividendHist);
    // The gif-dividend button shows only for gif plans and shares praAdjustmentClickListener with
    // the PRA buttons.
    btnGifDividendHist.setVisibility(getDetailViewModel().isGifPlan() ? View.VISIBLE : View.GONE);
    btnGifDividendHist.setOnClickListener(this.praAdjustmentClickListener);
  }

  private final Boolean getIsSuspect() {
    return (Boolean) this.isSuspectLazy.getValue();
  }

  /**
   * Opens batch ordering with the plan id, goal data, call log, plan detail and agent name from
   * the activity-scoped view model; nothing happens when the fragment is detached.
   */
  private final void openBatchOrder(CallLogDao callLogData) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      Intent intent = new Intent(activity, BatchOrderActivity.class);
      intent.putExtra("planID", getPlanViewModel().getGoalUserId());
      intent.putExtra("plan_goal_data", getPlanViewModel().getGoalData());
      intent.putExtra("call_log", callLogData);
      intent.putExtra("plan_detail_data", getPlanViewModel().getPlanDetailMain());
      intent.putExtra("agent", getPlanViewModel().getAgentName());

      startActivityForResult(intent, 1002);
    }
  }

  /**
   * Builds a "dca" transaction from the detail view model, turns every outstanding holding into an
   * order through AmountUtil, and opens the trade screen.
   */
  private final void openDcaTrade() {
    Intent intent = new Intent(getActivity(), TradeActivity.class);
    TradingTransactionDao tradingTransaction = new TradingTransactionDao(null, null, null, null, null, null, null,
        null, null, null, null, null, 0.0, 8191, null);
    tradingTransaction.setPlanID(getDetailViewModel().getGoalUserId());
    tradingTransaction.setPlanName(getDetailViewModel().getPlanName());
    tradingTransaction.setGoalSlot(getDetailViewModel().getGoalSlot());
    tradingTransaction.setAgentAccountID(getDetailViewModel().getNomuraId());
    tradingTransaction.setPlanRiskLevel(String.valueOf(getDetailViewModel().getRiskLevel()));
    tradingTransaction.setTransactionType("dca");
    tradingTransaction.setPlanType(getDetailViewModel().getPlanType());
    // The user id comes from getTwrrPeriodsUserId, as in openFundTrade.
    tradingTransaction.setUserId(getDetailViewModel().getTwrrPeriodsUserId());
    tradingTransaction.setFundOrderList(AmountUtil.toOrderTransactions(getDetailViewModel().getOutstandingData()));
    tradingTransaction.setAgent(getAgent());
    tradingTransaction.setAccountType(FormatUtilsKt.toAccountType(getDetailViewModel().getPlanType()));

    intent.putExtra("trade_transaction", tradingTransaction);

    startActivityForResult(intent, 1002);
  }

  /**
   * Returns RESULT_OK to the host activity, with the view model's redirect flag parsed as the
   * intent's data URI, and then finishes the activity.
   */
  private final void finishWithDeepLink() {
    Activity activity = getActivity();
    if (activity != null) {
      Intent intent = new Intent();
      intent.setData(Uri.parse(getPlanViewModel().getStatusRedirectFlag()));
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }

  private final void openHelpCenter() {
    FinalyticHandler.trackCustomClicked(TAG, "click_support_plan_list", "on_click", "nter_flow", "plan_list");
    startActivity(new Intent(getActivity(), HelpCenterActivity.class));
  }

  /**
   * When canCallLog is TRUE, shows the call-log sheet, which offers internet trading or a phone
   * call. A null call log, or any other flag value, goes straight to the trade screen.
   */
  private final void handleCallLog(CallLogDao callLogData) {
    if (Intrinsics.areEqual(callLogData != null ? callLogData.getCanCallLog() : null, Boolean.TRUE)) {
      // routeTrade sets isChanged to true on its top-up path; here the event is logged once and
      // the flag is cleared.
      if (getDetailViewModel().isChanged()) {
        getDetailViewModel().setChanged(false);
        FinalyticHandler.trackCustomClicked(TAG, "click_internet_trading", "on_click", "investmore_flow",
            "investmore_no_batch_modal");
      }

      CallLogBottomSheetFragment.Builder builder = new CallLogBottomSheetFragment.Builder();
      builder.setCallLog(callLogData);
      builder.setPlanSlot(getPlanViewModel().getGoalSlot());
      builder.setActionListener(new FundActionListener() {
        @Override
        public void onActionClicked(View view) {
          int viewId = view.getId();

          CallLogBottomSheetFragment sheetFragment = getCallLogSheet();
          if (sheetFragment != null) {
            Button btnInternetTrading =
                (AppCompatButton) sheetFragment.findCachedViewById(ViewIds.btnInternetTrading);
            // The internet trading button opens the trade screen and then dismisses the sheet; the
            // return skips the phone check.
            if (btnInternetTrading != null && viewId == btnInternetTrading.getId()) {
              FinalyticHandler.trackCustomClickedWithExtras(
                  TAG,
                  "click_invest_ifund",
                  "on_click",
                  "nter_flow",
                  "select_trade_method",
                  "",
                  String.valueOf(getPlanViewModel().getGoalSlot()));

              openTradeScreen();

              CallLogBottomSheetFragment sheetToDismiss = getCallLogSheet();
              if (sheetToDismiss != null) {
                sheetToDismiss.dismiss();
              }
              return;
            }
          }

          CallLogBottomSheetFragment footerSheet = getCallLogSheet();
          if (footerSheet != null) {
            FooterCallLog footerCallLog = (FooterCallLog) footerSheet.findCachedViewById(ViewIds.footerCallLog);
            if (footerCallLog != null) {
              TextView btnCallPhone = (AppCompatTextView) footerCallLog.findCachedViewById(ViewIds.btnCallPhone);
              // The phone button opens the dialer with the number from a string resource;
              // ACTION_DIAL lets the user confirm before any call is placed.
              if (btnCallPhone != null && viewId == btnCallPhone.getId()) {
                Intent callIntent = new Intent("android.intent.action.DIAL");
                callIntent.setData(Uri.parse(getString(R.string.text_url_call_evnovel)));
                startActivity(callIntent);
              }
            }
          }
        }

        @Override
        public void onFundSelected(View view, String fundName, boolean isSelected, String fundAgent,
            OutstandingDataDAO outstanding) {
          FundActionListener.DefaultImpls.onFundSelected(
              this, view, fundName, isSelected, fundAgent, outstanding);
        }

        @Override
        public void onRecommendationSelected(TaxSavingFundRecommendDao taxSavingFundRecommendDao) {
          FundActionListener.DefaultImpls.onRecommendationSelected(this, taxSavingFundRecommendDao);
        }
      });

      CallLogBottomSheetFragment sheet = builder.build();
      callLogSheet = sheet;
      if (sheet != null) {
        sheet.show(getChildFragmentManager(), TAG);
      }
    } else {
      openTradeScreen();
    }
  }

  /**
   * Opens the send-email screen from the host activity, passing the agent; nothing happens when
   * the fragment is detached.
   */
  private final void openSendEmail() {
    Activity activity = getActivity();
    if (activity != null) {
      FinalyticHandler.trackCustomClicked(TAG, "open_account_nomura", "on_click", "nter_flow",
          "oa_step_landing_nomura");
      Intent intent = new Intent(activity, SendEmailActivity.class);
      intent.putExtra("agent", getAgent());
      activity.startActivity(intent);
    }
  }

  /**
   * Passes the top-up data together with a "trade" transaction from the activity-scoped view
   * model; request code 1002 refreshes pending orders on return.
   */
  private final void openTopUp(TopUpData topUpData) {
    Intent intent = new Intent(getActivity(), TopUpActivity.class);
    intent.putExtra("trade_transaction", getPlanViewModel().createTradingTransaction("trade"));
    intent.putExtra("top_up", topUpData);
    startActivityForResult(intent, 1002);
  }

  private final void openTradeScreen() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      Intent intent = new Intent(activity, TradeActivity.class);
      intent.putExtra("trade_transaction", getPlanViewModel().createTradingTransaction("trade"));
      startActivityForResult(intent, 1002);
    }
  }

  /**
   * Chooses how a trade starts, based on the screen mode group and the plan type. In group 5, plan
   * types other than "plus", "space" and "tax-saving-fund" mark the flow as changed and load
   * top-up data, which reaches the getTopUpData observer and then startInvestMore. In every other
   * case, the agent matched by FormatUtilsKt's other agent check gets a call-log sheet with a
   * fixed title. The rest request the call log, which is handled in the getCallLogData observer.
   */
  private final void routeTrade() {
    if (FormatUtilsKt.isEvnovelAgent(getAgent())) {
      FinalyticHandler.trackCustomClicked(TAG, "click_invest_ifund", "on_click", "trade_flow", null);
    }
    Integer planGroup = getPlanViewModel().resolveScreenMode(getPlanViewModel().getPlanDetailMain());
    CallLogDao callLogDao;
    if (planGroup == null || planGroup.intValue() != 5) {
      if (FormatUtilsKt.isNomuraAgent(getPlanViewModel().getAgentName())) {
        callLogDao = new CallLogDao(Boolean.TRUE, getString(R.string.text_batch_order_call_phone_title));
        handleCallLog(callLogDao);
        return;
      }
    } else {
      String planType = getPlanViewModel().getGoalPlanType();
      switch (planType) {
        case "plus":
        case "space":
        case "tax-saving-fund":
          break;
        default:
          getDetailViewModel().setChanged(true);
          PlanDetailViewModel planViewModel = getPlanViewModel();
          String agentAccountId = getPlanViewModel().getAgentAccountId();
          // A null agent account id is sent as an empty string.
          planViewModel.loadTopUpData(agentAccountId == null ? "" : agentAccountId);
          return;
      }
      // Clears the flag so that handleCallLog does not log the top-up event for these plan types.
      getDetailViewModel().setChanged(false);
      if (FormatUtilsKt.isNomuraAgent(getPlanViewModel().getAgentName())) {
        callLogDao = new CallLogDao(Boolean.TRUE, getString(R.string.text_batch_order_call_phone_title));
        handleCallLog(callLogDao);
        return;
      }
    }
    getPlanViewModel().requestCallLog();
  }

  /**
   * The positive button closes the dialog and then calls finishWithDeepLink; the negative button
   * only closes it.
   */
  private final void showOaProcessDialog() {
    MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder();
    builder.setTitle(getString(R.string.text_plan_detail_oa_process_title));
    builder.setDescription(getString(R.string.text_plan_detail_oa_process_desc));
    builder.setPositiveButtonText(getString(R.string.text_plan_detail_oa_process_button));
    builder.setNegativeButtonText(getString(R.string.txt_button_close));
    builder.setListener(new DialogListener() {
      @Override
      public void onShow(View view) {
        DialogListener.DefaultImpls.onShow(this, view);
      }

      @Override
      public void onShowWithDialog(View view, Dialog dialog) {
        DialogListener.DefaultImpls.onShowWithDialog(this, view, dialog);
      }

      @Override
      public void onPositiveClick(View view) {
        MessageDialogFragment dialogFragment = saveCloseDialog;
        if (dialogFragment != null) {
          dialogFragment.dismiss();
        }
        finishWithDeepLink();
      }

      @Override
      public void onPositiveClickWithDialog(View view, Dialog dialog) {
        DialogListener.DefaultImpls.onPositiveClickWithDialog(this, view, dialog);
      }

      @Override
      public void onNegativeClick(View view) {
        MessageDialogFragment dialogFragment = saveCloseDialog;
        if (dialogFragment != null) {
          dialogFragment.dismiss();
        }
      }

      @Override
      public void onCancel(Dialog dialog) {
        DialogListener.DefaultImpls.onCancel(this, dialog);
      }

      @Override
      public void onButtonAction(int index, Dialog dialog) {
        DialogListener.DefaultImpls.onButtonAction(this, index, dialog);
      }
    });
    MessageDialogFragment dialogFragment = builder.build();
    saveCloseDialog = dialogFragment;
    if (dialogFragment != null) {
      dialogFragment.show(getChildFragmentManager(), "SaveAndCloseDialogFragment");
    }
  }

  /**
   * The flag decides whether the history screen is asked to show dividends; the redemption sheet
   * passes true from onFieldUpdated.
   */
  private final void openTwsHistory(boolean showDividend) {
    Intent intent = new Intent(getActivity(), TWSHistoryActivity.class);
    intent.putExtra("agent_account_id", getDetailViewModel().getNomuraId());
    intent.putExtra("goalSlot", getDetailViewModel().getGoalSlot());
    intent.putExtra("requestShowDividend", showDividend);
    startActivityForResult(intent, 1000);
  }

  /**
   * Builds and shows the redemption sheet with the plan name, realise data, agent label, goal slot
   * and account id. Its callbacks open history with dividends, history without them, or a web page
   * titled from a resource.
   */
  private final void openRedemption() {
    RedemptionSheet.Builder builder = new RedemptionSheet.Builder();

    PlanDetailGoalDataDAO planDetailGoalData = getDetailViewModel().getGoalData();
    builder.setPlanName(planDetailGoalData != null ? planDetailGoalData.getName() : null);
    builder.setRealiseData(getDetailViewModel().getPortRealiseOrDefault());
    // The matching agent is labelled "evnovel" here, unlike the "tws" label given to fund sheets
    // in outstandingClickListener.
    builder.setAgent(FormatUtilsKt.isEvnovelAgent(getAgent()) ? "evnovel" : "nomura");
    builder.setGoalSlot(getDetailViewModel().getGoalSlot());
    builder.setAgentAccountId(getDetailViewModel().getNomuraId());
    builder.setShowRealiseMenu(Boolean.TRUE);
    builder.setListener(new ProfileFieldCallback() {
      @Override
      public void onFieldUpdated(String value, Integer position) {
        openTwsHistory(true);
      }

      @Override
      public void onFieldCleared(String value, Integer position) {
        openTwsHistory(false);
      }

      @Override
      public void onFieldValidated(String value, Integer position) {
        String title = getResources().getString(R.string.text_detail_title_webview);
        openBlog(title, "https://www.invest-app.example/partner-redemption/");
      }
    });
    RedemptionSheet sheet = builder.build();
    RedemptionSheet addedSheet = redemptionSheet;
    // Only a sheet that is still attached gets dismissed, so a new one never stacks on an earlier
    // one.
    if (addedSheet != null && addedSheet.isAdded()) {
      addedSheet.dismiss();
    }
    redemptionSheet = sheet;

    RedemptionSheet sheetToShow = redemptionSheet;
    if (sheetToShow != null) {
      sheetToShow.show(getChildFragmentManager(), TAG);
    }
  }

  /**
   * Opens the trade screen for one holding. The transaction type is "outstanding", while the
   * single order inside carries the given subscription, redemption or switching type and the given
   * order action.
   */
  private final void openFundTrade(String planId, String transactionType, String orderAction,
      OutstandingDataDAO outstanding) {
    FragmentActivity activity = getActivity();

    if (activity != null) {
      Intent intent = new Intent(activity, TradeActivity.class);
      TradingTransactionDao tradingTransaction = new TradingTransactionDao(null, null, null, null, null, null, null,
          null, null, null, null, null, 0.0, 8191, null);
      tradingTransaction.setPlanID(planId);
      tradingTransaction.setPlanName(getDetailViewModel().getPlanName());
      tradingTransaction.setAgentAccountID(getDetailViewModel().getNomuraId());
      tradingTransaction.setPlanRiskLevel(String.valueOf(getDetailViewModel().getRiskLevel()));
      tradingTransaction.setTransactionType("outstanding");
      tradingTransaction.setFundOrderList(CollectionsKt.mutableListOf(new OrderTransaction[]{
          OrderTransactionFactory.buildTradeTransaction(outstanding, "outstanding", transactionType, orderAction)}));
      tradingTransaction.setAgent(getAgent());
      tradingTransaction.setPlanType(getDetailViewModel().getPlanType());
      tradingTransaction.setGoalSlot(getDetailViewModel().getGoalSlot());
      tradingTransaction.setUserId(getDetailViewModel().getTwrrPeriodsUserId());
      intent.putExtra("trade_transaction", tradingTransaction);
      startActivityForResult(intent, 1002);
    }
  }

  /**
   * Shows the TWRR chart for the chosen period with the given coefficients, then ends the loading
   * state.
   */
  private final void bindTwrrChart(List<? extends TWRRCoefficientDAO> list) {
    LinearLayout twrrChartLayout = (LinearLayout) findCachedView(ViewIds.twrrChartLayout);
    int disclaimerVisibility = View.VISIBLE;
    twrrChartLayout.setVisibility(View.VISIBLE);
    ((TWRRChart) findCachedView(ViewIds.chartTWRR)).configureChart();
    ((TWRRChart) findCachedView(ViewIds.chartTWRR)).setChartData(
        getDetailViewModel().getMarketValue(),
        getDetailViewModel().getTwrrSelectedPeriod(),
        list);
    TWRRChart chartTWRR = (TWRRChart) findCachedView(ViewIds.chartTWRR);
    chartTWRR.setVisibility(View.VISIBLE);
    TextView tvTwrrDisclaimer;
    // A non-empty list shows the tabs and both disclaimers; an empty list hides the disclaimers
    // and leaves the tabs' visibility as it was.
    if (!list.isEmpty()) {
      TabLayout tabLayout = (TabLayout) findCachedView(ViewIds.tabLayout);
      tabLayout.setVisibility(View.VISIBLE);
      tvTwrrDisclaimer = (TextView) findCachedView(ViewIds.tv_twrr_disclaimer);
    } else {
      tvTwrrDisclaimer = (TextView) findCachedView(ViewIds.tv_twrr_disclaimer);
      disclaimerVisibility = View.GONE;
    }
    tvTwrrDisclaimer.setVisibility(disclaimerVisibility);
    TextView tvTwrrDisclaimerDesc = (TextView) findCachedView(ViewIds.tv_twrr_disclaimer_desc);
    tvTwrrDisclaimerDesc.setVisibility(disclaimerVisibility);
    ((AVLoadingIndicatorView) findCachedView(ViewIds.aviProgress)).smoothToHide();
    ((LinearLayout) findCachedView(ViewIds.layout_detail_top_section)).animate().alpha(1.0f);
  }

  /**
   * Shown when a menu action is not handled for the current agent; its button dismisses the dialog
   * and opens the URL from UrlConfig.
   */
  private final void showNomuraIfundDialog() {
    TitledDialogFragment.Builder builder = new TitledDialogFragment.Builder();
    builder.setTitle(getString(R.string.txt_fund_quote_dialog_nomura_ifund_title));
    builder.setMessage(getString(R.string.txt_plan_detail_dialog_nomura_ifund_message));
    builder.setCancelable(true);
    builder.setButtonText(getString(R.string.go_to_nomura_ifund));
    builder.setListener(new DialogListener() {
      @Override
      public void onShow(View view) {
        DialogListener.DefaultImpls.onShow(this, view);
      }

      @Override
      public void onShowWithDialog(View view, Dialog dialog) {
        DialogListener.DefaultImpls.onShowWithDialog(this, view, dialog);
      }

      @Override
      public void onPositiveClick(View view) {
        DialogListener.DefaultImpls.onPositiveClick(this, view);
      }

      @Override
      public void onPositiveClickWithDialog(View view, Dialog dialog) {
        if (dialog != null) {
          dialog.dismiss();
        }
        // The positive handling lives in onPositiveClickWithDialog, which receives the dialog to
        // dismiss; onPositiveClick keeps the default.
        openUrl(UrlConfig.getNomuraDirectUrl());
      }

      @Override
      public void onNegativeClick(View view) {
        DialogListener.DefaultImpls.onNegativeClick(this, view);
      }

      @Override
      public void onCancel(Dialog dialog) {
        DialogListener.DefaultImpls.onCancel(this, dialog);
      }

      @Override
      public void onButtonAction(int index, Dialog dialog) {
        DialogListener.DefaultImpls.onButtonAction(this, index, dialog);
      }
    });
    builder.build().show(getChildFragmentManager(), TAG);
  }

  /**
   * A two-item support menu: index 0 opens the help center and index 1 opens chat with the user's
   * details; any other index does nothing.
   */
  private final void showSupportDialog() {
    ItemListDialogFragment.Builder builder = new ItemListDialogFragment.Builder();
    builder.setTitle(getString(R.string.txt_support_dialog_title));
    builder.setCancelText(getString(R.string.txt_cancel));
    String[] items = new String[2];
    items[0] = getString(R.string.txt_support_menu_help_center);
    items[1] = getString(R.string.txt_setting_chat);
    builder.setItems(items);
    builder.setCancelable(true);
    builder.setListener(new DialogListener() {
      @Override
      public void onShow(View view) {
        DialogListener.DefaultImpls.onShow(this, view);
      }

      @Override
      public void onShowWithDialog(View view, Dialog dialog) {
        DialogListener.DefaultImpls.onShowWithDialog(this, view, dialog);
      }

      @Override
      public void onPositiveClick(View view) {
        DialogListener.DefaultImpls.onPositiveClick(this, view);
      }

      @Override
      public void onPositiveClickWithDialog(View view, Dialog dialog) {
        DialogListener.DefaultImpls.onPositiveClickWithDialog(this, view, dialog);
      }

      @Override
      public void onNegativeClick(View view) {
        DialogListener.DefaultImpls.onNegativeClick(this, view);
      }

      @Override
      public void onCancel(Dialog dialog) {
        DialogListener.DefaultImpls.onCancel(this, dialog);
      }

      @Override
      public void onButtonAction(int index, Dialog dialog) {
        if (index != 0) {
          if (index == 1) {
            DashboardData dashboardData = getPlanViewModel().getDashboardData();
            Integer userStatus = null;
            OAStatusV2 oaData;
            String customerName;
            if (dashboardData != null && (oaData = dashboardData.getOaData()) != null) {
              customerName = oaData.getCustomerName();
            } else {
              customerName = null;
            }
            // The chat label takes the form "plan(" followed by the account id and ")".
            String userId = UserManager.getInstance().getUserId();
            String planLabel = "plan(" + getDetailViewModel().getNomuraId() + ")";
            DashboardData statusData = getPlanViewModel().getDashboardData();
            if (statusData != null) {
              DashboardCrmData crmData = statusData.getCrmData();
              if (crmData != null) {
                userStatus = crmData.getUserStatus();
              }
            }
            // A missing CRM user status becomes the text "null", because String.valueOf receives a
            // null Integer as an object.
            String userStatusText = String.valueOf(userStatus);
            String agentAccountId = getDetailViewModel().getNomuraId();
            DashboardData agentData = getPlanViewModel().getDashboardData();
            DashboardCrmData agentCrmData;
            String agent;
            // The agent falls back to "evnovel" when the dashboard data, the CRM data or its agent
            // is missing.
            if (agentData == null || (agentCrmData = agentData.getCrmData()) == null
                || (agent = agentCrmData.getAgent()) == null) {
              agent = "evnovel";
            }
            openChat(customerName, userId, planLabel, userStatusText, agentAccountId, agent);
          }
        } else {
          openHelpCenter();
        }
      }
    });
    itemListDialog = builder.build();
    // Shown with getFragmentManager, not the child manager used elsewhere; if that returns null,
    // the dialog is built but not shown.
    FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager != null) {
      ItemListDialogFragment dialogFragment = itemListDialog;
      if (dialogFragment != null) {
        dialogFragment.show(fragmentManager, TAG);
      }
    }
  }

  /**
   * Opens the invest-more action sheet. Its screen name depends on whether the top-up is on hold,
   * and null counts as not on hold.
   */
  private final void startInvestMore(TopUpData topUpData) {
    dismissProgress();
    String screenName;
    if (Intrinsics.areEqual(topUpData.isOnHold(), Boolean.TRUE)) {
      screenName = "investmore_select_market_timing_method";
    } else {
      screenName = "investmore_select_method";
    }
    FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "investmore_flow", screenName);
    PlanTradeFragment tradeFragment = PlanTradeFragment.factory.newInstance(topUpData.isOnHold(),
        getPlanViewModel().getPlanTypeDisplay());
    // The listener receives the sheet, this fragment, the screen name and the top-up data.
    tradeFragment.setTradeListener(new ActionSheetListener(tradeFragment, this, screenName, topUpData));
    tradeFragment.show(getChildFragmentManager(), TAG);
  }

  private final void updateTwsOrderVisibility() {
    LinearLayout layoutTwsOrder = (LinearLayout) findCachedView(ViewIds.layoutTwsOrder);

    // Pending orders are shown only for the agent matched by isEvnovelAgent.
    layoutTwsOrder.setVisibility(FormatUtilsKt.isEvnovelAgent(getAgent()) ? View.VISIBLE : View.GONE);
  }

  /**
   * Fills the value header from the plan list data of the activity-scoped view model; any of these
   * fields may be null and is passed on as such.
   */
  private final void bindNavHeader() {
    PlanDetailMainUiData uiData = getPlanViewModel().getPlanDetailMain();
    String agentAccountId = uiData != null ? uiData.getAgentAccountId() : null;

    PlanDetailMainUiData planItem = getPlanViewModel().getPlanDetailMain();
    PlanListData planListData;
    if (planItem != null) {
      planListData = planItem.getPlanListData();
    } else {
      planListData = null;
    }

    PlanDetailNavHeader navHeader = (PlanDetailNavHeader) findCachedView(ViewIds.viewNavHeader);

    Double marketValue = planListData != null ? planListData.getMarketValue() : null;
    // The portfolio date is formatted as "dd/MM/yy" by formatBuddhistDate.
    String portfolioDate = DateUtils.formatBuddhistDate(
        planListData != null ? planListData.getPortfolioDate() : null, "dd/MM/yy");

    TotalPL totalPl;
    Double unrealized;
    if (planListData != null && (totalPl = planListData.getTotalPl()) != null) {
      unrealized = totalPl.getUnrealized();
    } else {
      unrealized = null;
    }

    TotalPL percentTotalPl;
    Double unrealizedPercent;
    // When the server gives no unrealized percent, calculatePercent computes it from the
    // unrealized amount and the cost, each 0.0 when missing. For example, unrealized 500.0 with
    // cost 10000.0 calls calculatePercent(500.0, 10000.0).
    if (planListData == null || (percentTotalPl = planListData.getTotalPl()) == null
        || (unrealizedPercent = percentTotalPl.getUnrealizedPercent()) == null) {
      PlanDetailViewModel planViewModel = getPlanViewModel();
      double cost = 0.0;
      TotalPL valueTotalPl;
      Double unrealizedValue;
      double unrealizedAmount;
      if (planListData != null && (valueTotalPl = planListData.getTotalPl()) != null
          && (unrealizedValue = valueTotalPl.getUnrealized()) != null) {
        unrealizedAmount = unrealizedValue;
      } else {
        unrealizedAmount = 0.0;
      }
      if (planListData != null) {
        Double planCost = planListData.getCost();
        if (planCost != null) {
          cost = planCost;
        }
      }
      unrealizedPercent = planViewModel.calculatePercent(unrealizedAmount, cost);
    }

    // formatAccountId receives the list data's account id and the plan detail's account id.
    navHeader.bindOmnibusData(marketValue, portfolioDate, unrealized, unrealizedPercent,
        FormatUtilsKt.formatAccountId(planListData != null ? planListData.getAgentAccountId() : null,
            agentAccountId));

    navHeader.setVisibility(View.VISIBLE);
  }

  /**
   * A non-null, non-empty list shows the orders through a new adapter whose delete taps reach
   * onDeletePendingOrder; a null or empty list shows the no-order text.
   */
  private final void bindPendingOrders(List<PendingOrderData> pendingData) {
    if (pendingData != null && !pendingData.isEmpty()) {
      ((TextView) findCachedView(ViewIds.tvTwsNoOrder)).setVisibility(View.GONE);

      RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerViewTwsOrder);

      recyclerView.setVisibility(View.VISIBLE);

      Context context = recyclerView.getContext();

      pendingOrderAdapter = new PendingOrderAdapter(context, pendingData, this);

      recyclerView.setAdapter(pendingOrderAdapter);

      Context actualContext = Contextor.getInstance().getContext();

      recyclerView.setLayoutManager(new PendingOrderLayoutManager(actualContext));
    } else {
      showNoPendingOrders();
    }
  }

  /**
   * Sets the id label according to the agent, and fills in the initial value, the account id and
   * the contribution as a whole number.
   */
  private final void bindPortInfo() {
    TextView textView;
    int textRes;

    if (FormatUtilsKt.isEvnovelAgent(getAgent())) {
      textView = (TextView) findCachedView(ViewIds.tvPortType);
      textRes = R.string.evnovel_id;
    } else {
      textView = (TextView) findCachedView(ViewIds.tvPortType);
      textRes = R.string.nomura_id;
    }

    textView.setText(textRes);

    ((TextView) findCachedView(ViewIds.tvInitial))
        .setText(getDetailViewModel().formatInitialValue());

    ((TextView) findCachedView(ViewIds.tvNomuraId))
        .setText(getDetailViewModel().getNomuraId());

    TextView tvContribution = (TextView) findCachedView(ViewIds.tvContribution);
    getDetailViewModel().getContribution();
    tvContribution.setText(AppHelper.getInstance()
        .formatWholeNumber(getDetailViewModel().getContribution(), true));
  }

  /**
   * Wires the PRA and rebalance buttons, and shows the PRA section only when needsAdjustment holds
   * for the PRA status from the arguments, which may be null.
   */
  private final void bindPraAdjustment() {
    ((AppCompatButton) findCachedView(ViewIds.btnPraAdjustment))
        .setOnClickListener(this.praAdjustmentClickListener);
    findCachedView(ViewIds.btnGoToRebalance).setOnClickListener(this.praAdjustmentClickListener);

    LinearLayout layoutPraAdjustment = (LinearLayout) findCachedView(ViewIds.layoutPraAdjustment);

    layoutPraAdjustment.setVisibility(
        getDetailViewModel().needsAdjustment(getPraStatus()) ? View.VISIBLE : View.GONE);
  }

  /**
   * Shows the spinner, fills the action menu, and styles the invest button for the resolved plan
   * status. Runs once per view, before loading starts.
   */
  @Override
  public void onPrimaryAction() {
    ((AVLoadingIndicatorView) findCachedView(ViewIds.aviProgress)).smoothToShow();

    RecyclerView recyclerViewPlanActionMenu = (RecyclerView) findCachedView(ViewIds.recyclerViewPlanActionMenu);

    ActionAdapter actionAdapter = getActionAdapter();

    // The menu items depend on the canTrade argument and on the account id from the
    // activity-scoped view model.
    actionAdapter.setActionList(
        getDetailViewModel().getDashboardActions(canTrade(), getPlanViewModel().getAgentAccountId()));

    actionAdapter.setListener(new FlaggedItemListener<DashboardAction>() {
      @Override
      public void onFlagChanged(String flag, DashboardAction item) {
        FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
      }

      @Override
      public void onFlaggedItemChanged(String flag, DashboardAction item, int index) {
        FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, index);
      }

      @Override
      public void onItemUpdated(int index, DashboardAction item) {
        DashboardAction.Action action;

        if (item != null) {
          action = item.getAction();
        } else {
          action = null;
        }
        // A null item or action ignores the tap. RETURN and HELP work for every agent. DCA,
        // ORDER_HISTORY and PENDING_ORDER act only for the isEvnovelAgent agent and otherwise
        // break out to the dialog below.
        if (action != null) {
          switch (action) {
            case DCA:
              FinalyticHandler.trackCustomClickedWithExtras(
                  TAG,
                  "click_dca_plan_detail",
                  "on_click",
                  "nter_flow",
                  "plan_detail",
                  "",
                  String.valueOf(getDetailViewModel().getGoalSlot()));
              if (FormatUtilsKt.isEvnovelAgent(getAgent())) {
                openDcaTrade();
                return;
              }
              break;
            case RETURN:
              openRedemption();
              return;
            case ORDER_HISTORY:
              FinalyticHandler.trackCustomClickedWithExtras(
                  TAG,
                  "click_order_history",
                  "on_click",
                  "nter_flow",
                  "plan_detail",
                  "",
                  String.valueOf(getDetailViewModel().getGoalSlot()));
              if (FormatUtilsKt.isEvnovelAgent(getAgent())) {
                openTwsHistory(false);
                return;
              }
              break;
            case PENDING_ORDER:
              if (FormatUtilsKt.isEvnovelAgent(getAgent())) {
                NestedScrollView scrollView = (NestedScrollView) findCachedView(ViewIds.scrollView);
                LinearLayout layoutTwsOrder = (LinearLayout) findCachedView(ViewIds.layoutTwsOrder);
                // Scrolls so that the top edge of the pending order section sits at the top of the
                // scroll view.
                scrollView.smoothScrollTo(0, layoutTwsOrder.getTop());
                return;
              }
              break;
            case HELP:
              showSupportDialog();
              return;
            default:
              return;
          }
          // Actions other than the ones handled above are only available on the partner's own app.
          showNomuraIfundDialog();
        }
      }

      @Override
      public void onItemRemoved(DashboardAction data) {
        FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
      }

      @Override
      public void onFlagRangeChanged(String flag, int start, int end, DashboardAction data) {
        FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, data);
      }

      @Override
      public void onItemInserted(int index, DashboardAction data) {
        FlaggedItemListener.DefaultImpls.onItemInserted(this, index, data);
      }
    });

    recyclerViewPlanActionMenu.setAdapter(actionAdapter);

    Button btnInvestPlan = (AppCompatButton) findCachedView(ViewIds.btnInvestPlan);

    PlanDetailMainUiData.PlanStatus investPlanStatus = getPlanViewModel().resolvePlanStatus();

    Context context = Contextor.getInstance().getContext();

    // Text, text color and background each fall back to a fixed resource when the status gives
    // none.
    Integer textRes = investPlanStatus.getButtonTextRes();

    btnInvestPlan.setText(context.getString(
        textRes != null ? textRes.intValue() : R.string.txt_plan_button_status_invested));

    context = Contextor.getInstance().getContext();

    Integer colorRes = investPlanStatus.getButtonTextColorRes();

    btnInvestPlan.setTextColor(ContextCompat.getColor(context,
        colorRes != null ? colorRes.intValue() : R.color.dark_gray2));

    context = Contextor.getInstance().getContext();

    Integer bgColorRes = investPlanStatus.getButtonColorRes();

    btnInvestPlan.setBackgroundColor(ContextCompat.getColor(context,
        bgColorRes != null ? bgColorRes.intValue() : R.color.orange_exclusive));

    // The click handling sits in OnActionClickListener with the status resolved at this point; a
    // later status change needs onPrimaryAction to run again.
    btnInvestPlan.setOnClickListener(new OnActionClickListener(investPlanStatus, this));

    // A null isSuspect (no arguments) also skips this, not only TRUE.
    if (Intrinsics.areEqual(getIsSuspect(), Boolean.FALSE)) {
      bindPraAdjustment();
    }
  }

  /**
   * Calls the base implementation first, then starts the plan load that drives the observers.
   */
  @Override
  public void onSecondaryAction() {
    super.onSecondaryAction();

    getDetailViewModel().loadPlanAndDetail();
  }

  /**
   * Registers every observer against the view lifecycle, so they stop when the view is destroyed
   * and are registered again with the next view.
   */
  @Override
  public void onTertiaryAction() {
    getDetailViewModel().getPlanDetailLive().observe(getViewLifecycleOwner(), new Observer<PlanDetailDAO>() {
      @Override
      public final void onChanged(PlanDetailDAO dao) {
        // Each new plan detail copies the canTrade argument into the view model and sets loading
        // to true.
        getDetailViewModel().setCanTrade(canTrade());
        getDetailViewModel().setLoading(true);
      }
    });

    getDetailViewModel().getLoadingState().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean loaded) {
        // The emitted value is not read: each emission, true or false, logs an open event and runs
        // the full bindDetail.
        FinalyticHandler.trackCustomClickedWithExtras(
            TAG,
            "open",
            "on_load",
            "nter_flow",
            "plan_detail",
            "",
            String.valueOf(getDetailViewModel().getGoalSlot()));

        bindDetail();
      }
    });

    getDetailViewModel().getProgressPercent().observe(getViewLifecycleOwner(), new Observer<Float>() {
      @Override
      public final void onChanged(Float progress) {
        RoundCornerProgressBar progressBar = (RoundCornerProgressBar) findCachedView(ViewIds.progress);
        // The maximum comes from getProgressScale before the value is set; a null progress shows
        // as 0.
        progressBar.setMax(getDetailViewModel().getProgressScale());

        RoundCornerProgressBar progressBarValue = (RoundCornerProgressBar) findCachedView(ViewIds.progress);
        progressBarValue.setProgress(progress != null ? progress.floatValue() : 0.0F);
      }
    });

    getDetailViewModel().getTwrrPeriods().observe(getViewLifecycleOwner(), new Observer<TWRRPeriodDAO>() {
      @Override
      public final void onChanged(TWRRPeriodDAO period) {
        List<String> periods;
        int count;
        if (period != null && (periods = period.getData()) != null) {
          count = periods.size();
        } else {
          count = 0;
        }

        // A null response, a null list or an empty list leaves only the header.
        if (count > 0) {
          setupTwrrTabs();
        } else {
          showNavHeaderOnly();
        }
      }
    });

    getDetailViewModel().getCoefficients().observe(getViewLifecycleOwner(),
        new Observer<List<? extends TWRRCoefficientDAO>>() {
          @Override
          public final void onChanged(List<? extends TWRRCoefficientDAO> list) {
            // A null list throws NullPointerException inside the observer.
            if (list == null) {
              throw new NullPointerException();
            }
            bindTwrrChart(list);
          }
        });

    getDetailViewModel().getCoefficientError().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
      @Override
      public final void onChanged(Throwable throwable) {
        Toast.makeText(getActivity(), getString(R.string.error_please_try_again), Toast.LENGTH_SHORT)
            .show();
      }
    });

    getDetailViewModel().getPendingOrderResult().observe(getViewLifecycleOwner(), new Observer<PendingOrderResult>() {
      @Override
      public final void onChanged(PendingOrderResult result) {
        // A successful result's message holds the pending order list; a null result or a failure
        // shows the empty state.
        if (result != null && result.getSuccess()) {
          bindPendingOrders(result.getMessage());
        } else {
          showNoPendingOrders();
        }
      }
    });

    getDetailViewModel().getPortRealise().observe(getViewLifecycleOwner(), new Observer<RealiseData>() {
      @Override
      public final void onChanged(RealiseData data) {
        bindNavHeader();
      }
    });

    getDetailViewModel().getRealiseError().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
      @Override
      public final void onChanged(Throwable throwable) {
        bindNavHeader();
      }
    });

    getDetailViewModel().getOrderError().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
      @Override
      public final void onChanged(Throwable throwable) {
        showNoPendingOrders();
      }
    });

    getDetailViewModel().getOrderSucceeded().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean success) {
        // Any emission refetches pending orders; the Boolean itself is not checked.
        getDetailViewModel().fetchPendingOrder();
      }
    });

    getDetailViewModel().getActionError().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
      @Override
      public final void onChanged(Throwable throwable) {
        // Errors from view model actions go to handleTradeError, which expects an HttpException.
        handleTradeError(throwable);
      }
    });

    getPlanViewModel().getCallLogData().observe(getViewLifecycleOwner(), new Observer<CallLogDao>() {
      @Override
      public final void onChanged(CallLogDao callLog) {
        // Group 4 with a type other than "plus" or "space" asks for batch order types, and the
        // getBatchOrderPlanTypes observer continues. Group 4 with "plus" or "space", and every
        // group 5 plan, show the call log here. Any other group returns without calling
        // dismissProgress.
        Integer planGroup = getPlanViewModel().resolveScreenMode(getPlanViewModel().getPlanDetailMain());
        if (planGroup == null || planGroup.intValue() != 4) {
          if (planGroup == null || planGroup.intValue() != 5) {
            return;
          }
        } else {
          String planType = getPlanViewModel().getGoalPlanType();
          switch (planType) {
            case "plus":
            case "space":
              break;
            default:
              getPlanViewModel().loadAccountNames();
              return;
          }
        }
        // Progress is dismissed only on the paths that get this far.
        dismissProgress();
        handleCallLog(callLog);
      }
    });

    getPlanViewModel().getAccountNames().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
      @Override
      public final void onChanged(List<String> planTypes) {
        // A null list only dismisses progress.
        dismissProgress();
        if (planTypes != null) {
          // The risk level is matched as text. For example, risk level 5 with types ["3","5"]
          // finds "5" and opens batch order; otherwise the call-log flow runs with the view
          // model's call log or its default.
          if (planTypes.contains(String.valueOf(getPlanViewModel().getPlanRiskLevel()))) {
            openBatchOrder(getPlanViewModel().getCallLogOrDefault());
          } else {
            handleCallLog(getPlanViewModel().getCallLogOrDefault());
          }
        }
      }
    });

    getPlanViewModel().getTopUpData().observe(getViewLifecycleOwner(), new Observer<TopUpData>() {
      @Override
      public final void onChanged(TopUpData topUpData) {
        // startInvestMore dismisses progress again on its own.
        dismissProgress();
        startInvestMore(topUpData);
      }
    });

    getPlanViewModel().getTopUpErrorResponse().observe(getViewLifecycleOwner(), new Observer<BaseErrorResponse>() {
      @Override
      public final void onChanged(BaseErrorResponse response) {
        dismissProgress();
        PlanDetailFragment fragment = PlanDetailFragment.this;
        String title = fragment.getString(R.string.txt_dialog_error_base_title);

        // Falls back to the generic message resource when the response has none.
        String errorMessage = response.getErrorMessage();
        if (errorMessage == null) {
          errorMessage = getString(R.string.txt_dialog_error_base_message);
        }

        String buttonText = getString(R.string.close);

        fragment.showErrorMessageDialog(title, errorMessage, buttonText,
            R.drawable.ic_exclamation_circle_red_40);
      }
    });
  }

  // Entry points for the listeners of this package (OnActionClickListener, ActionSheetListener).
  static String getScreenName() {
    return TAG;
  }

  static void handleActionClick(PlanDetailFragment fragment, PlanDetailMainUiData.PlanStatus planStatus) {
    fragment.handlePlanStatus(planStatus);
  }

  static void openTopUp(PlanDetailFragment fragment, TopUpData topUpData) {
    fragment.openTopUp(topUpData);
  }

  static void showCallDialog(PlanDetailFragment fragment, CallLogDao callLogDao) {
    fragment.handleCallLog(callLogDao);
  }

  /**
   * Hands out the activity-scoped view model, not the fragment-scoped one.
   */
  static PlanDetailViewModel getTradeViewModel(PlanDetailFragment fragment) {
    return fragment.getPlanViewModel();
  }

  /**
   * Read by the call-log sheet's action listener to find that sheet's buttons.
   */
  public final CallLogBottomSheetFragment getCallLogSheet() {
    return callLogSheet;
  }

  public final PraAdjustmentListener getPraAdjustmentListener() {
    return praAdjustmentListener;
  }

  /**
   * Returns null, without caching, when the fragment has no view. A found view is cached under its
   * boxed id; a failed findViewById stores null, so the next call looks the view up again. Callers
   * cast and use the result directly, so they must run while the view exists.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      View root = getView();
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }

  public final void setPraAdjustmentListener(PraAdjustmentListener listener) {
    praAdjustmentListener = listener;
  }

  /**
   * Converts the tapped reference asset to holding data and opens a "subscription" trade with
   * order action "CREATE"; the converted data may be null.
   */
  @Override
  public void onBuyClick(PortAssetsDataDAO portAsset) {
    OutstandingDataDAO outstandingData = getDetailViewModel().toOutstandingData(portAsset);

    FinalyticHandler.trackCustomClickedWithExtras(
        TAG,
        "click_buy_fund_plan_detail",
        "on_click",
        "buy_flow",
        "plan_detail",
        outstandingData != null ? outstandingData.getAssetCode() : null,
        String.valueOf(getDetailViewModel().getGoalSlot()));

    openFundTrade(getDetailViewModel().getGoalUserId(), "subscription", "CREATE", outstandingData);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 1002 is used by the batch order, DCA, top-up, trade and fund trade screens;
    // returning from any of them refreshes pending orders, whatever the result code.
    if (requestCode == 1002) {
      getDetailViewModel().fetchPendingOrder();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_plan_detail, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Without clearing, the cache would hand back views from the destroyed layout after a new view
    // is created.
    clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Observers come first, then the menu, then loading.
    onTertiaryAction();
    onPrimaryAction();
    onSecondaryAction();
  }

  /**
   * Asks for confirmation before cancelling a pending order. The message shows the order type, the
   * fund name and the trade date in Buddhist-year form; confirming calls cancelOrder with the
   * order id.
   */
  @Override
  public void onDeletePendingOrder(final PendingOrderData pendingOrderData) {
    try {
      // Parses with the device's default locale. A date not in yyyy-MM-dd form, or a null one,
      // throws into the catch, so no dialog appears and only a log line is written.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      Calendar calendar = Calendar.getInstance();
      Date tradeDate = simpleDateFormat.parse(pendingOrderData.getTrade_date());
      calendar.setTime(tradeDate);
      // Thai locale month names with the Buddhist calendar year. For example, year 2000 is shown
      // as 2543.
      String date = DateUtils.formatBuddhistDateFromDate(calendar.getTime(), "dd MMM yyy");

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      dialogBuilder = builder;
      builder.setTitle("ยกเลิกรายการ");
      builder.setMessage("ยกเลิกรายการ" + pendingOrderData.getOrder_type() + " "
          + pendingOrderData.getFund_name() + " วันที่ " + date);
      builder.setCancelable(false);
      builder.setPositiveButton("ยกเลิกรายการ", new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
          FinalyticHandler.trackCustomClicked(TAG, "click_comfirmed_remove_pending_order", "on_load",
              "nter_flow", null);
          getDetailViewModel().cancelOrder(pendingOrderData.getOrder_id());
        }
      });
      // Both buttons log the same analytics event; this one only dismisses the shared dialog.
      builder.setNegativeButton("ปิด", new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
          FinalyticHandler.trackCustomClicked(TAG, "click_comfirmed_remove_pending_order", "on_load",
              "nter_flow", null);
          if (dialog != null) {
            dialog.dismiss();
          }
        }
      });

      // dialogBuilder was just set to this builder, so this creates the dialog configured above.
      AlertDialog createdDialog = dialogBuilder.create();
      dialog = createdDialog;
      if (createdDialog != null) {
        createdDialog.show();
      }
    } catch (Exception e) {
      Log.e(TAG, "getDeletePendingOrder : " + e.getMessage());
    }
  }

  /**
   * Empties the map but keeps it, so the next lookup refills it from the new view.
   */
  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  /**
   * Implemented by the owner of this fragment to handle the PRA adjustment button.
   */
  public interface PraAdjustmentListener {

    void onPraAdjustment();
  }

  public static final class Factory {

    private Factory() {
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Stores the four arguments that the lazy providers read; a null agent later reads as
     * "evnovel", and a null PRA status reads as null.
     */
    public final PlanDetailFragment newInstance(boolean canTrade, boolean isSuspect, String agent,
        PraStatusDao praStatusDao) {
      PlanDetailFragment fragment = new PlanDetailFragment();
      Bundle bundle = new Bundle();
      bundle.putBoolean("canTrade", canTrade);
      bundle.putBoolean("isSuspect", isSuspect);
      bundle.putString("agent", agent);
      bundle.putParcelable("praStatus", praStatusDao);
      fragment.setArguments(bundle);
      return fragment;
    }
  }
}
