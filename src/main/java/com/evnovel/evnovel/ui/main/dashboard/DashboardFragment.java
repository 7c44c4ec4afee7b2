/*
 * Shows the investment dashboard: portfolio value and unrealized return, the list of plans, a row
 * of action boxes, an account-status panel with its buttons, an optional tax-saving account entry,
 * promotions and a review prompt. If the user has no account, an onboarding page is shown instead.
 * onActivityCreated first registers LiveData observers on a lazily created DashboardViewModel,
 * then wires the views and starts the dashboard load, then starts background fetches. Each
 * dashboard emission rebuilds both adapters and rewires every panel button, and those handlers
 * read the view model's current dashboard data when tapped. Taps open other activities with
 * request codes, and onActivityResult reloads for some of those codes; all view lookups go through
 * an id-keyed cache that onDestroyView empties.
 */
package com.evnovel.evnovel.ui.main.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.activity.webView.StatusActivity;
import com.evnovel.evnovel.callback.DialogResultListener;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.callback.FundActionListener;
import com.evnovel.evnovel.callback.ProfileFieldCallback;
import com.evnovel.evnovel.dialog.DialogListener;
import com.evnovel.evnovel.dialog.MessageDialogFragment;
import com.evnovel.evnovel.dialog.ReviewAndRatingDialog;
import com.evnovel.evnovel.dialog.TitledDialogFragment;
import com.evnovel.evnovel.ui.itemlist.ItemListDialogFragment;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.base2.ProgressListener;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.blog.BlogDAO;
import com.evnovel.evnovel.data.api.response.blog.BlogListDAO;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardAction;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.PersistentMemory;
import com.evnovel.evnovel.manager.analytics.EventLogger;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.ui.createplan.landing.openaccount.LandingOpenAccountActivity;
import com.evnovel.evnovel.ui.createplan.landing.segregate.LandingSegregateActivity;
import com.evnovel.evnovel.ui.createplan.typeselect.PlanTypeSelectedActivity;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.PaperInstructionActivity;
import com.evnovel.evnovel.ui.main.d.RmfLtfDetailDialog;
import com.evnovel.evnovel.ui.main.home.portonboard.page.PortOnBoardFragment;
import com.evnovel.evnovel.ui.main.promotion.PromotionBottomSheetFragment;
import com.evnovel.evnovel.ui.main.port.help.HelpCenterActivity;
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailActivity;
import com.evnovel.evnovel.ui.main.trade.TradeActivity;
import com.evnovel.evnovel.ui.main.trade.invest.plan.InvestNowActivity;
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity;
import com.evnovel.evnovel.ui.paperless.atsmanagement.termcondition.BankTermAndConditionActivity;
import com.evnovel.evnovel.ui.paperless.form.optional.OptionalFormActivity;
import com.evnovel.evnovel.ui.paperless.segregate.SegregateActivity;
import com.evnovel.evnovel.util.DateUtils;
import com.evnovel.evnovel.util.extension.DateExtensionKt;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.evnovel.evnovel.util.extension.NumberFormatUtilsKt;
import com.evnovel.evnovel.view.DashboardUserStatusPanel;
import com.evnovel.evnovel.view.ErrorLayoutCustom;
import com.talsano.surveys.Talsano;
import com.talsano.surveys.traits.UserTrait;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * The three action hooks inherited from BaseFragment are overridden here and called by
 * onActivityCreated in the order tertiary, primary, secondary. The static forwarders at the end of
 * the class give the anonymous listeners and lambdas one route into the private methods.
 */
public final class DashboardFragment extends BaseFragment {
    /**
     * Simple class name, used as the screen name in every analytics event sent from here and as
     * the fragment tag for most dialogs shown from here.
     */
    private static final String TAG = DashboardFragment.class.getSimpleName();

    /**
     * Holds the most recent plan adapter; setupPlanList replaces it with a new instance on every
     * dashboard emission.
     */
    private DashboardPlanAdapter planAdapter;
    /**
     * Holds the most recent action-box adapter; setupActionList replaces it on every dashboard
     * emission.
     */
    private ActionBoxAdapter actionAdapter;
    /**
     * Last support dialog built by showSupportDialog; a new one is built and assigned on each
     * call.
     */
    private ItemListDialogFragment supportDialog;

    /**
     * Created on the first getDashboardViewModel call and scoped to this fragment through
     * ViewModelProviders, so observers, fetches and click handlers all share one instance and its
     * current dashboard data.
     */
    private final Lazy viewModel = LazyKt.lazy(new Function0<DashboardViewModel>() {
        @Override
        public DashboardViewModel invoke() {
            // Resolved against this fragment rather than the activity, so the instance is not
            // shared with other fragments of the host.
            return ViewModelProviders.of(DashboardFragment.this).get(DashboardViewModel.class);
        }
    });

    /**
     * Fills the summary header from one emission. With no CRM accounts it switches to onboarding
     * and returns, leaving the header as it was; otherwise it shows the content and picks either
     * the outstanding-and-return block or the no-outstanding label.
     */
    private void bindDashboard(DashboardData data) {
        // A null CRM block, null account list and empty account list are all treated alike as "no
        // account yet".
        if (data.getCrmData()==null || data.getCrmData().getAccounts()==null || data.getCrmData().getAccounts().isEmpty()){
            showOnBoarding();
            return;
        }
        // Sends the user status to the survey library as a trait, written as the integer's decimal
        // text, or null when the status is missing.
        Talsano.setUserTrait(new UserTrait("user_status",
                data.getCrmData() == null || data.getCrmData().getUserStatus() == null
                        ? null
                        : String.valueOf(data.getCrmData().getUserStatus().intValue())));

        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) getCachedView(ViewIds.swipeLayout);
        swipeLayout.setVisibility(View.VISIBLE);
        // The portfolio date is formatted as dd/MM/yy; a missing date yields an empty sequence,
        // and the label is left blank.
        CharSequence portfolioDate = DateExtensionKt.formatDate((data.getCrmData() == null ? null : data.getCrmData().getPortfolioDate()), "dd/MM/yy");
        TextView tvPortfolioDate = (TextView) getCachedView(ViewIds.tvPortfolioDate);
        // A formatted date d is shown as "(d)"; an empty result sets the label to the empty
        // string, so no stray parentheses appear.
        tvPortfolioDate.setText(portfolioDate.length() > 0 ? String.format("(%s)", portfolioDate) : "");
        // The outstanding block is shown only when both the market value and its formatted text
        // are non-null; every other path falls through to the no-outstanding view below.
        if (data.getCrmData() != null && data.getCrmData().getMarketValue() != null) {
            CharSequence outstandingText = FormatUtilsKt.formatWithDefault(String.valueOf(data.getCrmData().getMarketValue().doubleValue()), 2);
            if (outstandingText != null) {
                TextView tvOutstanding = (TextView) getCachedView(ViewIds.tvOutstanding);
                tvOutstanding.setText(outstandingText);
                ((ConstraintLayout) getCachedView(ViewIds.layoutOutstandingAndReturn)).setVisibility(View.VISIBLE);
                ((TextView) getCachedView(ViewIds.tvNoOutstanding)).setVisibility(View.GONE);

                // A missing P/L block or missing unrealized amount counts as 0.0, which later
                // selects the grey text color.
                final double unrealized = data.getCrmData() == null || data.getCrmData().getTotalPl() == null || data.getCrmData().getTotalPl().getUnrealized() == null
                        ? 0.0
                        : data.getCrmData().getTotalPl().getUnrealized();
                // The server's unrealized percent is preferred. Only when it is absent does the
                // view model compute one from the unrealized amount and the cost, and a missing
                // cost is passed as 0.0.
                double percentReturn = data.getCrmData() == null || data.getCrmData().getTotalPl() == null || data.getCrmData().getTotalPl().getUnrealizedPercent() == null
                        ? getDashboardViewModel().calculatePercentage(unrealized, data.getCrmData() == null || data.getCrmData().getCost() == null
                        ? 0.0
                        : data.getCrmData().getCost())
                        : data.getCrmData().getTotalPl().getUnrealizedPercent();
                //Set Return
                TextView tvReturn = (TextView) getCachedView(ViewIds.tvReturn);
                String bathText = NumberFormatUtilsKt.formatWithSuffixDefaults(Double.valueOf(unrealized), true, null, null, 6, null);
                // The percent is shown as an absolute value, so the sign reaches the user only
                // through the amount and the color. For example, an unrealized value of -250.0
                // with a percent of -2.5 shows the formatted -250.0 followed by 2.5 in
                // parentheses, in red.
                tvReturn.setText(String.format("%s (%s)", bathText,
                        NumberFormatUtilsKt.formatPercentDefault(Double.valueOf(Math.abs(percentReturn)), false, null, 3, null)));
                // Color is chosen from the amount, not from the percent: below zero gives red,
                // above zero gives green, and exactly 0.0 gives grey.
                tvReturn.setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(),
                        unrealized < 0
                                ? R.color.red
                                : unrealized > 0
                                ? R.color.green
                                : R.color.greyFont));

