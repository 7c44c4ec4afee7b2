/*
 * Shows recommended tax-saving funds for plan creation in one RecyclerView. A tab switches between
 * SSF and RMF lists, and a radio group switches between single funds and combos. onCreate
 * registers the view-model observers, then wires the back button, tab and radio listeners, then
 * shows progress and starts the SSF load. A non-null SSF result starts the RMF load, and a
 * non-null RMF result hides progress and shows the SSF single funds. Two lazily built adapters are
 * shared between the SSF and RMF views, so each show method replaces the adapter's data and click
 * listener, and a row tap opens FundDetailActivity with that row's mstarId.
 */
package com.evnovel.evnovel.ui.createplan.landing.createplansegregate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;
import com.evnovel.evnovel.data.api.response.plan.segregate.SegregateRecommendDao;
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.base2.ProgressListener;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Screen state lives in the view model and in which tab and radio button are selected. The
 * activity itself keeps only the view cache, the lazy adapters and the log tag.
 */
public final class CreatePlanSegregateActivity extends BaseDialogActivity {

    /**
     * View cache keyed by layout id, created on the first findCachedView call.
     */
    private HashMap cachedViews;
    /**
     * Resolved on first use through ViewModelProviders, so the view model is scoped to this
     * activity and survives configuration changes.
     */
    private final Lazy viewModel;
    /**
     * Holds a TaxSavingFundAdapter, which backs both the SSF and the RMF single-fund lists.
     */
    private final Lazy ssfAdapter;
    /**
     * Holds a RecommendComboAdapter, which backs both the SSF and the RMF combo lists.
     */
    private final Lazy rmfAdapter;
    /**
     * Class simple name, passed as the first argument of every analytics call on this screen.
     */
    private final String logTag;

    public CreatePlanSegregateActivity() {
        this.viewModel = LazyKt.lazy(
                new Function0<RecommendViewModel>() {
                    @Override
                    public final RecommendViewModel invoke() {
                        return ViewModelProviders.of(CreatePlanSegregateActivity.this).get(RecommendViewModel.class);
                    }
                }
        );
        this.ssfAdapter = LazyKt.lazy(SsfAdapterInitializer.INSTANCE);
        this.rmfAdapter = LazyKt.lazy(RmfAdapterInitializer.INSTANCE);
        // Lazy readers of the launch extras; their results are not kept
        LazyKt.lazy(new Function0<String>() {
            @Override
            public final String invoke() {
                Intent intent = CreatePlanSegregateActivity.this.getIntent();
                String stringExtra = intent != null ? intent.getStringExtra("mode") : null;
                return stringExtra != null ? stringExtra : "";
            }
        });
        LazyKt.lazy(new Function0() {
            public final int getGoalSlot() {
                Intent intent = CreatePlanSegregateActivity.this.getIntent();
                return intent != null ? intent.getIntExtra("goalSlot", 1) : 1;
            }

            @Override
            public Object invoke() {
                return getGoalSlot();
            }
        });
        LazyKt.lazy(new Function0<PlanSelectTypeData>() {
            @Override
            public final PlanSelectTypeData invoke() {
                Intent intent = CreatePlanSegregateActivity.this.getIntent();
                PlanSelectTypeData data = intent != null ? (PlanSelectTypeData) intent.getParcelableExtra("plan_selected_type_data") : null;
                return data != null ? data : new PlanSelectTypeData();
            }
        });
        String simpleName = CreatePlanSegregateActivity.class.getSimpleName();
        this.logTag = simpleName;
    }

    /**
     * Static bridges that let the anonymous listeners reach private members. Each one only
     * forwards to the matching instance method.
     */
    public static final String getLogTag(CreatePlanSegregateActivity activity) {
        return activity.logTag;
    }

    public static final RecommendViewModel getViewModel(CreatePlanSegregateActivity activity) {
        return activity.obtainViewModel();
    }

    public static final void openFundDetail(CreatePlanSegregateActivity activity, String masterId) {
        activity.launchFundDetail(masterId);
    }

    public static final void displayRmfCombos(CreatePlanSegregateActivity activity) {
        activity.showRmfCombos();
    }

    public static final void displaySsfCombos(CreatePlanSegregateActivity activity) {
        activity.showSsfCombos();
    }

    public static final void displayRmfFunds(CreatePlanSegregateActivity activity) {
        activity.showRmfFunds();
    }

    public static final void displaySsfFunds(CreatePlanSegregateActivity activity) {
        activity.showSsfFunds();
    }

