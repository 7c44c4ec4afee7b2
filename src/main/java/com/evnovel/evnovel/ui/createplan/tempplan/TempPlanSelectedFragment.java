/*
 * Shows two lists, one for creating a plan and one for opening an account, plus close, phone and
 * LINE links, and turns taps into navigation through a view model shared with the host activity.
 * onViewCreated first runs onTertiaryAction, which observes the view model's lists and user status
 * with the view's lifecycle. It then runs onPrimaryAction, which wires click listeners, attaches
 * the adapters and asks the view model to load both lists. Loaded lists flow back through LiveData
 * into the adapters. Row taps start PlanTypeSelectedActivity or set the view model's page. Views
 * are found through a cache cleared in onDestroyView.
 */
package com.evnovel.evnovel.ui.createplan.tempplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.api.response.user.UserStatus;
import com.evnovel.evnovel.data.internal.SimpleListDao;
import com.evnovel.evnovel.manager.analytics.AnalyticsHandler;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.ui.createplan.typeselect.PlanTypeSelectedActivity;
import com.evnovel.evnovel.ui.main.MainActivity;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TempPlanSelectedFragment extends BaseFragment {

    /**
     * Simple class name; every analytics call here uses it as the tag, and the anonymous listeners
     * read it through the static getLogTag.
     */
    private final String logTag = TempPlanSelectedFragment.class.getSimpleName();
    /**
     * Each adapter is created on the first get and then reused for the fragment object's whole
     * life, so a recreated view reattaches the same adapter and its items.
     */
    private final Lazy menuAdapterLazy = LazyKt.lazy(MenuAdapterFactory.instance);
    private final Lazy openAccountAdapterLazy = LazyKt.lazy(OpenAccountAdapterFactory.instance);

    /**
     * The cast holds because the factory only ever builds a TempPlanMenuAdapter.
     */
    private final TempPlanMenuAdapter getMenuAdapter() {
        return (TempPlanMenuAdapter) TempPlanSelectedFragment.this.menuAdapterLazy.getValue();
    }

    private final TempPlanSingleAdapter getOpenAccountAdapter() {
        return (TempPlanSingleAdapter) TempPlanSelectedFragment.this.openAccountAdapterLazy.getValue();
    }

    // Shared with the hosting activity; null when the fragment is not attached.
    private final Lazy viewModelLazy = LazyKt.lazy(new Function0<TempPlanSelectedViewModel>() {
        @Override
        public final TempPlanSelectedViewModel invoke() {
            // The lazy stores its first result, null included, so whatever getActivity returns at
            // the first getViewModel call decides the value for good; here that first call happens
            // in onTertiaryAction, after the view is created.
            final FragmentActivity activity = TempPlanSelectedFragment.this.getActivity();
            // Scoping to the activity rather than the fragment means every fragment of that
            // activity asking for this class gets the one instance, so page and status values are
            // shared with them.
            return activity != null ? ViewModelProviders.of(activity).get(TempPlanSelectedViewModel.class) : null;
        }
    });

    /**
     * May return null; every caller in this file checks before use.
     */
    public final TempPlanSelectedViewModel getViewModel() {
        return (TempPlanSelectedViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Runs after onTertiaryAction from onViewCreated, so the observers already exist when the two
     * load calls at its end publish their lists. It relies on findCachedView finding each id in
     * the inflated layout; a missing id gives null and the setOnClickListener call on it would
     * throw.
     */
    @Override
    public void onPrimaryAction() {
        super.onPrimaryAction();
        final TempPlanSelectedFragment that = this;
        String tag = logTag;

        // Recorded each time the view is set up, not once per fragment.
        AnalyticsHandler.trackCustomClickedDefault(tag, "open", "on_load", "nter_flow", "plan_or_oa");
        AppCompatImageButton btnClose = (AppCompatImageButton) this.findCachedView(ViewIds.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // After the fragment detaches, getActivity is null and the tap does nothing.
                FragmentActivity activity = that.getActivity();
                if (activity != null) {
                    activity.finish();
                }

            }
        });
        AppCompatTextView tvPhone = (AppCompatTextView) this.findCachedView(ViewIds.tvPhone);
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnalyticsHandler.trackCustomClicked(
                    getLogTag(that),
                    "click_call_examplefund",
                    "on_click",
                    "nter_flow",
                    "plan_or_oa"
                );
                dialSupport();
            }
        });
        AppCompatTextView tvLineId = (AppCompatTextView) this.findCachedView(ViewIds.tvLineId);
        tvLineId.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnalyticsHandler.trackCustomClicked(
                    getLogTag(that),
                    "click_line_examplefund_port",
                    "on_click",
                    "nter_flow",
                    "plan_or_oa"
                );
                // The URL is read from UrlConfig at click time, not when the listener is set up.
                openUrl(UrlConfig.getLineOfficialUrl());
            }
        });
        RecyclerView recyclerMenu = (RecyclerView) this.findCachedView(ViewIds.recyclerMenuCreatePlan);
        // Vertical and not reversed, so item 0 is drawn at the top.
        recyclerMenu.setLayoutManager(new LinearLayoutManager(recyclerMenu.getContext(), RecyclerView.VERTICAL, false));
        TempPlanMenuAdapter adapter = this.getMenuAdapter();
        // Only onItemUpdated has behaviour of its own; the other five callbacks forward to the
        // interface's default bodies.
        FlaggedItemListener<SimpleListDao> menuListener = new FlaggedItemListener<SimpleListDao>() {
            @Override
            public void onItemUpdated(int position, SimpleListDao data) {
                // Only the first row reacts; a tap reported for row 1 or later is ignored.
                if (position == 0) {
                    AnalyticsHandler.trackCustomClicked(
                        getLogTag(that),
                        "click_select_create_plan",
                        "on_click",
                        "nter_flow",
                        "plan_or_oa"
                    );
                    Intent intent = new Intent(TempPlanSelectedFragment.this.getActivity(), PlanTypeSelectedActivity.class);
                    // Opens the plan-type screen in "add" mode for goal slot 1; both values are
                    // fixed here.
                    intent.putExtra("mode", "add");
                    intent.putExtra("goalSlot", 1);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemInserted(int position, SimpleListDao data) {
                // Forwards to the interface's default implementation, passing this listener as the
                // receiver.
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, data);
            }

            @Override
            public void onItemRemoved(SimpleListDao data) {
                FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
            }

            @Override
            public void onFlaggedItemChanged(String flag, SimpleListDao data, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, data, position);
            }

            @Override
            public void onFlagChanged(String flag, SimpleListDao data) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, data);
            }

            @Override
            public void onFlagRangeChanged(String flag, int positionStart, int itemCount, SimpleListDao data) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, positionStart, itemCount, data);
            }
        };

        // The listener is set before the adapter is attached and before items load, so no row can
        // be tapped on an adapter that lacks a listener.
        adapter.setListener(menuListener);
        recyclerMenu.setAdapter(adapter);
        TempPlanSelectedViewModel viewModel = this.getViewModel();
        if (viewModel != null) {
            // loadMenuItems calls setValue synchronously; the observer added in onTertiaryAction
            // hands the list to the adapter once the view lifecycle is at least started.
            viewModel.loadMenuItems();
        }

        RecyclerView recyclerOpenAccount = (RecyclerView) this.findCachedView(ViewIds.recyclerMenuOpenAccount);
        recyclerOpenAccount.setLayoutManager(new LinearLayoutManager(recyclerOpenAccount.getContext(), RecyclerView.VERTICAL, false));
        TempPlanSingleAdapter adapterOpenAccount = this.getOpenAccountAdapter();
        // Mirrors the menu listener, but row 0 picks the next page from whether UserManager
        // reports an account.
        FlaggedItemListener<SimpleListDao> openAccountListener = new FlaggedItemListener<SimpleListDao>() {
            @Override
            public void onItemUpdated(int position, SimpleListDao data) {
                if (position == 0) {
                    AnalyticsHandler.trackCustomClicked(
                        getLogTag(that),
                        "click_select_oa",
                        "on_click",
                        "nter_flow",
                        "plan_or_oa"
                    );
                    UserManager userManager = UserManager.getInstance();
                    // With an account the page becomes "queue", without one "login"; if the view
                    // model is null the tap only records analytics.
                    if (userManager.hasAccount()) {
                        TempPlanSelectedViewModel viewModel = TempPlanSelectedFragment.this.getViewModel();
                        if (viewModel == null) {
                            return;
                        }
                        viewModel.setPage("queue");
                    } else {
                        TempPlanSelectedViewModel viewModel = TempPlanSelectedFragment.this.getViewModel();
                        if (viewModel == null) {
                            return;
                        }
                        viewModel.setPage("login");
                    }
                }

            }

            @Override
            public void onItemInserted(int position, SimpleListDao data) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, data);
            }

            @Override
            public void onItemRemoved(SimpleListDao data) {
                FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
            }

            @Override
            public void onFlaggedItemChanged(String flag, SimpleListDao data, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, data, position);
            }

            @Override
            public void onFlagChanged(String flag, SimpleListDao data) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, data);
            }

            @Override
            public void onFlagRangeChanged(String flag, int positionStart, int itemCount, SimpleListDao data) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, positionStart, itemCount, data);
            }
        };

        adapterOpenAccount.setListener(openAccountListener);
        recyclerOpenAccount.setAdapter(adapterOpenAccount);
        // Reuses the local from the menu section; the lazy returns the same object, so this is the
        // same view model.
        viewModel = this.getViewModel();
        if (viewModel != null) {
            viewModel.loadOpenAccountItems();
        }

    }

    /**
     * Registers observers, owned by the fragment's view, for both item lists and the user status. The
     * list observers only swap adapter items.
     */
    @Override
    public void onTertiaryAction() {
        super.onTertiaryAction();
        // Each getViewModel call returns the same cached object, so the three null checks test one
        // value.
        TempPlanSelectedViewModel planSelectedViewModel = this.getViewModel();
        if (planSelectedViewModel != null) {
            MutableLiveData<List<SimpleListDao>> menuItems = planSelectedViewModel.getMenuItemsLiveData();
            if (menuItems != null) {
                final TempPlanSelectedFragment that = this;
                // Bound to getViewLifecycleOwner, so the observer is removed when the view is
                // destroyed and a recreated view registers a fresh one without doubling callbacks.
                menuItems.observe(getViewLifecycleOwner(), new Observer<List<SimpleListDao>>() {
                    @Override
                    public final void onChanged(List<SimpleListDao> it) {
                        // Replaces the adapter's whole item list with whatever the view model last
                        // set.
                        that.getMenuAdapter().setItems(it);
                    }
                });
            }
        }

        TempPlanSelectedViewModel openAccountViewModel = this.getViewModel();
        if (openAccountViewModel != null) {
            MutableLiveData<List<SimpleListDao>> openAccountItems = openAccountViewModel.getOpenAccountItemsLiveData();
            if (openAccountItems != null) {
                final TempPlanSelectedFragment that = this;
                openAccountItems.observe(getViewLifecycleOwner(), new Observer<List<SimpleListDao>>() {
                    @Override
                    public final void onChanged(List<SimpleListDao> it) {
                        that.getOpenAccountAdapter().setItems(it);
                    }
                });
            }
        }

        TempPlanSelectedViewModel statusViewModel = this.getViewModel();
        if (statusViewModel != null) {
            MutableLiveData<UserStatus> userStatusLiveData = statusViewModel.getUserStatusLiveData();
            if (userStatusLiveData != null) {
                userStatusLiveData.observe(getViewLifecycleOwner(), new Observer<UserStatus>() {
                    @Override
                    public final void onChanged(UserStatus userStatus) {
                        // A null status is ignored. With, say, two accounts MainActivity starts
                        // with the task cleared; with zero accounts the page is set to "queue"
                        // instead.
                        if (userStatus != null) {
                            if (userStatus.getAccounts().size() > 0) {
                                Intent intent = new Intent(TempPlanSelectedFragment.this.getActivity(), MainActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                TempPlanSelectedViewModel viewModel = TempPlanSelectedFragment.this.getViewModel();
                                if (viewModel == null) {
                                    return;
                                }
                                viewModel.setPage("queue");
                            }
                        }

                    }
                });
            }
        }

    }

    /**
     * Looks up a view by id and keeps it in viewCache until clearViewCache. Returns null before
     * the view exists or after it is destroyed.
     */
    public View findCachedView(int id) {
        // The map is created on the first lookup, not at construction.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A cached null counts as a miss, so an id absent from the layout is searched again, and
        // null stored again, on every call.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_temp_plan_selected, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without clearing, lookups would hit the cache first and return views from the destroyed
        // hierarchy after the view is recreated.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered before onPrimaryAction triggers the loads.
        this.onTertiaryAction();
        this.onPrimaryAction();
    }


    @Override
    public void clearViewCache() {
        // A null map means no lookup has happened yet, so there is nothing to clear.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Maps view id to View; filled only by findCachedView.
     */
    private HashMap viewCache;

    public static final class Companion {
        public final TempPlanSelectedFragment newInstance() {
            TempPlanSelectedFragment fragment = new TempPlanSelectedFragment();
            // Arguments are an empty Bundle; nothing in this class reads them.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; it only reaches the private constructor, and the field
         * below passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public static final TempPlanSelectedFragment.Companion Companion = new TempPlanSelectedFragment.Companion(null);

    /**
     * Static accessors let the anonymous listener classes reach private members; the click
     * handlers use getLogTag for their analytics tag.
     */
    public static final String getLogTag(TempPlanSelectedFragment that) {
        return that.logTag;
    }

    public static final TempPlanMenuAdapter getMenuAdapterOf(TempPlanSelectedFragment that) {
        return that.getMenuAdapter();
    }

    public static final TempPlanSingleAdapter getOpenAccountAdapterOf(TempPlanSelectedFragment that) {
        return that.getOpenAccountAdapter();
    }


}
