/*
 * Shows the signed-in user's followed funds in a list, or a register and sign-in panel when no one
 * is logged in, and lets the list be reordered and funds removed in an edit mode. A lazily created
 * FollowingFundViewModel does the fetching and saving. The fragment observes four of its LiveData
 * streams (watchlist, watchlist error, updated-at, sort error) and responds by binding the list,
 * showing the error layout or opening a dialog. onViewCreated registers the observers and wires
 * the views; onResume then resets to normal mode and starts a fetch. The editMode flag is shared
 * by the edit toggle, the drag callback, bindWatchlist and onPause, and the view model's selected
 * id carries the list's last update time into every save.
 */
package com.evnovel.evnovel.ui.main.followingfund;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.activity.SearchActivity;
import com.evnovel.evnovel.activity.webView.LoginActivity;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.callback.PositionListener;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.dialog.DialogListener;
import com.evnovel.evnovel.dialog.OptionalRefreshDialog;
import com.evnovel.evnovel.dialog.TitledDialogFragment;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistAsset;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistData;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.scroll.ItemMoveSwipeCallback;
import com.evnovel.evnovel.scroll.SwipeListener;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;
import com.evnovel.evnovel.util.format.DateUtils;
import com.google.android.material.snackbar.Snackbar;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Lists the funds the signed-in user follows; in edit mode the list can be reordered and funds unfollowed.
 */
public final class FollowingFundFragment extends BaseFragment implements SwipeListener {

    /**
     * Shared entry point for creating the fragment; each create() call returns a new instance with
     * default state.
     */
    public static final Factory factory = new Factory();
    /**
     * Used as the screen tag in every analytics event this fragment sends.
     */
    private static final String logTag = FollowingFundFragment.class.getSimpleName();
    /**
     * applyMode compares its argument with these two keys using Objects.equals; any other string
     * leaves editMode as it was.
     */
    private final String editModeKey = "EDIT_MODE";
    private final String normalModeKey = "NORMAL_MODE";
    /**
     * Stays null until onPrimaryAction runs for a logged-in user, which is why every use below
     * checks it for null first.
     */
    private FollowingFundAdapter adapter;
    /**
     * False by default. The edit toggle flips it, applyMode sets it, and bindWatchlist, onPause
     * and onItemSwiped read it.
     */
    private boolean editMode;
    /**
     * The most recent unfollow snackbar, kept so that onPause and the edit toggle can dismiss it
     * before the order is saved.
     */
    private Snackbar undoSnackbar;
    /**
     * Attached to the list in onPrimaryAction; onItemSwiped uses it to start a drag.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Stays true until the first bindWatchlist call. An empty first result sends the parent to
     * another position instead of showing the empty state.
     */
    private boolean firstLoad = true;

    /**
     * Created on the first getViewModel call, through ViewModelProviders scoped to this fragment,
     * so the same instance survives configuration changes.
     */
    private final Lazy<FollowingFundViewModel> viewModel = LazyKt.lazy(new ViewModelInitializer());

    public static final class Factory {
        private Factory() {

        }

        public final FollowingFundFragment create() {
            return new FollowingFundFragment();
        }
    }

    /**
     * The initializer the Lazy runs once to obtain the fragment-scoped view model.
     */
    final class ViewModelInitializer implements Function0<FollowingFundViewModel> {

        @Override
        public final FollowingFundViewModel invoke() {
            return ViewModelProviders.of(FollowingFundFragment.this).get(FollowingFundViewModel.class);
        }
    }