    /**
     * The first call builds the adapter through SsfAdapterInitializer, and later calls return that
     * same instance.
     */
    private final TaxSavingFundAdapter getSsfAdapter() {
        return (TaxSavingFundAdapter) ssfAdapter.getValue();
    }

    /**
     * The first call builds the adapter through RmfAdapterInitializer, and later calls return that
     * same instance.
     */
    private final RecommendComboAdapter getRmfAdapter() {
        return (RecommendComboAdapter) rmfAdapter.getValue();
    }

    private final RecommendViewModel obtainViewModel() {
        return (RecommendViewModel) viewModel.getValue();
    }

    /**
     * Passes the id under fundId with fromSpace set to false. Callers turn a missing id into an
     * empty string, and that empty string is passed on as is.
     */
    private final void launchFundDetail(String masterId) {
        Intent intent = new Intent(this, FundDetailActivity.class);
        intent.putExtra("fundId", masterId);
        intent.putExtra("fromSpace", false);
        startActivity(intent);
    }

    /**
     * Shows RMF combos. It sets a fresh linear layout manager, loads the view model's RMF combo
     * list into the shared combo adapter, replaces the adapter's listener, then attaches the
     * adapter.
     */
    private final void showRmfCombos() {
        RecyclerView rvCreatePlanSegregate = (RecyclerView) findCachedView(ViewIds.rvCreatePlanSegregate);
        rvCreatePlanSegregate.setLayoutManager(new LinearLayoutManager(this));
        RecommendComboAdapter adapter = getRmfAdapter();
        adapter.setListData(obtainViewModel().getRmfCombos());
        // Only onItemRemoved does work here: it logs click_open_rmf_rec with the fund name, then
        // opens that fund's detail. The other callbacks defer to the interface defaults.
        adapter.setFundListener(new FlaggedItemListener<TaxSavingFundRecommendDao>() {
            @Override
            public void onFlagChanged(String flag, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
            }

            @Override
            public void onFlaggedItemChanged(String flag, TaxSavingFundRecommendDao item, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
            }

            @Override
            public void onItemUpdated(int position, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onItemUpdated(this, position, item);
            }

            @Override
            public void onItemRemoved(TaxSavingFundRecommendDao newItem) {
                FinalyticHandler.fundCustomClickedWithLabel(
                        CreatePlanSegregateActivity.getLogTag(CreatePlanSegregateActivity.this),
                        "click_open_rmf_rec",
                        "on_click",
                        "nter_flow",
                        "plan_create_sg",
                        newItem != null ? newItem.getFundName() : null
                );

                CreatePlanSegregateActivity activity = CreatePlanSegregateActivity.this;
                String mstarId = newItem != null ? newItem.getMstarId() : null;
                // A null item or a null id becomes an empty string, so the detail screen still
                // launches.
                if (mstarId == null) mstarId = "";
                CreatePlanSegregateActivity.openFundDetail(activity, mstarId);
            }

            @Override
            public void onFlagRangeChanged(String flag, int start, int end, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, item);
            }

            @Override
            public void onItemInserted(int position, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
            }
        });
        rvCreatePlanSegregate.setAdapter(adapter);
    }

    /**
     * Same steps as showRmfCombos, but with the SSF combo list. Its row action opens the detail
     * without logging an analytics event.
     */
    private final void showSsfCombos() {
        RecyclerView rvCreatePlanSegregate = (RecyclerView) findCachedView(ViewIds.rvCreatePlanSegregate);
        rvCreatePlanSegregate.setLayoutManager(new LinearLayoutManager(this));
        // The combo adapter is shared with the RMF view, so the data and listener set here replace
        // the RMF ones.
        RecommendComboAdapter adapter = getRmfAdapter();
        adapter.setListData(obtainViewModel().getSsfCombos());
        adapter.setFundListener(new FlaggedItemListener<TaxSavingFundRecommendDao>() {
            @Override
            public void onFlagChanged(String flag, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
            }

            @Override
            public void onFlaggedItemChanged(String flag, TaxSavingFundRecommendDao item, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
            }

            @Override
            public void onItemUpdated(int position, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onItemUpdated(this, position, item);
            }

            @Override
            public void onItemRemoved(TaxSavingFundRecommendDao newItem) {
                CreatePlanSegregateActivity activity = CreatePlanSegregateActivity.this;
                String mstarId = newItem != null ? newItem.getMstarId() : null;
                if (mstarId == null) mstarId = "";
                CreatePlanSegregateActivity.openFundDetail(activity, mstarId);
            }

            @Override
            public void onFlagRangeChanged(String flag, int start, int end, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, item);
            }

            @Override
            public void onItemInserted(int position, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
            }
        });
        rvCreatePlanSegregate.setAdapter(adapter);
    }

    /**
     * Shows RMF single funds in the shared fund adapter. Here the row action arrives through
     * onItemUpdated, which logs click_open_rmf_rec and then opens the detail.
     */
    private final void showRmfFunds() {
        RecyclerView rvCreatePlanSegregate = (RecyclerView) findCachedView(ViewIds.rvCreatePlanSegregate);
        rvCreatePlanSegregate.setLayoutManager(new LinearLayoutManager(this));
        TaxSavingFundAdapter adapter = getSsfAdapter();
        adapter.setListData(obtainViewModel().getRmfFunds());
        adapter.setOnItemClickListener(new FlaggedItemListener<TaxSavingFundRecommendDao>() {
            @Override
            public void onFlagChanged(String flag, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
            }

            @Override
            public void onFlaggedItemChanged(String flag, TaxSavingFundRecommendDao item, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
            }

            @Override
            public void onItemUpdated(int position, TaxSavingFundRecommendDao newItem) {
                FinalyticHandler.fundCustomClickedWithLabel(
                        CreatePlanSegregateActivity.getLogTag(CreatePlanSegregateActivity.this),
                        "click_open_rmf_rec",
                        "on_click",
                        "nter_flow",
                        "plan_create_sg",
                        newItem != null ? newItem.getFundName() : null
                );

                CreatePlanSegregateActivity activity = CreatePlanSegregateActivity.this;
                String mstarId = newItem != null ? newItem.getMstarId() : null;
                if (mstarId == null) mstarId = "";
                CreatePlanSegregateActivity.openFundDetail(activity, mstarId);
            }

            @Override
            public void onItemRemoved(TaxSavingFundRecommendDao data) {
                FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
            }

            @Override
            public void onFlagRangeChanged(String flag, int start, int end, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, item);
            }

            @Override
            public void onItemInserted(int position, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
            }
        });
        rvCreatePlanSegregate.setAdapter(adapter);
    }

    /**
     * The SSF version of showRmfFunds, logging click_open_ssf_rec instead. It is also the view
     * shown once both loads have finished.
     */
    private final void showSsfFunds() {
        RecyclerView rvCreatePlanSegregate = (RecyclerView) findCachedView(ViewIds.rvCreatePlanSegregate);
        rvCreatePlanSegregate.setLayoutManager(new LinearLayoutManager(this));
        TaxSavingFundAdapter adapter = getSsfAdapter();
        adapter.setListData(obtainViewModel().getSsfFunds());
        adapter.setOnItemClickListener(new FlaggedItemListener<TaxSavingFundRecommendDao>() {
            @Override
            public void onFlagChanged(String flag, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
            }

            @Override
            public void onFlaggedItemChanged(String flag, TaxSavingFundRecommendDao item, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
            }

            @Override
            public void onItemUpdated(int position, TaxSavingFundRecommendDao newUnitData) {
                FinalyticHandler.fundCustomClickedWithLabel(
                        CreatePlanSegregateActivity.getLogTag(CreatePlanSegregateActivity.this),
                        "click_open_ssf_rec",
                        "on_click",
                        "nter_flow",
                        "plan_create_sg",
                        newUnitData != null ? newUnitData.getFundName() : null
                );

                CreatePlanSegregateActivity activity = CreatePlanSegregateActivity.this;
                String mstarId = newUnitData != null ? newUnitData.getMstarId() : null;
                if (mstarId == null) mstarId = "";
                CreatePlanSegregateActivity.openFundDetail(activity, mstarId);
            }

            @Override
            public void onItemRemoved(TaxSavingFundRecommendDao data) {
                FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
            }

            @Override
            public void onFlagRangeChanged(String flag, int start, int end, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, item);
            }

            @Override
            public void onItemInserted(int position, TaxSavingFundRecommendDao item) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
            }
        });
        rvCreatePlanSegregate.setAdapter(adapter);
    }

    /**
     * Wires the back arrow, the tab and the radio group. onCreate calls it after the observers are
     * registered and before the load starts.
     */
    @Override
    public void onDialogAttached() {
        ((AppCompatImageView) findCachedView(ViewIds.ivCreatePlanBackToolbar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CreatePlanSegregateActivity.this.onBackPressed();
            }
        });

        ((TabLayout) findCachedView(ViewIds.tabCreatePlanSegregate)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A null tab, or any position other than 0, is treated as RMF, and position 0 is
                // SSF. After either branch the single-fund button is checked. If combos were
                // checked before, that change fires the radio listener, which shows the same fund
                // list again.
                if (tab == null || tab.getPosition() != 0) {
                    FinalyticHandler.trackCustomClicked(
                            CreatePlanSegregateActivity.getLogTag(CreatePlanSegregateActivity.this),
                            "click_tab_rmf_rec",
                            "on_click",
                            "nter_flow",
                            "plan_create_sg"
                    );

                    CreatePlanSegregateActivity.displayRmfFunds(CreatePlanSegregateActivity.this);

                } else {
                    FinalyticHandler.trackCustomClicked(
                            CreatePlanSegregateActivity.getLogTag(CreatePlanSegregateActivity.this),
                            "click_tab_ssf_rec",
                            "on_click",
                            "nter_flow",
                            "plan_create_sg"
                    );

                    CreatePlanSegregateActivity.displaySsfFunds(CreatePlanSegregateActivity.this);
                }
                ((RadioButton) CreatePlanSegregateActivity.this.findCachedView(ViewIds.rbSingleFund)).setChecked(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });


        ((RadioGroup) findCachedView(ViewIds.rgCreatePlanSegregate))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(RadioGroup group, int checkedId) {
                        TabLayout tabCreatePlanSegregate = (TabLayout) findCachedView(ViewIds.tabCreatePlanSegregate);
                        // The tab position picks SSF (0) or RMF (any other position). The
                        // single-fund button picks funds, and any other checked button picks
                        // combos. Example: tab 1 with the other button checked shows RMF combos.
                        if (tabCreatePlanSegregate.getSelectedTabPosition() != 0) {
                            RadioButton rbSingleFund = (RadioButton) findCachedView(ViewIds.rbSingleFund);
                            if (rbSingleFund.isChecked())
                                CreatePlanSegregateActivity.displayRmfFunds(CreatePlanSegregateActivity.this);
                            else
                                CreatePlanSegregateActivity.displayRmfCombos(CreatePlanSegregateActivity.this);

                        } else {
                            RadioButton rbSingleFund = (RadioButton) findCachedView(ViewIds.rbSingleFund);
                            if (rbSingleFund.isChecked())
                                CreatePlanSegregateActivity.displaySsfFunds(CreatePlanSegregateActivity.this);
                            else CreatePlanSegregateActivity.displaySsfCombos(CreatePlanSegregateActivity.this);
                        }
                    }
                });
    }

    @Override
    public void onDialogDetached() {
        // Shows progress before the first load. It is hidden either by the RMF result observer or
        // by the error observer.
        ProgressListener.DefaultImpls.showProgress(this, false, 1, null);
        // Starts the load chain; the SSF result observer then calls loadRmfPlan.
        obtainViewModel().loadSsfPlan();
    }

    /**
     * Registers three observers tied to this activity's lifecycle. onCreate calls this first, so
     * the observers are in place before onDialogDetached starts the SSF load.
     */
    @Override
    public void onDialogDestroyed() {
        obtainViewModel().getSsfResult().observe(this, new Observer<SegregateRecommendDao>() {
            @Override
            public final void onChanged(SegregateRecommendDao it) {
                // Null values are ignored. Each non-null SSF result starts another RMF load.
                if (it != null) {
                    CreatePlanSegregateActivity.getViewModel(CreatePlanSegregateActivity.this).loadRmfPlan();
                }
            }
        });
        obtainViewModel().getRmfResult().observe(this, new Observer<SegregateRecommendDao>() {
            @Override
            public final void onChanged(SegregateRecommendDao it) {
                // Only a non-null RMF result ends loading and shows the SSF single funds.
                if (it != null) {
                    CreatePlanSegregateActivity.this.dismissProgress();
                    CreatePlanSegregateActivity.displaySsfFunds(CreatePlanSegregateActivity.this);
                }
            }
        });
        obtainViewModel().getErrorResponseLiveData().observe(this, new Observer<BaseErrorResponse>() {
            @Override
            public final void onChanged(BaseErrorResponse baseErrorResponse) {
                // Any error emission, including a null one, hides progress and shows no list.
                CreatePlanSegregateActivity.this.dismissProgress();
            }
        });
    }

    // Looks a view up by id once and keeps it for later calls
    public View findCachedView(int id) {
        // The map is created on the first lookup.
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View view = (View) cachedViews.get(id);
        // A null lookup result is stored but still reads as a miss, so an id with no view is
        // looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_plan_segregate);

        // Logs the screen-open event before any loading starts.
        FinalyticHandler.trackCustomClicked(
                logTag,
                "open",
                "on_load",
                "nter_flow",
                "plan_create_sg"
        );

        // Order matters here: observers first, then listeners, then the load that shows progress.
        onDialogDestroyed();
        onDialogAttached();
        onDialogDetached();
    }
}
