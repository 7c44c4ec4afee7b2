/*
 * Shows a plan's dividend total and a divider-separated list of dividend entries in a dialog-style
 * activity. onCreate inflates the layout, then onDialogDestroyed subscribes to the view model's
 * plan-detail LiveData, and onDialogAttached wires the back arrow and asks the view model to load
 * the plan detail. Each plan-detail emission calls bindDividend, which reads the total text and
 * both lists back from the view model rather than from the emitted value. Views are found through
 * a per-activity id cache, and the view model is resolved lazily on first use.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.gifdividend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.adapter.DividendListAdapter;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.plan.OutstandingDivListDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.manager.Contextor;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GifDividendActivity extends BaseDialogActivity {
    private DividendListAdapter adapter;
    private HashMap viewCache;
    /**
     * Built on the first getViewModel call and then reused for the life of this instance.
     */
    private final Lazy viewModel;

    public GifDividendActivity() {
        final class ViewModelLazy extends Lambda<GifDividendViewModel> implements Function0<GifDividendViewModel> {
            ViewModelLazy() {
                super(0);
            }

            @Override
            public final GifDividendViewModel invoke() {
                return ViewModelProviders.of(GifDividendActivity.this).get(GifDividendViewModel.class);
            }
        }

        this.viewModel = LazyKt.lazy(new ViewModelLazy());
    }

    /**
     * Static hook the plan-detail observer uses to reach the private bindDividend.
     */
    public static final void onDividendLoaded(GifDividendActivity activity) {
        activity.bindDividend();
    }

    /**
     * Creates a new layout manager and adapter on every call, so each emission replaces the shown
     * rows with the view model's current mmList and divList.
     */
    private final void bindDividend() {
        TextView totalView = (TextView) this.findCachedViewById(ViewIds.gif_dividend_total_tv);
        totalView.setText(this.getViewModel().getTotalDividendText());
        RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(ViewIds.gif_dividend_recycler_view);
        Context context = Contextor.getInstance().getContext();
        recyclerView.setLayoutManager(new NonScrollingLayoutManager(context));
        List<OutstandingDivListDAO> mmList = this.getViewModel().getMmList();
        List<OutstandingDivListDAO> divList = this.getViewModel().getDivList();
        this.adapter = new DividendListAdapter(mmList, divList);
        recyclerView.setAdapter(this.adapter);
        // Without this guard each re-bind would stack one more divider on the list; 1 is the
        // vertical orientation constant.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        }
    }

    private final GifDividendViewModel getViewModel() {
        return (GifDividendViewModel) this.viewModel.getValue();
    }

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        Toolbar toolbar = (Toolbar) this.findCachedViewById(ViewIds.gif_dividend_toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GifDividendActivity.this.finish();
            }
        });
        this.getViewModel().loadPlanDetail();
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
        // The emitted PlanDetailDAO is ignored. With this activity as lifecycle owner, LiveData
        // delivers only while it is started and drops the observer when it is destroyed.
        this.getViewModel().getPlanDetailLiveData().observe(this, new Observer<PlanDetailDAO>() {
            @Override
            public final void onChanged(PlanDetailDAO it) {
                onDividendLoaded(GifDividendActivity.this);
            }
        });
    }

    /**
     * Checks the cache first and falls back to findViewById, storing the result. A null result is
     * stored too, but get still returns null for it, so a missing view is searched for again on
     * each call.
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
        this.setContentView(R.layout.activity_gif_dividend);
        // Observers are registered before onDialogAttached requests the load.
        this.onDialogDestroyed();
        this.onDialogAttached();
    }
}