    /**
     * Inflates without attaching to the container; views are then looked up through
     * findCachedView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(com.evnovel.evnovel.R.layout.fragment_following_fund, container, false);
    }

    // Looks views up once and keeps them until the view cache is cleared.
    public View findCachedView(int id) {
        View cachedView;
        // The map is created on the first lookup, after a fresh fragment or after a destroyed
        // view.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view;
        // A stored null is treated as a miss, so an id that was not found in the layout is looked
        // up again on every call.
        if ((view = this.viewCache.get(id)) == null) {
            View root = this.getView();
            // Before onCreateView, or after the view is destroyed, there is no root; nothing is
            // cached, so a later call can still find the view.
            if (root == null) {
                return null;
            }

            cachedView = root.findViewById(id);
            this.viewCache.put(id, cachedView);
        } else {
            cachedView = view;
        }

        return cachedView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a recreated view hierarchy would be served views from the destroyed one.
        this.clearViewCache();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Logged-out users have no adapter or list, so nothing is dismissed or saved.
        if(getViewModel().isUserLoggedIn()){

            Snackbar snackbar = this.undoSnackbar;
            if (snackbar != null) {
                snackbar.dismiss();
            }
            // The spinner stays up until onResume hides it.
            this.showLoading();
            // The order is saved only if the fragment is paused mid-edit, and it goes through
            // saveSortOrder rather than the sortWatchlist call used by the toggle.
            if(editMode) {
                List<String> subjectIds;
                FollowingFundAdapter currentAdapter = this.adapter;
                if (currentAdapter != null) {
                    List<WatchlistAsset> assets = currentAdapter.getFollowFundList();
                    if (assets != null) {
                        // Assets with ids "x", null and "z" give ["x", "z"]; a missing id is
                        // dropped and the remaining order is kept.
                        subjectIds = new ArrayList<>();
                        for (WatchlistAsset asset : assets) {
                            String subjectId = asset.getSubjectId();
                            if (subjectId != null) {
                                subjectIds.add(subjectId);
                            }
                        }
                    } else {
                        subjectIds = Collections.emptyList();
                    }
                } else {
                    subjectIds = Collections.emptyList();
                }
                // The selected id holds the epoch seconds of the list's last update, taken from
                // the watchlist or updated-at stream.
                this.getViewModel().saveSortOrder("fund", this.getViewModel().getSelectedId(), subjectIds);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the spinner that onPause may have left up, then applyMode clears edit mode and
        // refetches if an account exists.
        hideLoading();
        applyMode(normalModeKey);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered against the view lifecycle before the list and buttons are
        // wired; the first fetch only comes later, from onResume.
        this.onTertiaryAction();
        this.onPrimaryAction();
    }

    @Override
    public void onPrimaryAction() {
        super.onPrimaryAction();
        if(getViewModel().isUserLoggedIn()){
            // Each call builds a new adapter and passes it this fragment, which implements
            // SwipeListener.
            FollowingFundAdapter adapter = this.adapter = new FollowingFundAdapter(this);
            ItemMoveSwipeCallback callback = new ItemMoveSwipeCallback(adapter);
            // The touch helper wraps an ItemMoveSwipeCallback around the adapter, so drag and
            // swipe gestures are routed through the adapter.
            ItemTouchHelper touchHelper = this.touchHelper = new ItemTouchHelper(callback);


            touchHelper.attachToRecyclerView((RecyclerView)this.findCachedView(ViewIds.rvFollowFund));
            // Only onItemUpdated has its own behaviour here; every other callback falls through to
            // the interface defaults.
            adapter.setItemClickListener(new FlaggedItemListener<WatchlistAsset>() {
                @Override
                public void onFlagChanged(String flagId, WatchlistAsset data) {
                    FlaggedItemListener.FlaggedItemListenerDefaults.onFlagChanged(this, flagId, data);
                }

                @Override
                public void onFlaggedItemChanged(String flagId, WatchlistAsset data, int position) {
                    FlaggedItemListener.FlaggedItemListenerDefaults.onFlaggedItemChanged(this, flagId, data, position);
                }

                @Override
                public void onItemUpdated(int position, WatchlistAsset data) {
                    String tag = FollowingFundFragment.logTag;
                    String subjectName;
                    // The fund name is sent to analytics, or "" when the item or its name is
                    // missing.
                    if (data == null || (subjectName = data.getSubjectName()) == null) {
                        subjectName = "";
                    }

                    FinalyticHandler.trackFundCustomClicked(tag, "click_open_fund_following_funds", "on_click", "fq_flow", subjectName);
                    Intent intent = new Intent(FollowingFundFragment.this.getActivity(), FundDetailActivity.class);
                    // The detail screen receives the subject id as "fundId" and fromSpace false.
                    intent.putExtra("fundId", data != null ? data.getSubjectId() : null);
                    intent.putExtra("fromSpace", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Activity activity = FollowingFundFragment.this.getActivity();
                    activity.startActivity(intent);
                }

                @Override
                public void onItemRemoved(WatchlistAsset data) {
                    FlaggedItemListener.FlaggedItemListenerDefaults.onItemRemoved(this, data);
                }

                @Override
                public void onFlagRangeChanged(String flagId, int selectedFrom, int selectedPosition, WatchlistAsset data) {
                    FlaggedItemListener.FlaggedItemListenerDefaults.onFlagRangeChanged(this, flagId, selectedFrom, selectedPosition, data);
                }

                @Override
                public void onItemInserted(int position, WatchlistAsset data) {
                    FlaggedItemListener.FlaggedItemListenerDefaults.onItemInserted(this, position, data);
                }
            });
            // Called with the asset, its position and an unfollow flag; see UnfollowHandler.
            adapter.setCallbackDeleteFund(new UnfollowHandler());
            RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.rvFollowFund);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // The search icon, the edit toggle, the empty-state button and the retry button all
            // use single-click listeners that accept Kotlin function objects.
            ViewClickExtensionsKt.setOnSingleClickListener((ImageView)this.findCachedView(ViewIds.ivFundSearch), new SearchClickHandler());
            ViewClickExtensionsKt.setOnSingleClickListener((LinearLayoutCompat)this.findCachedView(ViewIds.btnEditFollowFund), new EditToggleHandler());
            View containerView = this.findCachedView(ViewIds.layoutEmptyState);
            // The empty-state and retry buttons are looked up inside their container layouts, not
            // through the view cache.
            ViewClickExtensionsKt.setOnSingleClickListener((AppCompatButton)containerView.findViewById(ViewIds.btnWatchlistEmptyState), new EmptyStateClickHandler());
            containerView = this.findCachedView(ViewIds.layoutErrorRefresh);
            ViewClickExtensionsKt.setOnSingleClickListener((LinearLayoutCompat)containerView.findViewById(ViewIds.btnPositiveError), new RetryClickHandler());
        } else {
            // Logged-out branch: only the register panel is shown and wired, so adapter and
            // touchHelper stay null.
            View registerLayout = this.findCachedView(ViewIds.layoutRegister);
            registerLayout.setVisibility(View.VISIBLE);
            ((AppCompatButton)this.findCachedView(ViewIds.btnNotLoginRegister)).setOnClickListener (new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                openLogin("register");
                }
            });
            ((AppCompatButton)this.findCachedView(ViewIds.btnNotLoginSignIn)).setOnClickListener (new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    openLogin("login");
                }
            });
        }

    }

    @Override
    public void onTertiaryAction() {
        // Each watchlist result hides the spinner, records its update time and binds the list.
        this.getViewModel().getWatchlistLiveData().observe(this.getViewLifecycleOwner(), new Observer<WatchlistData>() {
            @Override
            public final void onChanged(WatchlistData it) {
                hideLoading();
                // The updatedAt text is parsed as a UTC timestamp with a literal 'Z' suffix into
                // epoch seconds, which later saves send back as the selected id.
                getViewModel().setSelectedId(DateUtils.parseToEpochSeconds(it.getUpdatedAt(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                bindWatchlist(it);
            }
        });
        // A fetch failure only shows the retry layout; the list keeps whatever was bound before.
        this.getViewModel().getWatchlistErrorLiveData().observe(this.getViewLifecycleOwner(), new Observer<BaseErrorResponse>() {
            @Override
            public final void onChanged(BaseErrorResponse it) {
                hideLoading();
                View errorLayout = findCachedView(ViewIds.layoutErrorRefresh);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
        // Emits after a successful sort. The new update time is stored and the UI leaves edit
        // mode; the editMode flag was already cleared by the toggle.
        this.getViewModel().getUpdatedAtLiveData().observe(this.getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public final void onChanged(Long it) {
                FollowingFundViewModel currentViewModel = getViewModel();
                currentViewModel.setSelectedId(it);
                applyEditModeUi(false);
            }
        });
        // Errors are ignored while the fragment is not visible. Code "08" opens the refresh
        // dialog, and any other code opens the save-failed dialog.
        this.getViewModel().getSortErrorLiveData().observe(this.getViewLifecycleOwner(), new Observer<BaseErrorResponse>() {
            @Override
            public final void onChanged(BaseErrorResponse it) {
                if (isVisible()) {
                    if (Objects.equals(it.getErrorCode(), "08")) {
                        showRefreshDialog();
                    } else {
                        showSaveFailedDialog();
                    }

                }
            }
        });
    }

    /**
     * Switches between the filled list and the empty handling, depending on whether the data has
     * any assets.
     */
    private final void bindWatchlist(WatchlistData watchlistList) {
        Collection<WatchlistAsset> assets = watchlistList.getAssets();
        if (!(assets == null || assets.isEmpty())) {
            FinalyticHandler.trackCustomClicked(logTag,"open","on_load","nter_flow","following_funds");
            View emptyStateLayout = this.findCachedView(ViewIds.layoutEmptyState);
            emptyStateLayout.setVisibility(View.GONE);
            // After any non-empty bind, a later empty result shows the empty state instead of
            // redirecting the parent.
            this.firstLoad = false;
            List<WatchlistAsset> assetList = watchlistList.getAssets();
            if (assetList != null) {
                FollowingFundAdapter currentAdapter = this.adapter;
                if (currentAdapter != null) {
                    // A copy is handed over, so later removals or undo inserts in the adapter's
                    // list leave the WatchlistData's list untouched.
                    currentAdapter.setFollowFundList(new ArrayList<>(assetList));
                }
            }

            // Reapplies the current mode, so a refetch that happens during edit mode keeps the
            // edit look.
            this.applyEditModeUi(this.editMode);
        } else {
            // First empty result: the parent, if it is a PositionListener, is moved to position 1
            // and the empty layout is not shown. Later empty results show it.
            if (this.firstLoad) {
                this.firstLoad = false;
                Fragment parentFragment = this.getParentFragment();
                if (!(parentFragment instanceof PositionListener)) {
                    parentFragment = null;
                }

                PositionListener positionListener = (PositionListener)parentFragment;
                if (positionListener != null) {
                    positionListener.onPositionChanged(1);
                }
            } else {
                View emptyStateLayout = this.findCachedView(ViewIds.layoutEmptyState);
                emptyStateLayout.setVisibility(View.VISIBLE);
            }

            // This event is sent for an empty list both on the first load and on later loads.
            FinalyticHandler.trackCustomClicked(logTag,"open","on_load","fq_flow","empty_following_fund");
        }

    }