                // Returning here skips the fallback below, which would otherwise hide the block
                // that was just shown.
                return;
            }
        }

        // Reached when the market value is missing or the formatter returns null. It hides the
        // value-and-return block and shows the no-outstanding label instead.
        ConstraintLayout layoutOutstanding = (ConstraintLayout) getCachedView(ViewIds.layoutOutstandingAndReturn);
        layoutOutstanding.setVisibility(View.GONE);
        TextView tvNoOutstanding = (TextView) getCachedView(ViewIds.tvNoOutstanding);
        tvNoOutstanding.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrimaryAction() {
        Toolbar toolbar = (Toolbar) getCachedView(ViewIds.toolbar);
        // The navigation icon is replaced by a profile icon, and tapping it opens the profile menu
        // instead of navigating up.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(toolbar.getContext(), R.drawable.ic_user_profile));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfileMenu();
            }
        });

        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) getCachedView(ViewIds.swipeLayout);
        // A pull both fades the content and fetches again; the SwipeRefreshLayout spinner is
        // turned off later by hideLoading when data or an error arrives.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                reloadDashboard();

            }
        });

        AppCompatImageView ivPromoCodeBanner = (AppCompatImageView) getCachedView(ViewIds.ivPromoCodeBanner);
        // A banner tap shows a blocking progress indicator and requests promo blogs. The
        // getBlogList observer dismisses the progress and opens the promotion sheet; the exception
        // observer only dismisses the progress.
        ivPromoCodeBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressListener.DefaultImpls.showProgressWithDefaults(DashboardFragment.this, false, 1, null);
                FinalyticHandler.trackCustomClicked(TAG,"click_promotion_plan_list","on_click",
                        "content","plan_list");
                getDashboardViewModel().fetchPromoBlogs();
            }
        });

        // Users without an account never trigger a dashboard fetch from here and go straight to
        // the onboarding page.
        if (UserManager.getInstance().hasAccount()){
            reloadDashboard();
        }else {
            showOnBoarding();
        }
        ErrorLayoutCustom errorLayoutView = (ErrorLayoutCustom) getCachedView(ViewIds.errorLayoutView);
        // The retry button on the error layout hides that layout before reloading, so a second
        // failure makes showError visible again.
        errorLayoutView.setClickRefreshCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                FrameLayout errorLayoutView = (FrameLayout) getCachedView(ViewIds.errorLayoutView);
                errorLayoutView.setVisibility(View.GONE);
                reloadDashboard();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onSecondaryAction() {
        getDashboardViewModel().fetchVersionInfo();
        getDashboardViewModel().fetchOmnibusStatus();
        getDashboardViewModel().fetchSegregateStatus();
    }

    @Override
    public void onTertiaryAction() {
        getDashboardViewModel().getDashboardData().observe(getViewLifecycleOwner(), new Observer<DashboardData>() {
            @Override
            public void onChanged(DashboardData dashboardData) {
                // The loader is cleared before binding, so it is cleared on every emission,
                // including one that leads to onboarding.
                hideLoading();

                // All three steps run on every emission. bindDashboard's early onboarding return
                // does not stop the plan and action lists from being rebuilt, and with no CRM
                // block the plan list gets an empty list.
                bindDashboard(dashboardData);
                setupPlanList(dashboardData);
                setupActionList(dashboardData);
            }
        });
        getDashboardViewModel().getBlogList().observe(getViewLifecycleOwner(), new Observer<List<BlogDAO>>() {
            @Override
            public void onChanged(List<BlogDAO> blogs) {
                // Pairs with the progress indicator shown by the promo banner tap.
                dismissProgress();
                showBlogList(blogs);
            }
        });

        getDashboardViewModel().getException().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable e) {
                // A thrown error only closes the progress indicator; it neither stops the loading
                // indicator nor shows the error layout.
                dismissProgress();
            }
        });
        getDashboardViewModel().getErrorResponse().observe(getViewLifecycleOwner(), new Observer<BaseErrorResponse>() {
            @Override
            public void onChanged(BaseErrorResponse errorResponse) {
                // Server error responses stop the loader and then show the retry layout.
                hideLoading();
                showError(errorResponse);
            }
        });
    }

    /**
     * Fades the content and asks the view model for fresh data. The result arrives through the
     * getDashboardData or getErrorResponse observer.
     */
    private void reloadDashboard() {
        showLoading();
        getDashboardViewModel().fetchDashboardData();
    }
    /**
     * Undoes showLoading: it ends the pull-to-refresh spinner if it is running, hides the progress
     * view and fades the content back to full opacity.
     */
    private void hideLoading() {
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) getCachedView(ViewIds.swipeLayout);
        if (swipeLayout.isRefreshing()) swipeLayout.setRefreshing(false);
        AVLoadingIndicatorView aviProgress = (AVLoadingIndicatorView) getCachedView(ViewIds.aviProgress);
        aviProgress.smoothToHide();
        swipeLayout.animate().alpha(1);
    }

    /**
     * Fades the content out with alpha instead of visibility, so the layout keeps its size and
     * scroll position while the progress view is shown.
     */
    private void showLoading() {
        AVLoadingIndicatorView aviProgress = (AVLoadingIndicatorView) getCachedView(ViewIds.aviProgress);
        aviProgress.smoothToShow();
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) getCachedView(ViewIds.swipeLayout);
        swipeLayout.animate().alpha(0);
    }

    /**
     * Shows the onboarding container and puts the first onboarding page into it unless that page
     * is already visible.
     */
    private void showOnBoarding() {
        FrameLayout layoutOnBoarding = (FrameLayout) getCachedView(ViewIds.layoutOnBoarding);
        layoutOnBoarding.setVisibility(View.VISIBLE);

        // Search for Onboarding tag fragment
        Fragment viewFrag = getChildFragmentManager().findFragmentByTag("port_onboard_fragment");
        // Skipping a visible copy stops repeated calls from stacking pages. A copy that is
        // attached but not visible is replaced with a fresh one.
        if (viewFrag!=null && viewFrag.isVisible()) return;

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Replace is used with the same tag that was looked up above, so the next call finds this
        // page and the container never holds more than one page.
        fragmentTransaction.replace(R.id.layoutOnBoarding, PortOnBoardFragment.factory.newInstance(R.drawable.ic_port_on_board_1,
                getString(R.string.text_title_port_on_board_1), getString(R.string.text_detail_port_on_board_1)), "port_onboard_fragment");
        fragmentTransaction.commit();
    }

    /**
     * Shows the rating prompt only for users with an account and only when the view model accepts
     * the timestamp check, given the stored already-reviewed flag.
     */
    private void showReviewDialog() {
        if (!(UserManager.getInstance().hasAccount() && getDashboardViewModel().tryRecordTimestamp(PersistentMemory.INSTANCE.isAlreadyReviewApp()))) return;

        new ReviewAndRatingDialog.ReviewAndRatingDialogBuilder()
                .setListener(new DialogResultListener<String>() {
                    @Override
                    public void onDialogMessage(Dialog d, String result, String message) {
                        DialogResultListener.DefaultImpls.onDialogMessage(this, d, result, message);
                    }

                    @Override
                    public void onDialogCancelled(Dialog d, String firebaseType) {
                        // The "success" result resets the stored counter list and the last prompt
                        // time to 0, marks the app as reviewed and opens the store page. Other
                        // results reset the counter, store the current time and clear the flag.
                        if("success".equals(firebaseType)){
                            PersistentMemory.INSTANCE.setReviewAndRatingCounterList("");
                            PersistentMemory.INSTANCE.setLastReviewDateAdd(0L);
                            PersistentMemory.INSTANCE.setAlreadyReviewApp(true);
                            openUrl("https://play.google.com/store/apps/details?id=YOUR_APPLICATION_ID");
                            // The dialog is dismissed in both branches, after the stored values
                            // are written.
                            if (d!=null) d.dismiss();
                        }else{
                            PersistentMemory.INSTANCE.setReviewAndRatingCounterList("");
                            PersistentMemory.INSTANCE.setLastReviewDateAdd(DateUtils.INSTANCE.now().getTimeInMillis());
                            PersistentMemory.INSTANCE.setAlreadyReviewApp(false);
                            if (d!=null) d.dismiss();
                        }
                    }
                    @Override
                    public void onDialogConfirmed(Dialog d, String message) {
                        DialogResultListener.DefaultImpls.onDialogConfirmed(this, d, message);
                    }
                })
                .build()
                .show(getChildFragmentManager(), "review_and_rating_app");

    }

    /**
     * Manages the tax-saving account entry, which is shown only for the agent matched by
     * isEvnovel. Once a first segregate account status exists the entry is hidden; otherwise one
     * of two labels is shown and the tap target changes with it.
     */
    private void setupTaxOpenAccount(DashboardData planData) {
        // A non-null status, whatever its value, means an account opening has already begun, so
        // the entry is hidden and no click listener is set.
        if (planData.getOaData()!=null && planData.getOaData().getFirstSegregateAccountStatus()!=null) {
            LinearLayout layoutTaxOA = (LinearLayout) getCachedView(ViewIds.layoutTaxOA);
            layoutTaxOA.setVisibility(View.GONE);
            return;
        }
        // Only Boolean.TRUE counts; both null and FALSE fall to the branch that shows the
        // opens-after-omnibus text.
        if (planData.getCrmData()!=null && Boolean.TRUE.equals(planData.getCrmData().getCanCreateNewSegregatePlan())) {
            TextView tvTaxCanOpen = (TextView) getCachedView(ViewIds.tvTaxCanOpen);
            tvTaxCanOpen.setVisibility(View.VISIBLE);

            TextView tvTaxOpenAfterOmnibus = (TextView) getCachedView(ViewIds.tvTaxOpenAfterOmnibus);
            tvTaxOpenAfterOmnibus.setVisibility(View.GONE);

            LinearLayout layoutTaxOA = (LinearLayout) getCachedView(ViewIds.layoutTaxOA);
            layoutTaxOA.setVisibility(View.VISIBLE);
            layoutTaxOA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FinalyticHandler.trackCustomClicked(TAG,"click_add_oa_tsf","on_click",
                            "nter_flow","temp_plan_add_plan");
                    // Mode 2 opens SegregateActivity in startAccountOpening, and does so only
                    // while the current data still allows a new segregate plan.
                    onStartAccountOpening(DashboardFragment.this, 2);
                }
            });

        } else {
            TextView tvTaxCanOpen = (TextView) getCachedView(ViewIds.tvTaxCanOpen);
            tvTaxCanOpen.setVisibility(View.GONE);

            TextView tvTaxOpenAfterOmnibus = (TextView) getCachedView(ViewIds.tvTaxOpenAfterOmnibus);
            tvTaxOpenAfterOmnibus.setVisibility(View.VISIBLE);

            LinearLayout layoutTaxOA = (LinearLayout) getCachedView(ViewIds.layoutTaxOA);
            layoutTaxOA.setVisibility(View.VISIBLE);

            layoutTaxOA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FinalyticHandler.trackCustomClicked(TAG,"click_oa_tsf","on_click",
                            "nter_flow","temp_plan");
                    // Mode 3 opens the tax-saving landing flow with a new goal slot.
                    onStartAccountOpening(DashboardFragment.this, 3);
                }
            });
        }
    }

    /**
     * Builds a new action adapter for each emission from the actions the view model derives, and
     * routes each action type to its screen or dialog.
     */
    private void setupActionList(DashboardData data) {

        ActionBoxAdapter adapter = new ActionBoxAdapter();
        // The action list comes from the view model, so which boxes appear depends on the data
        // passed in.
        adapter.setActionList(getDashboardViewModel().buildDashboardActions(data));
        adapter.setItemClickListener(new FlaggedItemListener<DashboardAction>() {
            @Override
            public void onFlagChanged(String flag, DashboardAction actionItem) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, actionItem);
            }

            @Override
            public void onFlaggedItemChanged(String flag, DashboardAction actionItem, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, actionItem, position);
            }

            @Override
            public void onItemUpdated(int position, DashboardAction actionItem) {
                FlaggedItemListener.DefaultImpls.onItemUpdated(this, position, actionItem);
            }

            @Override
            public void onItemRemoved(DashboardAction actionItem) {

                // Of the listener callbacks, only this one is handled here; the others fall to the
                // interface defaults. A null action is ignored.
                DashboardAction.Action action = actionItem.getAction();
                if (action==null) return;

                switch (action) {
                    case ADD_PLAN:
                        // For the agent matched by isNomura, adding a plan is blocked with a
                        // warning unless a new plan can be created.
                        if (FormatUtilsKt.isNomura(getDashboardViewModelOf(DashboardFragment.this).getAgent()) &&
                                !getDashboardViewModelOf(DashboardFragment.this).canCreateNewPlan()) {
                            onShowNomuraWarningDialog(DashboardFragment.this);
                            break;
                        }
                        onStartAddPlan(DashboardFragment.this, data);
                        break;
                    // Trade, return and help need no gating and go straight to the invest screen,
                    // the portfolio report sheet and the support dialog.
                    case TRADE:
                        onOpenInvestNow(DashboardFragment.this, data);
                        break;
                    case RETURN:
                        onShowPortfolioReport(DashboardFragment.this, data);
                        break;
                    case HELP:
                        onShowSupportDialog(DashboardFragment.this);
                        break;
                    // Any other action type, including ones added to the enum later, does nothing
                    // here.
                    default:
                        break;
                }
            }

            @Override
            public void onFlagRangeChanged(String flag, int first, int second, DashboardAction actionItem) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, first, second, actionItem);
            }

            @Override
            public void onItemInserted(int position, DashboardAction actionItem) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, actionItem);
            }
        });

        // The new adapter replaces the previous one in the RecyclerView, so scroll position and
        // item state are rebuilt from scratch on each emission.
        actionAdapter = adapter;
        RecyclerView rvAction = (RecyclerView) getCachedView(ViewIds.rvAction);
        rvAction.setAdapter(actionAdapter);
    }

    /**
     * Rebuilds the plan list for one emission, then rewires the status panel. It also shows the
     * tax-saving entry for one agent and may prompt for a review when total profit is positive.
     */
    private void setupPlanList(DashboardData data) {
        // The status list is computed once and used both by the adapter and by the status panel
        // below, so the two stay consistent.
        List<PlanListData.PlanStatus> statusList = getDashboardViewModel().buildPlanStatuses(data);
        DashboardPlanAdapter adapter = new DashboardPlanAdapter();
        // A missing CRM block or agent falls back to a fixed default agent name, and a missing
        // account list becomes an empty list rather than null.
        adapter.setAgentName(data.getCrmData()==null || data.getCrmData().getAgent()==null ? "evnovel" : data.getCrmData().getAgent());
        adapter.setPlanList(data.getCrmData()==null || data.getCrmData().getAccounts()==null
                ? CollectionsKt.<PlanListData>emptyList()
                : data.getCrmData().getAccounts());
        adapter.setPlanStatusList(statusList);

        adapter.setItemClickListener(new FlaggedItemListener<PlanListData>() {
            @Override
            public void onFlagChanged(String flag, PlanListData item) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
            }

            @Override
            public void onFlaggedItemChanged(String flag, PlanListData item, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
            }

            @Override
            public void onItemUpdated(int position, PlanListData item) {
                FlaggedItemListener.DefaultImpls.onItemUpdated(this, position, item);
            }

            @Override
            public void onItemRemoved(PlanListData data) {
                // Plans of type "rl" open the fund detail dialog and skip both the analytics event
                // and the plan detail screen.
                if (data.getPlan()!=null && "rl".equals(data.getPlan().getPlanType())) {
                    onShowTradeDialog(DashboardFragment.this, data);
                    return;
                }
                FinalyticHandler.trackCustomClicked(TAG,"click_plan_from_plan_list","on_click",
                        "nter_flow",null);
                Intent intent = new Intent(getActivity(), PlanDetailActivity.class);
                // The plan detail screen receives the goal user id and the view model's current
                // dashboard data, which can be newer than the data this adapter was built from.
                intent.putExtra("planID", data.getGoalUserId());
                intent.putExtra("dashboard_data", getDashboardViewModelOf(DashboardFragment.this).getCurrentDashboardData());
                // Temp plans use 1006 and the rest use 1005. onActivityResult always reloads
                // on 1006, but on 1005 it reloads only when no result data comes back.
                DashboardFragment.this.startActivityForResult(intent, getDashboardViewModelOf(DashboardFragment.this).isTempPlan(data)
                        ? 1006
                        : 1005);
            }

            @Override
            public void onFlagRangeChanged(String flag, int first, int second, PlanListData item) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, first, second, item);
            }

            @Override
            public void onItemInserted(int position, PlanListData item) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
            }
        });

        planAdapter = adapter;
        RecyclerView rvPlanList = (RecyclerView) getCachedView(ViewIds.rvPlanList);
        rvPlanList.setAdapter(planAdapter);

        // Runs after the adapter is set, with the same status list, so the panel and the list
        // reflect the same emission.
        setupPanelButtons(data, statusList);
        // The tax-saving entry is updated only for the agent matched by isEvnovel; for other
        // agents it is left as it was.
        if (FormatUtilsKt.isEvnovel(data.getCrmData() == null ? null : data.getCrmData().getAgent())) {
            setupTaxOpenAccount(data);
        }

        // The review prompt is considered only when total profit or loss is strictly above 0.0,
        // and showReviewDialog then applies its own gate.
        if (getDashboardViewModel().getTotalProfitLoss(data) > 0.0) showReviewDialog();
    }

    /**
     * Updates the user status panel and sets a click listener on each of its buttons. Every
     * handler reads the current dashboard data at tap time instead of the data passed in here.
     */
    private void setupPanelButtons(DashboardData data, List<PlanListData.PlanStatus> statusList) {
        String subtitle = getDashboardViewModel().getSegregateWaitingText();
        // The view model's segregate waiting text is used when present; otherwise a string
        // resource supplies the subtitle. The omnibus message is passed on as is, even if null.
        if (subtitle==null) subtitle = getString(R.string.txt_paperless_cta_sg_oa_pending_subtitle);
        String statusMessage = getDashboardViewModel().getOmnibusWaitingText();

        DashboardUserStatusPanel userStatusPanel = (DashboardUserStatusPanel) getCachedView(ViewIds.userStatusPanel);
        // The same panel is looked up again before each button below, and the cache returns the
        // same view each time.
        userStatusPanel.updateStatus(data, statusList, subtitle, statusMessage);
        DashboardUserStatusPanel userStatusPanelAOI = (DashboardUserStatusPanel) getCachedView(ViewIds.userStatusPanel);
        LinearLayout btnAOIOpenAccount = (LinearLayout) userStatusPanelAOI.getCachedView(ViewIds.btnOpenAccount);
        // The open-account button goes to a status page for the "nomura" agent. Other agents go to
        // the account-opening landing on API 23 or higher and to the TWS error screen below that.
        btnAOIOpenAccount.setOnClickListener(view -> {
            DashboardData dd = getDashboardViewModelOf(DashboardFragment.this).getCurrentDashboardData();
            String agent = dd != null && dd.getCrmData() != null ? dd.getCrmData().getAgent() : null;

            if ("nomura".equals(agent)) {
                Intent intent = new Intent(DashboardFragment.this.getActivity(), StatusActivity.class);
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(getActivity(), LandingOpenAccountActivity.class);
                // Request code 1002 has no case in onActivityResult, so returning from this screen
                // falls to the default branch and does not reload.
                startActivityForResult(intent, 1002);
            } else {
                onOpenTwsError(DashboardFragment.this);
            }
        });


        DashboardUserStatusPanel userStatusPanelReFORM = (DashboardUserStatusPanel) getCachedView(ViewIds.userStatusPanel);
        AppCompatTextView btnReFORMAction = (AppCompatTextView) userStatusPanelReFORM.getCachedView(ViewIds.btnAtsAction);
        // Logs two events and opens the bank terms screen on API 23 or higher. Request code 1003
        // has no case in onActivityResult either.
        btnReFORMAction.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FinalyticHandler.trackCustomClicked(TAG,"click_manage_ats","on_click",
                        "nter_flow",null);
                FinalyticHandler.trackCustomClicked(TAG,"click_ats_approve","on_click",
                        "nter_flow","temp_plan");
                Intent intent = new Intent(getActivity(), BankTermAndConditionActivity.class);
                startActivityForResult(intent, 1003);
            } else {
                onOpenTwsError(DashboardFragment.this);
            }
        });

        DashboardUserStatusPanel userStatusPanelOAO = (DashboardUserStatusPanel) getCachedView(ViewIds.userStatusPanel);
        AppCompatTextView edtInfoFormAction = (AppCompatTextView) userStatusPanelOAO.getCachedView(ViewIds.btnOptionalAction);
        edtInfoFormAction.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FinalyticHandler.trackCustomClicked(TAG,"click_start_oa_work","on_click",
                        "nter_flow",null);
                FinalyticHandler.trackCustomClicked(TAG,"click_fill_work_and_spouse","on_click",
                        "nter_flow","temp_plan");

                Intent intent = new Intent(getActivity(), OptionalFormActivity.class);
                DashboardData dashboardData = getDashboardViewModelOf(DashboardFragment.this).getCurrentDashboardData();
                // The account code is the agent account id of the first account; it is null when
                // there is no data, no CRM block or no accounts.
                PlanListData firstAccount = dashboardData == null
                        || dashboardData.getCrmData() == null
                        || dashboardData.getCrmData().getAccounts() == null
                        ? null
                        : CollectionsKt.firstOrNull(dashboardData.getCrmData().getAccounts());
                String accountCode = firstAccount == null ? null : firstAccount.getAgentAccountId();
                intent.putExtra("account_code", accountCode);
                // Request code 1004 reloads the dashboard on return, whatever the result.
                startActivityForResult(intent, 1004);
            } else {
                onOpenTwsError(DashboardFragment.this);
            }
        });

        DashboardUserStatusPanel userStatusPanelInvest = (DashboardUserStatusPanel) getCachedView(ViewIds.userStatusPanel);
        Button btnInvest = (Button) userStatusPanelInvest.getCachedView(ViewIds.btnInvest);
        // Does nothing until dashboard data has loaded. After that it branches on whether the
        // panel reports a successful segregate account opening.
        btnInvest.setOnClickListener(view -> {
            DashboardData dashboardData = getDashboardViewModelOf(DashboardFragment.this).getCurrentDashboardData();
            if (dashboardData==null) return;

            if (((DashboardUserStatusPanel) getCachedView(ViewIds.userStatusPanel)).getSGOpenSuccess()) {
                List<PlanListData> accList = dashboardData.getCrmData()==null? null : dashboardData.getCrmData().getAccounts();
                if (accList==null) return;

                // Only the first account of type "segregate" is opened, and the loop breaks there.
                // If there is none, the tap does nothing.
                for (PlanListData accData : accList) {
                    if ("segregate".equals(accData.getAccountType())) {
                        FinalyticHandler.trackCustomClicked(TAG,"click_invest_sg_fund","on_click",
                                "nter_flow",null);
                        Intent intent = new Intent(getActivity(), PlanDetailActivity.class);
                        intent.putExtra("planID", accData.getGoalUserId());
                        intent.putExtra("dashboard_data", getDashboardViewModelOf(DashboardFragment.this).getCurrentDashboardData());
                        // Uses 1005, so onActivityResult reloads only when the detail screen
                        // returns no result intent.
                        startActivityForResult(intent, 1005);
                        break;
                    }
                }

            } else {
                onOpenInvestNow(DashboardFragment.this, dashboardData);
            }
        });

        DashboardUserStatusPanel userStatusPanelOAS = (DashboardUserStatusPanel) getCachedView(ViewIds.userStatusPanel);
        Button btnOpenSecurityAccount = (Button) userStatusPanelOAS.getCachedView(ViewIds.btnOpenSGAccount);
        btnOpenSecurityAccount.setOnClickListener(view -> {
            FinalyticHandler.trackCustomClicked(TAG,"click_add_oa_tsf","on_click","nter_flow",
                    "temp_plan");
            Boolean canCreateNewSegregatePlan = getDashboardViewModelOf(DashboardFragment.this).getCurrentDashboardData() == null
                    || getDashboardViewModelOf(DashboardFragment.this).getCurrentDashboardData().getCrmData() == null
                    ? null
                    : getDashboardViewModelOf(DashboardFragment.this).getCurrentDashboardData().getCrmData().getCanCreateNewSegregatePlan();
            // TRUE maps to mode 2 and everything else, including missing data, maps to mode 3,
            // matching the split in setupTaxOpenAccount.
            DashboardFragment.onStartAccountOpening(DashboardFragment.this, Boolean.TRUE.equals(canCreateNewSegregatePlan) ? 2 : 3);
        });

        DashboardUserStatusPanel userStatusPanelSendPaper = (DashboardUserStatusPanel) getCachedView(ViewIds.userStatusPanel);
        AppCompatTextView sendPaperHelp = (AppCompatTextView) userStatusPanelSendPaper.getCachedView(ViewIds.btnSendPaperHelp);
        // Opens the paper-submission instructions without a request code, so returning does not
        // reload.
        sendPaperHelp.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PaperInstructionActivity.class);
            startActivity(intent);
        });

        DashboardUserStatusPanel oaPaperless = (DashboardUserStatusPanel) getCachedView(ViewIds.userStatusPanel);
        AppCompatTextView btnOAPaperless = (AppCompatTextView) oaPaperless.getCachedView(ViewIds.btnOAPaperless);
        // Opens a confirmation dialog rather than the form; the dialog's positive button starts
        // the account-opening landing.
        btnOAPaperless.setOnClickListener(v -> {
            onShowPaperlessDialog(DashboardFragment.this);
        });
    }

    /**
     * Logs the support click under the plan-list screen, then opens the help center. It is reached
     * from the first item of the support dialog.
     */
    private void openHelpCenter() {
        FinalyticHandler.trackCustomClicked(TAG,"click_support_plan_list","on_click",
                "nter_flow","plan_list");
        Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the TWS error screen with a "deprecate" flag set to true. Every caller that checks the
     * version uses it for API levels below 23.
     */
    private void openTwsError() {
        Intent intent = new Intent(getActivity(), TWSHandlerErrorActivity.class);
        intent.putExtra("deprecate", true);
        startActivity(intent);
    }

    /**
     * Opens the invest-now screen with the accounts and the agent. Request code 1006 makes
     * onActivityResult reload whenever it returns.
     */
    private void openInvestNow(DashboardData data) {
        FinalyticHandler.trackCustomClicked(TAG,"click_invest_now_button","on_click",
                "nter_flow",null);
        Intent intent = new Intent(getActivity(), InvestNowActivity.class);
        // The accounts are copied into an ArrayList because the parcelable-list extra takes that
        // type; a missing list is passed as null.
        intent.putParcelableArrayListExtra("planList",
                data.getCrmData() == null || data.getCrmData().getAccounts() == null
                        ? null
                        : new ArrayList<PlanListData>(data.getCrmData().getAccounts()) );
        intent.putExtra("agent", data.getCrmData() == null ? null : data.getCrmData().getAgent());
        startActivityForResult(intent, 1006);
    }

    /**
     * Shows the realised-return bottom sheet for the given data. Only its validated callback acts,
     * opening an article in the in-app web view.
     */
    private void showPortfolioReport(DashboardData data) {
        new DashboardRealiseBottomSheet.Builder()
                .setPortFolioDate(DateExtensionKt.formatDateWithDefaults(data.getCrmData() == null ? null : data.getCrmData().getPortfolioDate(), null, 1, null))
                .setAgent(data.getCrmData() == null ? null : data.getCrmData().getAgent())
                .setRealiseData(data.getCrmData())
                .setListener(new ProfileFieldCallback() {
                    @Override
                    public void onFieldCleared(String fieldName, Integer reasonResId) { }

                    @Override
                    public void onFieldUpdated(String fieldName, Integer reasonResId) { }

                    @Override
                    public void onFieldValidated(String fieldName, Integer reasonResId) {
                        // The cleared and updated callbacks are left empty, so only this one
                        // leaves the sheet for the web page.
                        openBlog(getResources().getString(R.string.text_detail_title_webview), "https://www.invest-portal.example/partner-redemption/");
                    }
                })
                .build()
                .show(getChildFragmentManager(), TAG);
    }

    /**
     * Starts plan creation in add mode with the data it was called with and a goal slot of at
     * least 1.
     */
    private void startAddPlan(DashboardData data) {
        FinalyticHandler.trackCustomClicked(TAG,"click_add_new_plan","on_click",
                "nter_flow",null);
        Intent intent = new Intent(getActivity(), PlanTypeSelectedActivity.class);
        intent.putExtra("mode", "add");
        // A user with no plan yet adds it in slot 1, as the other first-plan entries do.
        intent.putExtra("goalSlot", Math.max(1, getDashboardViewModel().getNextPlanSlot(data)));
        intent.putExtra("dashboard_data", data);
        startActivity(intent);
    }

    /**
     * Opens the segregate account flow for mode 2 or 3 when the version info allows it, and
     * otherwise shows the maintenance reasons. Any other mode returns without doing anything.
     */
    private void startAccountOpening(int viewId) {
        if (getDashboardViewModel().getVersionInfoOrDefault().getCanOaSeg()) {
            Intent intent;
            // The event is logged before the switch, so it is also recorded when case 2 or the
            // default then returns without opening a screen.
            FinalyticHandler.trackCustomClicked(TAG,"click_start_ao","on_click","nter_flow",null);
            switch (viewId) {
                case 2:
                    // Mode 2 re-checks the permission against the current data at tap time. If it
                    // is no longer TRUE, the method returns without showing anything.
                    if (Boolean.TRUE.equals(getDashboardViewModel().getCurrentDashboardData() == null
                            || getDashboardViewModel().getCurrentDashboardData().getCrmData() == null
                            ? null
                            : getDashboardViewModel().getCurrentDashboardData().getCrmData().getCanCreateNewSegregatePlan())) {
                        intent = new Intent(getActivity(), SegregateActivity.class);
                    } else return;
                    break;
                case 3:
                    intent = new Intent(getActivity(), LandingSegregateActivity.class);
                    intent.putExtra("flow_tax_saving",3);
                    intent.putExtra("mode","add");
                    // When no data has loaded, an empty DashboardData is used so the view model
                    // still returns a slot; the dashboard_data extra itself is then null.
                    intent.putExtra("goalSlot",getDashboardViewModel().getNextPlanSlot(getDashboardViewModel().getCurrentDashboardData() == null
                            ? new DashboardData() : getDashboardViewModel().getCurrentDashboardData()));
                    intent.putExtra("plan_selected_type_data", new PlanSelectTypeData());
                    intent.putExtra("dashboard_data",getDashboardViewModel().getCurrentDashboardData());

                    break;
                default: return;
            }

            startActivity(intent);
        } else {
            // Shown instead of any screen when the version info blocks segregate opening; the
            // reasons text is passed on as is.
            showMaintenanceDialog(getDashboardViewModel().getVersionInfoOrDefault().getCannotOaSegReasons());
        }
    }

    /**
     * A null reasons string becomes an empty message. The dialog can be cancelled, and its single
     * close button is handled by the shared MaintenanceCloseListener.
     */
    private void showMaintenanceDialog(String cannotOaSegReasons) {
        new TitledDialogFragment.Builder()
                .setIconResId(R.drawable.ic_maintenance_gray)
                .setTitle(getString(R.string.txt_maintenance_title))
                .setMessage(cannotOaSegReasons == null ? "" : cannotOaSegReasons)
                .setCancelable(true)
                .setPositiveButtonText(getString(R.string.close))
                .setListener(MaintenanceCloseListener.INSTANCE)
                .build()
                .show(getChildFragmentManager(), TAG);
    }

    /**
     * Offers two items, help center and chat. Only item selection is handled; every other dialog
     * callback uses the interface defaults.
     */
    private void showSupportDialog() {
        ItemListDialogFragment.Builder builder = new ItemListDialogFragment.Builder();
        builder.setTitle(getString(R.string.txt_support_dialog_title))
                .setNegativeButtonText(getString(R.string.txt_cancel))
                .setItemList(new String[]{getString(R.string.txt_support_menu_help_center),
                        getString(R.string.txt_setting_chat)})
                .setCancelable(true)
                .setItemSelectedListener(new DialogListener() {
                    @Override
                    public void onCloseClick(View v) {
                        DialogListener.DefaultImpls.onCloseClick(this, v);
                    }

                    @Override
                    public void onNegativeClick(View v, Dialog dialog) {
                        DialogListener.DefaultImpls.onNegativeClick(this, v, dialog);
                    }

                    @Override
                    public void onTitleClick(View v) {
                        DialogListener.DefaultImpls.onTitleClick(this, v);
                    }

                    @Override
                    public void onPositiveClick(View v, Dialog dialog) {
                        DialogListener.DefaultImpls.onPositiveClick(this, v, dialog);
                    }

                    @Override
                    public void onIconClick(View v) {
                        DialogListener.DefaultImpls.onIconClick(this, v);
                    }

                    @Override
                    public void onDismiss(Dialog dialog) {
                        DialogListener.DefaultImpls.onDismiss(this, dialog);
                    }

                    @Override
                    public void onItemSelected(int pos, Dialog dialog) {
                        // Position 0 opens the help center and position 1 opens chat; any other
                        // position does nothing.
                        switch (pos) {
                            case 0:
                                onOpenHelpCenter(DashboardFragment.this);
                                break;
                            case 1: {
                                DashboardFragment f = DashboardFragment.this;
                                DashboardData dd = getDashboardViewModelOf(f).getCurrentDashboardData();
                                // Chat details are read from the current data at tap time. The
                                // customer name comes from the account-opening block and the email
                                // from UserManager.
                                String customerName = dd == null || dd.getOaData() == null ? null : dd.getOaData().getCustomerName();
                                String email = UserManager.getInstance().getUserEmail();

                                DashboardData statusData = getDashboardViewModelOf(f).getCurrentDashboardData();
                                // A missing status becomes the text "null", because String.valueOf
                                // turns a null reference into that word.
                                String userStatus = String.valueOf(statusData == null || statusData.getCrmData() == null
                                        ? null
                                        : statusData.getCrmData().getUserStatus());

                                String agentAccountId = null;
                                DashboardData accountData = getDashboardViewModelOf(f).getCurrentDashboardData();
                                if (accountData != null && accountData.getCrmData() != null
                                        && accountData.getCrmData().getAccounts() != null) {
                                    PlanListData firstAccount = CollectionsKt.firstOrNull(accountData.getCrmData().getAccounts());
                                    if (firstAccount != null) {
                                        agentAccountId = firstAccount.getAgentAccountId();
                                    }
                                }
                                // The same applies here: with no first account, the id sent to
                                // chat is the text "null".
                                String accountId = String.valueOf(agentAccountId);

                                DashboardData agentData = getDashboardViewModelOf(f).getCurrentDashboardData();
                                // The agent uses the same fixed default as the plan adapter when
                                // the data, the CRM block or the agent is missing.
                                String agent = agentData == null || agentData.getCrmData() == null
                                        || agentData.getCrmData().getAgent() == null
                                        ? "evnovel"
                                        : agentData.getCrmData().getAgent();

                                f.openChat(customerName, email, "dashboard", userStatus, accountId, agent);
                                break;
                            }
                        }
                    }
                });

        supportDialog = builder.build();

        // Unlike the other dialogs here, this one goes on the fragment manager returned by
        // getFragmentManager rather than the child manager. It is skipped when that manager is
        // null.
        FragmentManager fm = getFragmentManager();
        if (fm != null && this.supportDialog != null) {
            this.supportDialog.show(fm, TAG);
        }
    }

    /**
     * Warns that an extra plan cannot be created; there is no close button, so the only way out is
     * the positive button.
     */
    private void showNomuraWarningDialog() {
        TitledDialogFragment.Builder builder = new TitledDialogFragment.Builder();
        builder.setTitle(getString(R.string.text_nomura_modal_subport_warn_title))
                .setMessage(getString(R.string.text_nomura_modal_subport_warn_msg))
                .setShowCloseButton(false)
                .setPositiveButtonText(getString(R.string.txt_cart_modal_cancel_exit))
                .setListener(NomuraCancelListener.INSTANCE);
        builder.build().show(getChildFragmentManager(), TAG);
    }

    /**
     * Asks for confirmation before the paperless account opening. It cannot be cancelled, so the
     * user must pick one of the two buttons.
     */
    private void showPaperlessDialog() {
        MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder();
        builder.setTitle(getString(R.string.text_modal_open_paperless_title))
                .setMessage(getString(R.string.text_modal_open_paperless_desc))
                .setPositiveButtonText(getString(R.string.text_modal_open_paperless_open))
                .setNegativeText(getString(R.string.btn_txt_cancel))
                .setCancelable(false)
                .setListener(new DialogListener() {
                    @Override
                    public void onCloseClick(View v) {
                        DialogListener.DefaultImpls.onCloseClick(this, v);
                    }

                    @Override
                    public void onNegativeClick(View v, Dialog dialog) {
                        if (dialog!=null) dialog.dismiss();
                    }

                    @Override
                    public void onTitleClick(View v) {
                        DialogListener.DefaultImpls.onTitleClick(this, v);
                    }

                    @Override
                    public void onPositiveClick(View v, Dialog dialog) {
                        // The dialog is dismissed before the new screen starts. Request code 1002
                        // has no reload case, as with the panel's open-account button.
                        if (dialog!=null) dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent(getActivity(), LandingOpenAccountActivity.class);
                            DashboardFragment.this.startActivityForResult(intent, 1002);
                        } else {
                            onOpenTwsError(DashboardFragment.this);
                        }
                    }

                    @Override
                    public void onIconClick(View v) {
                        DialogListener.DefaultImpls.onIconClick(this, v);
                    }

                    @Override
                    public void onDismiss(Dialog dialog) {
                        DialogListener.DefaultImpls.onDismiss(this, dialog);
                    }

                    @Override
                    public void onItemSelected(int pos, Dialog dialog) {
                        DialogListener.DefaultImpls.onItemSelected(this, pos, dialog);
                    }
                });
        builder.build().show(getChildFragmentManager(), TAG);
    }

    /**
     * Shows the error layout with a retry label and the response's error code; the retry callback
     * set in onPrimaryAction hides it again and reloads.
     */
    private void showError(BaseErrorResponse errorResponse) {
        ErrorLayoutCustom errorLayoutView = (ErrorLayoutCustom) getCachedView(ViewIds.errorLayoutView);
        errorLayoutView.setVisibility(View.VISIBLE);
        ErrorLayoutCustom.showErrorWithDefaults(errorLayoutView, null, null,
                getString(R.string.txt_dashboard_handle_error_retry), errorResponse.getErrorCode(), false, 19, null);
    }

    /**
     * Wraps the received blogs in a BlogListDAO for the promotion sheet. Tapping an entry logs an
     * event and opens its page.
     */
    private void showBlogList(List<BlogDAO> blogs) {
        PromotionBottomSheetFragment.Builder builder = new PromotionBottomSheetFragment.Builder();
        final BlogListDAO blogListDao = new BlogListDAO();
        blogListDao.appendBlogList(blogs);
        builder.setData(blogListDao);
        builder.setListener(new FlaggedItemListener<BlogDAO>() {
            @Override
            public void onFlagChanged(String flag, BlogDAO data) {
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, data);
            }

            @Override
            public void onFlaggedItemChanged(String flag, BlogDAO data, int position) {
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, data, position);
            }

            @Override
            public void onItemUpdated(int position, BlogDAO data) {
                FinalyticHandler.trackCustomClicked(TAG,"click_open_promotion","on_click",
                        "content","promotion");
                // A missing title opens the page with an empty title, and a missing link opens a
                // fixed query-string link.
                openBlog(
                        data == null || data.getTitle() == null || data.getTitle().getRendered() == null
                                ? ""
                                : data.getTitle().getRendered(),
                        data == null || data.getLink() == null
                                ? "?bt_id=125"
                                : data.getLink()
                );
            }

            @Override
            public void onItemRemoved(BlogDAO data) {
                FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
            }

            @Override
            public void onFlagRangeChanged(String flag, int first, int second, BlogDAO data) {
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, first, second, data);
            }

            @Override
            public void onItemInserted(int position, BlogDAO data) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, data);
            }
        });
        builder.build().show(getChildFragmentManager(), TAG);
    }

    /**
     * Shows the fund detail dialog for an "rl" plan, using fund data held by the view model. Its
     * action button opens the trade screen for that plan.
     */
    private void showTradeDialog(PlanListData planList) {
        RmfLtfDetailDialog dialog = new RmfLtfDetailDialog.Builder()
                .setRlData(getDashboardViewModel().getRmfLtfData())
                .setClickHandler(new FundActionListener() {
                    @Override
                    public void onActionClicked(View v) {
                        Intent intent = new Intent(getActivity(), TradeActivity.class);
                        TradingTransactionDao transaction = new TradingTransactionDao();
                        // The transaction carries only the plan name, or null without a plan, and
                        // a fixed agent; other fields are left as the new object has them.
                        transaction.setPlanName(planList.getPlan() == null ? null : planList.getPlan().getPlanName());
                        transaction.setAgent("nomura");
                        intent.putExtra("trade_transaction", transaction);
                        startActivity(intent);
                    }

                    @Override
                    public void onFundSelected(View v, String fundName, boolean selected, String fundAgent, OutstandingDataDAO outstanding) {
                        FundActionListener.DefaultImpls.onFundSelected(this, v, fundName, selected, fundAgent, outstanding);
                    }

                    @Override
                    public void onRecommendationSelected(TaxSavingFundRecommendDao taxSavingFundRecommendDao) {
                        FundActionListener.DefaultImpls.onRecommendationSelected(this, taxSavingFundRecommendDao);
                    }
                }).build();
        dialog.show(getChildFragmentManager(), TAG);
    }

    /**
     * Stateless shared listener for the warning dialog. Being a static nested class, it holds no
     * reference to the fragment, so one instance can serve every dialog.
     */
    private static class NomuraCancelListener implements DialogListener {
        static final NomuraCancelListener INSTANCE = new NomuraCancelListener();

        private NomuraCancelListener() { }

        @Override
        public void onCloseClick(View v) {
            DialogListener.DefaultImpls.onCloseClick(this, v);
        }

        @Override
        public void onNegativeClick(View v, Dialog dialog) {
            DialogListener.DefaultImpls.onNegativeClick(this, v, dialog);
        }

        @Override
        public void onTitleClick(View v) {
            DialogListener.DefaultImpls.onTitleClick(this, v);
        }

        @Override
        public void onPositiveClick(View v, Dialog dialog) {
            // The default handler runs first, then the cancel event is logged and the dialog is
            // dismissed if present.
            DialogListener.DefaultImpls.onPositiveClick(this, v, dialog);
            FinalyticHandler.trackCustomClicked(
                    TAG,
                    "cancel_create_additional_plan_fail_nomura",
                    "on_click",
                    "nter_flow",
                    "create_plan_step_fail_nomura"
            );
            if (dialog != null) dialog.dismiss();
        }

        @Override
        public void onIconClick(View v) {
            DialogListener.DefaultImpls.onIconClick(this, v);
        }

        @Override
        public void onDismiss(Dialog dialog) {
            DialogListener.DefaultImpls.onDismiss(this, dialog);
        }

        @Override
        public void onItemSelected(int pos, Dialog dialog) {
            DialogListener.DefaultImpls.onItemSelected(this, pos, dialog);
        }
    }

    /**
     * Stateless shared listener whose only action is to dismiss the maintenance dialog from its
     * positive button.
     */
    private static class MaintenanceCloseListener implements DialogListener {
        static final MaintenanceCloseListener INSTANCE = new MaintenanceCloseListener();

        private MaintenanceCloseListener() { }

        @Override
        public void onCloseClick(View v) {
            DialogListener.DefaultImpls.onCloseClick(this, v);
        }

        @Override
        public void onNegativeClick(View v, Dialog dialog) {
            DialogListener.DefaultImpls.onNegativeClick(this, v, dialog);
        }

        @Override
        public void onTitleClick(View v) {
            DialogListener.DefaultImpls.onTitleClick(this, v);
        }

        @Override
        public void onPositiveClick(View v, Dialog dialog) {
            if (dialog != null) dialog.dismiss();
        }

        @Override
        public void onIconClick(View v) {
            DialogListener.DefaultImpls.onIconClick(this, v);
        }

        @Override
        public void onDismiss(Dialog dialog) {
            DialogListener.DefaultImpls.onDismiss(this, dialog);
        }

        @Override
        public void onItemSelected(int pos, Dialog dialog) {
            DialogListener.DefaultImpls.onItemSelected(this, pos, dialog);
        }
    }

    /**
     * Reading the lazy value here is what creates the view model on first use.
     */
    private DashboardViewModel getDashboardViewModel() {
        return (DashboardViewModel) viewModel.getValue();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FinalyticHandler.trackCustomClicked(TAG,"open","on_load",
                "nter_flow","plan_list");
        FragmentActivity a = getActivity();
        // The page-view event needs an activity, so it is skipped when the fragment is not
        // attached.
        if (a != null) EventLogger.INSTANCE.logEvent(a, "pv_nter_dashboard");
        onTertiaryAction();
        onPrimaryAction();
        onSecondaryAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1001 and 1006 always fetch again, whatever the result code or intent.
            case 1001:
            case 1006:
                showLoading();
                getDashboardViewModel().fetchDashboardData();
                break;
            // 1004 always reloads whatever the result code.
            case 1004:
                showLoading();
                reloadDashboard();
                break;
            // 1005 reloads only when no result intent came back. A returned intent is read as a
            // follow-up action instead, and no reload happens.
            case 1005:
                if (data == null) {
                    reloadDashboard();
                    break;
                }
                Uri nextAction = data.getData();
                // A null data URI is treated as the empty string, so it matches no case; only the
                // exact text "requestQueue" starts the account-opening landing.
                switch (nextAction == null ? "" : nextAction.toString()) {
                    case "requestQueue":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent(getActivity(), LandingOpenAccountActivity.class);
                            startActivity(intent);
                            // The slide animation has to be set right after startActivity so that
                            // it applies to that transition.
                            requireActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
                        } else {
                            this.openTwsError();
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    /**
     * The cache is cleared after the view is destroyed so that lookups on the next view do not
     * return views from the old hierarchy.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Raw id-to-view map, created on the first lookup. It is empty after each onDestroyView.
     */
    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view for an id, looking it up once in the current view tree. It returns
     * null while the fragment has no view, and it caches nothing in that case.
     */
    @Nullable
    public View getCachedView(int viewID) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        HashMap<Integer, View> cache = (HashMap<Integer, View>) viewCache;
        View viewCached = cache.get(viewID);
        // A stored null counts as a miss, so an id that was not found is looked up again on the
        // next call.
        if (viewCached == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            viewCached = view.findViewById(viewID);
            cache.put(viewID, viewCached);
        }
        return viewCached;
    }

    /**
     * Holds the factory; the single instance is the static Companion field below.
     */
    public static final class Companion {

        public DashboardFragment newInstance() {
            // The arguments bundle is empty but set anyway, so getArguments returns a Bundle
            // rather than null.
            Bundle args = new Bundle();
            DashboardFragment fragment = new DashboardFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() { }

    }

    public static final Companion Companion = new Companion();

    // Kotlin callers can't reach Companion's members on a Java class, so they call this.
    public static DashboardFragment newInstance() {
        return Companion.newInstance();
    }

    /**
     * The static forwarders from here down only call the matching private instance method; the
     * listeners and lambdas above go through them.
     */
    public static final void onShowPaperlessDialog(DashboardFragment fragment) {
        fragment.showPaperlessDialog();
    }

    public static final void onShowBlogList(DashboardFragment fragment, List<BlogDAO> blogs) {
        fragment.showBlogList(blogs);
    }

    public static final void onShowTradeDialog(DashboardFragment fragment, PlanListData planList) {
        fragment.showTradeDialog(planList);
    }

    public static final void onShowSupportDialog(DashboardFragment fragment) {
        fragment.showSupportDialog();
    }

    public static final void onShowNomuraWarningDialog(DashboardFragment fragment) {
        fragment.showNomuraWarningDialog();
    }

    public static final void onHideLoading(DashboardFragment fragment) {
        fragment.hideLoading();
    }

    /**
     * Exposes the same tag used for analytics and dialogs.
     */
    public static final String getLogTag() {
        return TAG;
    }

    public static final void onShowLoading(DashboardFragment fragment) {
        fragment.showLoading();
    }

    public static final void onShowError(DashboardFragment fragment, BaseErrorResponse e) {
        fragment.showError(e);
    }

    public static final void onReloadRequested(DashboardFragment fragment) {
        fragment.reloadDashboard();
    }

    public static final void onDashboardLoaded(DashboardFragment fragment, DashboardData dashboardData) {
        fragment.bindDashboard(dashboardData);
    }

    public static final void onSetupPlanList(DashboardFragment fragment, DashboardData dashboardData) {
        fragment.setupPlanList(dashboardData);
    }

    public static final void onSetupActionList(DashboardFragment fragment, DashboardData dashboardData) {
        fragment.setupActionList(dashboardData);
    }

    /**
     * Gives the listeners above a way to reach the view model through a fragment argument; it
     * creates the view model if that has not happened yet.
     */
    public static final DashboardViewModel getDashboardViewModelOf(DashboardFragment fragment) {
        return fragment.getDashboardViewModel();
    }

    public static final void onOpenTwsError(DashboardFragment fragment) {
        fragment.openTwsError();
    }

    public static final void onOpenHelpCenter(DashboardFragment fragment) {
        fragment.openHelpCenter();
    }

    public static final void onOpenInvestNow(DashboardFragment fragment, DashboardData data) {
        fragment.openInvestNow(data);
    }

    public static final void onShowPortfolioReport(DashboardFragment fragment, DashboardData data) {
        fragment.showPortfolioReport(data);
    }

    public static final void onStartAddPlan(DashboardFragment fragment, DashboardData data) {
        fragment.startAddPlan(data);
    }

    public static final void onStartAccountOpening(DashboardFragment fragment, int viewId) {
        fragment.startAccountOpening(viewId);
    }
}
