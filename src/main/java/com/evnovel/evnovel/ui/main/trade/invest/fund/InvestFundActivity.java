/*
 * Lets the user pick one of their plans to invest in a fund, or start a new plan, then hands off
 * to TradeActivity. Fund detail and invest data come lazily from intent extras, and shared state
 * lives in InvestFundViewModel. onCreate registers LiveData observers, then click listeners, then
 * fills the titles, the new-plan layout and the plan list. Picking a plan stores it in the view
 * model, shows progress and leads to a fund-name result that feeds startTrade. Dashboard updates
 * refresh the list and request the fund name again, and error data shows a dialog or hands off and
 * finishes.
 */
package com.evnovel.evnovel.ui.main.trade.invest.fund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.base2.ProgressListener;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardCrmData;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundInvestData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundOverallInfoData;
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;
import com.evnovel.evnovel.data.internal.dao.TwsHandleBcpDao;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.createplan.typeselect.intro.PlanTypeIntroActivity;
import com.evnovel.evnovel.ui.main.trade.TradeActivity;
import com.evnovel.evnovel.util.format.JsonSerializer;
import com.evnovel.evnovel.util.format.OrderTransactionFactory;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvestFundActivity extends BaseDialogActivity {

    private static final String LOG_TAG = InvestFundActivity.class.getSimpleName();

    private PlanListAdapter planAdapter;

    /**
     * Each Lazy is created in the constructor but evaluated on first getValue and then returns the
     * same object, so the invest data mutated by the dashboard observer is the object later reads
     * see.
     */
    private final Lazy viewModelLazy;

    private final Lazy fundDetailLazy;
    private final Lazy fundInvestLazy;

    /**
     * Maps view ids to views for findCachedView and is created on first use.
     */
    private HashMap viewCache;

    public InvestFundActivity() {
        // Intent extras and the view model are resolved on first access
        fundDetailLazy = LazyKt.lazy(new Function0<FundOverallInfoData>() {
            @Override
            public FundOverallInfoData invoke() {
                // getParcelableExtra returns null when the extra is absent, which is why every use
                // of these values checks for null.
                return (FundOverallInfoData) InvestFundActivity.this.getIntent().getParcelableExtra("fund_detail");
            }
        });
        fundInvestLazy = LazyKt.lazy(new Function0<FundInvestData>() {
            @Override
            public FundInvestData invoke() {
                return (FundInvestData) InvestFundActivity.this.getIntent().getParcelableExtra("fund_invest_data");
            }
        });
        viewModelLazy = LazyKt.lazy(new Function0<InvestFundViewModel>() {
            @Override
            public InvestFundViewModel invoke() {
                // ViewModelProviders scopes the view model to this activity, so it survives
                // configuration changes and every observer below uses one instance.
                return ViewModelProviders.of(InvestFundActivity.this).get(InvestFundViewModel.class);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_fund);

        // Observers are registered before setupPlanList assigns planAdapter; LiveData delivers to
        // a lifecycle owner only once it is started, after onCreate returns, so by the first
        // delivery the adapter is already set.
        onDialogDestroyed();

        onDialogAttached();

        onDialogDetached();

    }

    public final InvestFundViewModel getViewModel()
    {
        return (InvestFundViewModel)this.viewModelLazy.getValue();
    }

    /**
     * Returns a view by id, calling findViewById only when the cache holds no non-null entry for
     * it.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null lookup is stored too, but because get then returns null, the next call searches
        // again.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDialogAttached() {
        ((Toolbar) this.findCachedView(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener(){
        @Override
        public final void onClick(View it) {
            // The toolbar's navigation icon, set to an arrow in onDialogDetached, finishes the
            // activity.
            InvestFundActivity.this.finish();
        }
        });

        ((AppCompatButton) this.findCachedView(ViewIds.btnCreateDIYPlan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                InvestFundActivity activity = InvestFundActivity.this;
                InvestFundViewModel viewModel = activity.getViewModel();
                FundInvestData fundInvest = activity.getFundInvestValue();

                // With no invest extra the view model gets null dashboard data; whatever slot it
                // returns becomes the goalSlot extra.
                activity.startAddPlan(viewModel.getNextPlanSlot(fundInvest != null ? fundInvest.getDashboardData() : null));
            }
        });
    }

    @Override
    public void onDialogDetached() {

        ((Toolbar)findCachedView(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);

        // The toolbar title and tvInvestFundTitle get the same formatted text; a missing fund
        // detail or short code formats an empty string.
        TextView titleView = (AppCompatTextView)findCachedView(ViewIds.toolbarTitle);

        FundOverallInfoData fundDetail = getFundDetailValue();
        String shortCode = fundDetail != null ? fundDetail.getShortCode() : null;
        if (shortCode == null) {
            shortCode = "";
        }
        titleView.setText(getString(R.string.text_invest_in_fund, new Object[]{shortCode}));

        titleView = (AppCompatTextView)findCachedView(ViewIds.tvInvestFundTitle);

        FundOverallInfoData fundDetailForTitle = getFundDetailValue();
        String titleShortCode = fundDetailForTitle != null ? fundDetailForTitle.getShortCode() : null;
        if (titleShortCode == null) {
            titleShortCode = "";
        }
        titleView.setText(getString(R.string.text_invest_in_fund, new Object[]{titleShortCode}));

        LinearLayout diyLayout = (LinearLayout)findCachedView(ViewIds.createDIYLayout);

        int visibility;
        InvestFundViewModel viewModel = InvestFundActivity.this.getViewModel();
        FundInvestData fundInvest = InvestFundActivity.this.getFundInvestValue();

        // GONE rather than INVISIBLE, so the layout takes no space when a new plan cannot be
        // created for this dashboard and fund.
        if (viewModel.canCreateNewPlan(fundInvest != null ? fundInvest.getDashboardData() : null, InvestFundActivity.this.getFundDetailValue())) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        diyLayout.setVisibility(visibility);
        // Runs after the visibility step and is the only place planAdapter is assigned.
        setupPlanList();

    }

    @Override
    public void onDialogDestroyed() {

        this.getViewModel().getDashboardData().observe(this, new Observer<DashboardData>() {
            @Override
            public final void onChanged(DashboardData newDashboardData) {

                FundInvestData fundInvest;

                // Writing the new dashboard into the cached invest data lets the next-plan-slot
                // lookup and the agent lookup in startTrade read it later.
                fundInvest = InvestFundActivity.this.getFundInvestValue();
                if (fundInvest != null) {
                    fundInvest.setDashboardData(newDashboardData);
                }

                PlanListAdapter adapter = InvestFundActivity.this.planAdapter;

                if (adapter != null) {
                    // The filter uses the same fund detail as setupPlanList, so the refreshed and
                    // initial lists follow one rule.
                    InvestFundViewModel viewModel = InvestFundActivity.this.getViewModel();
                    DashboardCrmData crmData = newDashboardData.getCrmData();
                    // Missing CRM data or accounts give an empty list, so the adapter is cleared
                    // rather than left as it was.
                    List<PlanListData> accounts = crmData != null ? crmData.getAccounts() : null;
                    if (accounts == null) {
                        accounts = CollectionsKt.emptyList();
                    }
                    adapter.setPlanList(viewModel.filterPlans(accounts, getFundDetailValue()));
                }

                InvestFundViewModel viewModel = getViewModel();
                FundOverallInfoData fundDetail = getFundDetailValue();
                String shortCode = fundDetail != null ? fundDetail.getShortCode() : null;
                if (shortCode == null) {
                    shortCode = "";
                }
                // Every dashboard update requests the fund name again; its result reaches the
                // fund-name observer, which calls startTrade with the selected plan.
                viewModel.checkFundName(shortCode);
            }
        });

        this.getViewModel().getFundNameData().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String it) {

                InvestFundActivity.this.dismissProgress();

                // The selected plan may still be null if none was picked, and startTrade then
                // launches with a null transaction. The returned string becomes the uid of a new
                // OutstandingDataDAO.
                PlanListData selectedPlan = InvestFundActivity.this.getViewModel().getSelectedPlan();
                OutstandingDataDAO uidData = new OutstandingDataDAO();
                uidData.setUid(it);
                InvestFundActivity.this.startTrade(selectedPlan, uidData);

            }
        });

        this.getViewModel().getErrorData().observe(this, new Observer<BaseErrorResponseLegacy>() {
            @Override
            public final void onChanged(BaseErrorResponseLegacy it) {

                // Dismisses the progress shown when a plan was picked before showing the dialog.
                InvestFundActivity.this.dismissProgress();

                InvestFundActivity.this.showErrorDialog();
            }
        });

        getViewModel().getErrorTimeData().observe(this, new Observer<TwsHandleBcpDao>() {
            @Override
            public final void onChanged(TwsHandleBcpDao it) {
                // Null events are ignored; null fields become 0 or empty strings so
                // handleErrorResponse gets non-null values, and the activity then finishes.
                if (it != null) {
                    BaseDialogActivity activity = InvestFundActivity.this;
                    Integer errorType = it.getErrorType();
                    if (errorType == null) {
                        errorType = 0;
                    }

                    String detail = it.getErrorDetail();
                    if (detail == null) {
                        detail = "";
                    }

                    String title = it.getErrorTitle();
                    if (title == null) {
                        title = "";
                    }

                    activity.handleErrorResponse(activity, errorType, detail, title);
                    InvestFundActivity.this.finish();
                }

            }
        });
    }

    private void setupPlanList() {
        List<PlanListData> accounts = null;

        // A new adapter is built on each call. It is filled from the invest extra's accounts,
        // empty when any link in that chain is null, and filtered against the fund detail.
        PlanListAdapter adapter = new PlanListAdapter();
        InvestFundViewModel viewModel = this.getViewModel();
        FundInvestData fundInvest = this.getFundInvestValue();
        if (fundInvest != null) {
            DashboardData dashboardData = fundInvest.getDashboardData();
            if (dashboardData != null) {
                DashboardCrmData crmData = dashboardData.getCrmData();
                if (crmData != null) {
                    accounts = crmData.getAccounts();
                }
            }
        }

        if (accounts == null) {
            accounts = CollectionsKt.emptyList();
        }

        adapter.setPlanList(viewModel.filterPlans(accounts, this.getFundDetailValue()));
        // Only plan selection is handled here; the other callbacks use the listener's defaults
        adapter.setPlanSelectListener(new FlaggedItemListener<PlanListData>() {
            @Override
            public void onItemInserted(int position, PlanListData data) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, data);
            }

            @Override
            public void onItemRemoved(PlanListData data) {

                // onItemRemoved is the callback that acts on a picked plan here: it logs the click
                // and records the plan in the view model before branching.
                FinalyticHandler.trackScreenEvent(LOG_TAG,"click_select_plan_invest_fund","on_click","nter_flow","invest_fund_quote","");
                InvestFundActivity.this.getViewModel().setSelectedPlan(data);


                PlanData plan = data.getPlan();
                // areEqual treats a null plan or plan type as not "temp-plan", so those go to the
                // fund-name branch. A "temp-plan" plan is instead selected by its slot rather than
                // by asking for the fund name directly.
                if (Intrinsics.areEqual(plan != null ? plan.getPlanType() : null, "temp-plan")) {
                    ProgressListener.DefaultImpls.showProgress(InvestFundActivity.this, false, 1, null);
                    InvestFundActivity.this.getViewModel().selectPlanBySlot(data.getPlanSlot());
                } else {
                    ProgressListener.DefaultImpls.showProgress(InvestFundActivity.this, false, 1, null);
                    InvestFundViewModel viewModel = InvestFundActivity.this.getViewModel();
                    FundOverallInfoData fundDetail = InvestFundActivity.this.getFundDetailValue();
                    String shortCode = fundDetail != null ? fundDetail.getShortCode() : null;
                    if (shortCode == null) {
                        shortCode = "";
                    }

                    // Same short-code request as the dashboard observer; its result drives
                    // startTrade through the fund-name observer.
                    viewModel.checkFundName(shortCode);
                }

            }

            @Override
            public void onItemUpdated(int position, PlanListData data) {
                FlaggedItemListener.DefaultImpls.onItemUpdated(this, position, data);
            }

            @Override
            public void onFlaggedItemChanged(String flag, PlanListData data, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, data, position);
            }

            @Override
            public void onFlagRangeChanged(String flag, int positionStart, int itemCount, PlanListData data) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, positionStart, itemCount, data);
            }

            @Override
            public void onFlagChanged(String flag, PlanListData data) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, data);
            }
        });
        // Stored so the dashboard observer can replace its list later.
        this.planAdapter = adapter;
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerPlanList);
        recyclerView.setAdapter(this.planAdapter);

    }

    /**
     * Logs the slot as the event value, then opens PlanTypeIntroActivity in "add" mode with the
     * slot and the JSON form of a default-constructed PlanSelectTypeData.
     */
    private final void startAddPlan(int goalSlot) {
        FinalyticHandler.trackScreenEvent(LOG_TAG,"click_add_plan_invest_fund","on_click","nter_flow","invest_fund_quote",String.valueOf(goalSlot));
        Intent intent = new Intent(this, PlanTypeIntroActivity.class);
        intent.putExtra("mode", "add");
        intent.putExtra("goalSlot", goalSlot);
        intent.putExtra("plan_selected_type_data", JsonSerializer.toJson(new PlanSelectTypeData()));
        startActivity(intent);
    }

    private final FundOverallInfoData getFundDetailValue() {
        return (FundOverallInfoData)this.fundDetailLazy.getValue();

    }

    private final FundInvestData getFundInvestValue() {
        return (FundInvestData)this.fundInvestLazy.getValue();
    }

    private final void startTrade(PlanListData plan, OutstandingDataDAO uidData) {
        TradingTransactionDao transaction;
        // A transaction is built only when the plan and its converted transaction are both
        // non-null; otherwise TradeActivity is still started, with a null extra.
        if (plan != null && (transaction = plan.toTradingTransaction()) != null) {
            FundInvestData fundInvest = this.getFundInvestValue();
            DashboardData dashboardData;
            DashboardCrmData crmData;
            String agent;
            // Any missing link from FundInvestData to the CRM agent makes the agent "evnovel".
            if (fundInvest == null || (dashboardData = fundInvest.getDashboardData()) == null
                    || (crmData = dashboardData.getCrmData()) == null || (agent = crmData.getAgent()) == null) {
                agent = "evnovel";
            }

            transaction.setAgent(agent);
            // The transaction type and the single fund order it carries use the same value, and
            // the order is built from the uid data.
            transaction.setTransactionType("fund_quote_buy");
            transaction.setFundOrderList(CollectionsKt.listOf(new OrderTransaction[]{OrderTransactionFactory.create(uidData, "fund_quote_buy", "subscription", "CREATE")}));
        } else {
            transaction = null;
        }

        Intent intent = new Intent(this, TradeActivity.class);
        intent.putExtra("trade_transaction", transaction);
        // If TradeActivity sets a result, it comes back with request code 1001.
        this.startActivityForResult(intent, 1001);

    }
}