    private final FollowingFundViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    /**
     * Does nothing without an account. Otherwise it hides the register panel, sets editMode from
     * the key, shows the spinner and fetches; the result arrives through the watchlist observer.
     */
    private final void applyMode(String mode) {
        AuthManager manager = AuthManager.getInstance();
        if(manager.hasAccount()){
            View registerLayout = this.findCachedView(ViewIds.layoutRegister);
            registerLayout.setVisibility(View.GONE);
            if (Objects.equals(mode, this.normalModeKey)) {
                this.editMode = false;
            } else if (Objects.equals(mode, this.editModeKey)) {
                this.editMode = true;
            }

            showLoading();
            getViewModel().fetchWatchlist("fund");
        }
    }

    private final void hideLoading() {
        View view = this.findCachedView(ViewIds.layoutLoading);
        view.setVisibility(View.GONE);
        view = (AVLoadingIndicatorView)this.findCachedView(ViewIds.aviProgressLoading);
        // The indicator is only animated out if it is currently on screen, which avoids replaying
        // the hide animation.
        if (view.isShown()) {
            ((AVLoadingIndicatorView)this.findCachedView(ViewIds.aviProgressLoading)).smoothToHide();
        }

    }

    /**
     * The mode string both selects the analytics event and is passed to LoginActivity as "mode".
     */
    private final void openLogin(String mode) {
        if(Objects.equals(mode,"register")){
            FinalyticHandler.trackCustomClicked(logTag,"click_register_follow_fund_in_search","on_click","auth_flow",null);
        } else if(Objects.equals(mode,"login")){
            FinalyticHandler.trackCustomClicked(logTag,"click_login","on_click","auth_flow",null);
        }

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("mode", mode);
        FragmentActivity activity = FollowingFundFragment.this.getActivity();
        if (activity != null) {
            // Started from the hosting activity with request code 1111, so the result is delivered
            // to the activity's onActivityResult and not to this fragment's.
            activity.startActivityForResult(intent, 1111);
        }

    }

