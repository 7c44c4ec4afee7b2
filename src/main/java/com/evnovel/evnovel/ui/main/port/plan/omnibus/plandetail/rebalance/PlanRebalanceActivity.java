/*
 * Shows a plan's rebalance (PRA) items and a related blog list, with a button that opens the trade
 * screen prefilled for this plan. onCreate inflates the layout, logs an analytics open event,
 * registers observers in onDialogDestroyed, and then in onDialogAttached wires the toolbar and
 * rebalance button before calling fetchPlanDetail. A plan-detail emission binds the PRA list and
 * then requests the blog list. The blog result either fills the blog list or hides it, and any
 * error also hides it. The view model and the agent string are both resolved lazily.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.rebalance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.adapter.BlogAdapter;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailPRAItemDAO;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.trade.TradeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlanRebalanceActivity extends BaseDialogActivity {
    /**
     * Agent name taken from the launching intent, read once on first use.
     */
    private final Lazy agent;
    private BlogAdapter blogAdapter;
    private RebalanceAdapter praAdapter;
    /**
     * Class simple name, passed as the first argument of the analytics event in onCreate.
     */
    private final String tag;
    private HashMap viewCache;
    private final Lazy viewModel;

    public PlanRebalanceActivity() {
        String simpleName = PlanRebalanceActivity.class.getSimpleName();
        this.tag = simpleName;
        final class ViewModelLazy extends Lambda<PlanRebalanceViewModel> implements Function0<PlanRebalanceViewModel> {
            ViewModelLazy() {
                super(0);
            }

            @Override
            public final PlanRebalanceViewModel invoke() {
                return ViewModelProviders.of(PlanRebalanceActivity.this).get(PlanRebalanceViewModel.class);
            }
        }

        this.viewModel = LazyKt.lazy(new ViewModelLazy());
        final class AgentLazy extends Lambda<String> implements Function0<String> {
            AgentLazy() {
                super(0);
            }

            @Override
            public final String invoke() {
                String agentExtra = PlanRebalanceActivity.this.getIntent().getStringExtra("agent");
                // Falls back to "evnovel" when the intent carries no "agent" extra.
                if(agentExtra == null) {
                    agentExtra = "evnovel";
                }

                return agentExtra;
            }
        }

        this.agent = LazyKt.lazy(new AgentLazy());
    }

    /**
     * Static hooks that the anonymous listeners call to reach the private handlers.
     */
    public static final void onBlogLoaded(PlanRebalanceActivity activity, BlogListDAO list) {
        activity.bindBlogList(list);
    }

    public static final void onPraLoaded(PlanRebalanceActivity activity) {
        activity.bindPRAList();
    }

    public static final void onBlogEmpty(PlanRebalanceActivity activity) {
        activity.hideBlogList();
    }

    public static final void onRebalanceClicked(PlanRebalanceActivity activity) {
        activity.openTrade();
    }

    /**
     * Reached only with a non-null DAO whose blog list is non-empty, as checked by the blog
     * observer.
     */
    private final void bindBlogList(BlogListDAO list) {
        RecyclerView rvBlog = (RecyclerView) this.findCachedViewById(ViewIds.blog_rebalance_recycler_view);
        Context context = Contextor.getInstance().getContext();
        rvBlog.setLayoutManager(new BlogLayoutManager(context));
        this.blogAdapter = new BlogAdapter(list, false, false);
        rvBlog.setAdapter(this.blogAdapter);
    }

    /**
     * Runs on each plan-detail emission. Because it ends by starting the blog fetch, blogs are
     * requested only after plan detail has arrived, and once per emission.
     */
    private final void bindPRAList() {
        RecyclerView rvPra = (RecyclerView) this.findCachedViewById(ViewIds.rebalance_recycler_view);
        Context context = Contextor.getInstance().getContext();
        rvPra.setLayoutManager(new PraLayoutManager(context));
        // Without this guard each re-bind would add another divider; 1 is the vertical orientation
        // constant.
        if (rvPra.getItemDecorationCount() == 0) {
            rvPra.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        List<PlanDetailPRAItemDAO> pra = this.getViewModel().getPra();
        // A null PRA list becomes an empty one, so the adapter shows no rows instead of receiving
        // null.
        List<PlanDetailPRAItemDAO> praList = pra == null ? new ArrayList<>() : pra;

        this.praAdapter = new RebalanceAdapter(praList);
        rvPra.setAdapter(this.praAdapter);
        getViewModel().fetchBlogList();
    }

    private final String getAgent() {
        return (String) this.agent.getValue();
    }

    private final PlanRebalanceViewModel getViewModel() {
        return (PlanRebalanceViewModel) this.viewModel.getValue();
    }

    /**
     * Used both for an empty blog result and for any error from the view model.
     */
    private final void hideBlogList() {
        RecyclerView rvBlog = (RecyclerView) this.findCachedViewById(ViewIds.blog_rebalance_recycler_view);
        rvBlog.setVisibility(View.GONE);
    }

    /**
     * Fills a TradingTransactionDao from the view model's plan fields, marks it as a trade,
     * attaches the agent, and hands it to TradeActivity under the "trade_transaction" extra.
     */
    private final void openTrade() {
        Intent intent = new Intent(this, TradeActivity.class);
        // Starts out with empty fields; the setters below fill in the plan-specific values.
        TradingTransactionDao transaction = new TradingTransactionDao(null, null, null, null, null, null, null, null, null, null, null, null, 0.0, 8191, null);
        transaction.setGoalSlot(this.getViewModel().getGoalSlot());
        transaction.setPlanID(this.getViewModel().getGoalUserId());
        transaction.setPlanName(this.getViewModel().getGoalName());
        // The risk level is stored in its string form.
        transaction.setPlanRiskLevel(String.valueOf(this.getViewModel().getRiskLevel()));
        transaction.setAgentAccountID(this.getViewModel().getNomuraId());
        transaction.setTransactionType("trade");
        // This is the intent's agent extra, or "evnovel" when the extra is absent.
        transaction.setAgent(this.getAgent());
        transaction.setPlanType(this.getViewModel().getPlanType());
        transaction.setUserId(this.getViewModel().getUserId());
        intent.putExtra("trade_transaction", transaction);
        this.startActivity(intent);
    }

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        Toolbar toolbar = (Toolbar) this.findCachedViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PlanRebalanceActivity.this.finish();
            }
        });
        ((Button) this.findCachedViewById(ViewIds.rebalance_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PlanRebalanceActivity.onRebalanceClicked(PlanRebalanceActivity.this);
            }
        });
        // The plan-detail request is issued after the observers from onDialogDestroyed are already
        // in place.
        this.getViewModel().fetchPlanDetail();
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
        // The emitted value is unused; bindPRAList reads the PRA list from the view model.
        this.getViewModel().getPlanDetailLiveData().observe(this, new Observer<PlanDetailDAO>() {
            @Override
            public final void onChanged(PlanDetailDAO it) {
                onPraLoaded(PlanRebalanceActivity.this);
            }
        });
        this.getViewModel().getBlogList().observe(this, new Observer<BlogListDAO>() {
            @Override
            public final void onChanged(BlogListDAO it) {
                // A null DAO, a null blog list or an empty one all hide the blog list; only a
                // non-empty list is bound.
                if (it != null) {
                    Collection<?> blogList = it.getBlogList();
                    if (blogList != null && !blogList.isEmpty()) {
                        onBlogLoaded(PlanRebalanceActivity.this, it);
                        return;
                    }
                }
                onBlogEmpty(PlanRebalanceActivity.this);
            }
        });
        // Every error posted by the view model hides the blog list, and the PRA list stays as it
        // was bound.
        this.getViewModel().getError().observe(this, new Observer<Throwable>() {
            @Override
            public final void onChanged(Throwable it) {
                onBlogEmpty(PlanRebalanceActivity.this);
            }
        });
    }

    /**
     * Checks the cache first and falls back to findViewById, storing the result. A stored null
     * still reads as absent, so a missing view is searched for again on each call.
     */
    public View findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View)this.viewCache.get(Integer.valueOf(id));
        View view = cachedView;
        if(cachedView == null) {
            cachedView = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), cachedView);
            view = cachedView;
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rebalance);
        // Logged on every onCreate, so a recreated activity logs another open event.
        FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "nter_flow", "plan_rebalance");
        // Observers are registered first, then onDialogAttached wires the buttons and starts the
        // plan-detail fetch.
        this.onDialogDestroyed();
        this.onDialogAttached();
    }
}