    private final void openSearch() {
        FinalyticHandler.trackCustomClicked(logTag,"click_search_from_fund","on_click","app_flow",null);
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // reqPosition 1 is passed to the search screen.
        intent.putExtra("reqPosition", 1);
        startActivity(intent);
    }

    /**
     * Sets the adapter's edit flag, redraws all rows and restyles the toggle button: "complete"
     * with a yellow border in edit mode, "edit" with a grey border otherwise.
     */
    private final void applyEditModeUi(boolean isEditMode) {
        FollowingFundAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setEditMode(isEditMode);
        }

        RecyclerView.Adapter<?> recyclerAdapter = this.adapter;
        if (recyclerAdapter != null) {
            // A full redraw lets every row pick up the changed edit flag.
            recyclerAdapter.notifyDataSetChanged();
        }

        Drawable background = null;
        LinearLayoutCompat editButton;
        Context context;
        if (isEditMode) {
            FinalyticHandler.trackCustomClicked(logTag,"click_edit_following_funds","on_click","fq_flow",null);
            TextView editLabel = (AppCompatTextView)this.findCachedView(ViewIds.tvEditFollowFund);
            editLabel.setText(this.getString(com.evnovel.evnovel.R.string.complete));
            ((AppCompatTextView)this.findCachedView(ViewIds.tvEditFollowFund)).setCompoundDrawablesWithIntrinsicBounds(com.evnovel.evnovel.R.drawable.ic_check_circle_grey_14, 0, 0, 0);
            ((AppCompatTextView)this.findCachedView(ViewIds.tvEditFollowFund)).setCompoundDrawablePadding(4);
            editButton = (LinearLayoutCompat)this.findCachedView(ViewIds.btnEditFollowFund);
            // Without a context, the background falls back to null, which clears the button
            // background.
            context = this.getContext();
            if (context != null) {
                background = ContextCompat.getDrawable(context, com.evnovel.evnovel.R.drawable.button_round_border_yellow);
            }

            editButton.setBackground(background);
        } else {
            List<WatchlistAsset> followFunds;
            FollowingFundAdapter listAdapter = this.adapter;
            if (listAdapter != null) {
                followFunds = listAdapter.getFollowFundList();
            } else {
                followFunds = null;
            }

            // Passing a new WatchlistData relies on it carrying no assets, so that bindWatchlist
            // takes its empty branch; once a list has been bound, firstLoad is false and the empty
            // layout appears.
            if(!(followFunds !=null && !followFunds.isEmpty())){
                // Every fund was unfollowed: show the empty state.
                bindWatchlist(new WatchlistData());
                return;
            }

            // This event is sent when leaving edit mode with at least one fund left.
            FinalyticHandler.trackCustomClicked(logTag,"click_finish_edit_following_funds","on_click","fq_flow",null);
            TextView editLabel = (AppCompatTextView)this.findCachedView(ViewIds.tvEditFollowFund);
            editLabel.setText(this.getString(com.evnovel.evnovel.R.string.edit));
            ((AppCompatTextView)this.findCachedView(ViewIds.tvEditFollowFund)).setCompoundDrawablesWithIntrinsicBounds(com.evnovel.evnovel.R.drawable.ic_edit_value, 0, 0, 0);
            ((AppCompatTextView)this.findCachedView(ViewIds.tvEditFollowFund)).setCompoundDrawablePadding(4);
            editButton = (LinearLayoutCompat)this.findCachedView(ViewIds.btnEditFollowFund);
            context = this.getContext();
            if (context != null) {
                background = ContextCompat.getDrawable(context, com.evnovel.evnovel.R.drawable.button_round_border_grey);
            }

            editButton.setBackground(background);
        }

    }

    /**
     * Shown for sort error code "08". It cannot be cancelled, and its button dismisses it and
     * calls applyMode with the edit key, which refetches the list while staying in edit mode.
     */
    private final void showRefreshDialog() {
        OptionalRefreshDialog.Builder builder = new OptionalRefreshDialog.Builder();
        String text = this.getString(com.evnovel.evnovel.R.string.txt_watchlist_dialog_title);
        builder.setTitle(text);
        text = this.getString(com.evnovel.evnovel.R.string.txt_watchlist_dialog_detail);
        builder.setMessage(text);
        builder.setIconResId(com.evnovel.evnovel.R.drawable.ic_exclamation_circle_red_40);
        text = this.getString(com.evnovel.evnovel.R.string.txt_watchlist_dialog_refresh);
        builder.setButtonText(text);
        builder.setCancelable(false);
        builder.setButtonIconResId(com.evnovel.evnovel.R.drawable.ic_sync_black_18);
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

                FollowingFundFragment.this.applyMode(FollowingFundFragment.this.editModeKey);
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
            public void onButtonAction(int buttonAction, Dialog dialog) {
                DialogListener.DefaultImpls.onButtonAction(this, buttonAction, dialog);
            }
        });
        // Shown through the child fragment manager, so it is tied to this fragment's lifecycle.
        builder.build().show(this.getChildFragmentManager(), "Error Dialog");
    }

    /**
     * Shown for any sort error other than "08". The positive button retries the save with the
     * current adapter order.
     */
    private final void showSaveFailedDialog() {
        TitledDialogFragment.Builder builder = new TitledDialogFragment.Builder();
        String text = this.getString(com.evnovel.evnovel.R.string.txt_watchlist_dialog_title_save_not_success);
        builder.setTitle(text);
        text = this.getString(com.evnovel.evnovel.R.string.txt_watchlist_dialog_detail_save_again);
        builder.setMessage(text);
        builder.setIconResId(com.evnovel.evnovel.R.drawable.ic_circle_close_red_48);
        text = this.getString(com.evnovel.evnovel.R.string.txt_watchlist_dialog_btn_save_again);
        builder.setPositiveButtonText(text);
        text = this.getString(com.evnovel.evnovel.R.string.txt_watchlist_dialog_cancel_edit);
        builder.setNegativeButtonText(text);
        builder.setCancelable(false);
        builder.setListener(new DialogListener() {
            @Override
            public void onShow(View view) {
                DialogListener.DefaultImpls.onShow(this, view);
            }

            @Override
            public void onShowWithDialog(View view, Dialog dialog) {
                // When the dialog reports onShowWithDialog, it is dismissed and applyMode returns
                // to normal mode with a refetch.
                if (dialog != null) {
                    dialog.dismiss();
                }

                FollowingFundFragment.this.applyMode(FollowingFundFragment.this.normalModeKey);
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

                // The retry is sent only if an account still exists. It builds the same null-free
                // id list as the edit toggle and calls sortWatchlist, so success again arrives
                // through the updated-at observer.
                AuthManager manager = AuthManager.getInstance();
                if(manager.hasAccount()) {

                    FollowingFundAdapter currentAdapter = FollowingFundFragment.this.adapter;
                    List<String> subjectIds;
                    if (currentAdapter != null) {
                        List<WatchlistAsset> assets = currentAdapter.getFollowFundList();
                        if (assets != null) {
                            subjectIds = new ArrayList<>();
                            for (WatchlistAsset asset : assets) {
                                String subjectId = asset.getSubjectId();
                                if (subjectId != null) {
                                    subjectIds.add(subjectId);
                                }
                            }
                        } else {
                            subjectIds = Collections.emptyList();
                        }
                    } else {
                        subjectIds = Collections.emptyList();
                    }

                    FollowingFundViewModel vm = FollowingFundFragment.this.getViewModel();
                    vm.sortWatchlist("fund", FollowingFundFragment.this.getViewModel().getSelectedId(), subjectIds);
                }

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
            public void onButtonAction(int buttonAction, Dialog dialog) {
                DialogListener.DefaultImpls.onButtonAction(this, buttonAction, dialog);
            }
        });
        builder.build().show(this.getChildFragmentManager(), "Error Dialog");
    }

    private final void showLoading() {
        View view = this.findCachedView(ViewIds.layoutLoading);
        view.setVisibility(View.VISIBLE);
        view = (AVLoadingIndicatorView)this.findCachedView(ViewIds.aviProgressLoading);
        // The indicator is only animated in if it is not already on screen.
        if (!view.isShown()) {
            ((AVLoadingIndicatorView)this.findCachedView(ViewIds.aviProgressLoading)).smoothToShow();
        }

    }

    /**
     * Maps view id to view. It is null until the first lookup and is emptied, not dropped, by
     * clearViewCache.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Adapts the search icon click to the Kotlin Function1 form that setOnSingleClickListener
     * expects.
     */
    final class SearchClickHandler implements Function1<View, Unit> {

        public final void onSearchClick(View it) {
            openSearch();
        }

        @Override
        public Unit invoke(View it) {
            this.onSearchClick(it);
            return Unit.INSTANCE;
        }
    }

    /**
     * Receives (asset, position, flag) from the adapter. When the flag is false nothing happens;
     * when it is true, a snackbar with an undo action is shown.
     */
    final class UnfollowHandler implements Function3<WatchlistAsset, Integer, Boolean, Unit> {

        public final void onUnfollow(final WatchlistAsset data, final int position, boolean isUnfollow) {
            if(isUnfollow){
                Context context = FollowingFundFragment.this.getContext();
                if (context != null) {
                    // Created with -2, which is Snackbar.LENGTH_INDEFINITE; setDuration below
                    // replaces this with 5000 ms.
                    Snackbar snackbar = Snackbar.make(FollowingFundFragment.this.findCachedView(ViewIds.viewSnackBarAnchor), FollowingFundFragment.this.getString(com.evnovel.evnovel.R.string.txt_watchlist_unfollow) + " " + data.getSubjectName(), -2);
                    snackbar.setAction(FollowingFundFragment.this.getString(com.evnovel.evnovel.R.string.txt_watchlist_undo), new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            FollowingFundAdapter currentAdapter = FollowingFundFragment.this.adapter;
                            if (currentAdapter != null) {
                                List<WatchlistAsset> followFunds = currentAdapter.getFollowFundList();
                                if (followFunds != null) {
                                    // Puts the asset back at the index it had. If it was taken out
                                    // at index 2 of [A, B, C, D], the list [A, B, D] becomes [A,
                                    // B, C, D] again.
                                    followFunds.add(position, data);
                                }
                            }

                            RecyclerView.Adapter<?> recyclerAdapter = FollowingFundFragment.this.adapter;
                            if (recyclerAdapter != null) {
                                // Redraws every row, because the insert changed the adapter's list
                                // directly.
                                recyclerAdapter.notifyDataSetChanged();
                            }

                        }
                    });
                    snackbar.setActionTextColor(ContextCompat.getColor(context, com.evnovel.evnovel.R.color.orange_exclusive));
                    snackbar.setTextColor(ContextCompat.getColor(context, com.evnovel.evnovel.R.color.white));
                    snackbar.setAnchorView(FollowingFundFragment.this.findCachedView(ViewIds.viewSnackBarAnchor));
                    // Stored before showing, so that onPause and the edit toggle can dismiss a
                    // pending undo.
                    FollowingFundFragment.this.undoSnackbar = snackbar;
                    snackbar.setDuration(5000);

                    Snackbar shownSnackbar = FollowingFundFragment.this.undoSnackbar;
                    if (shownSnackbar != null) {
                        shownSnackbar.show();
                    }
                }
            }
        }

        @Override
        public Unit invoke(WatchlistAsset data, Integer position, Boolean isUnfollow) {
            // Unboxes the Kotlin arguments and returns Unit, as Function3 requires.
            this.onUnfollow(data, position.intValue(), isUnfollow.booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Does the same as the first-empty-load redirect: if the parent is a PositionListener, it is
     * moved to position 1.
     */
    final class EmptyStateClickHandler implements Function1<View, Unit> {

        public final void onEmptyStateClick(View it) {
            Fragment parentFragment = FollowingFundFragment.this.getParentFragment();
            Fragment listenerFragment = parentFragment;
            if (!(parentFragment instanceof PositionListener)) {
                listenerFragment = null;
            }

            PositionListener positionListener = (PositionListener)listenerFragment;
            if (positionListener != null) {
                positionListener.onPositionChanged(1);
            }

        }

        @Override
        public Unit invoke(View it) {
            this.onEmptyStateClick(it);
            return Unit.INSTANCE;
        }

    }

    /**
     * Hides the error layout, shows the spinner and refetches in normal mode through applyMode.
     */
    final class RetryClickHandler implements Function1<View, Unit> {

        public final void onRetryClick(View it) {
            View errorLayout = findCachedView(ViewIds.layoutErrorRefresh);
            errorLayout.setVisibility(View.GONE);
            showLoading();
            applyMode(FollowingFundFragment.this.normalModeKey);
        }

        @Override
        public Unit invoke(View it) {
            this.onRetryClick(it);
            return Unit.INSTANCE;
        }
    }

    final class EditToggleHandler implements Function1<View, Unit> {

        public final void onEditToggleClick(View it) {
        // A pending undo is dismissed before the mode changes, so it cannot reinsert into a list
        // that is about to be saved.
        Snackbar snackbar = FollowingFundFragment.this.undoSnackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }

        FollowingFundFragment.this.editMode = !FollowingFundFragment.this.editMode;
        if (FollowingFundFragment.this.editMode) {
            // Entering edit mode only changes the UI; nothing is sent to the server.
            applyEditModeUi(FollowingFundFragment.this.editMode);
        } else {
            // Leaving edit mode sends the current adapter order to sortWatchlist. The UI switches
            // back only when the updated-at observer fires; on failure, one of the sort error
            // dialogs opens.
            List<String> subjectIds;
            FollowingFundAdapter currentAdapter = FollowingFundFragment.this.adapter;
            if (currentAdapter != null) {
                List<WatchlistAsset> assets = currentAdapter.getFollowFundList();
                if (assets != null) {
                    subjectIds = new ArrayList<>();

                    for (WatchlistAsset asset : assets) {
                        String subjectId = asset.getSubjectId();
                        if (subjectId != null) {
                            subjectIds.add(subjectId);
                        }
                    }
                } else {
                    subjectIds = Collections.emptyList();
                }
            } else {
                subjectIds = Collections.emptyList();
            }

            FollowingFundViewModel viewModel = FollowingFundFragment.this.getViewModel();
            viewModel.sortWatchlist("fund", FollowingFundFragment.this.getViewModel().getSelectedId(), subjectIds);
        }}

        @Override
        public Unit invoke(View it) {
            this.onEditToggleClick(it);
            return Unit.INSTANCE;
        }
    }

    // Items can only be dragged while the list is in edit mode.
    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
        if (this.editMode) {
            ItemTouchHelper helper = this.touchHelper;
            // touchHelper is null only when onPrimaryAction took the logged-out branch.
            if (helper != null) {
                helper.startDrag(viewHolder);
            }
        }

    }

    @Override
    public void clearViewCache() {
        // Only empties the map; the next findCachedView call fills it again from the current view.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
