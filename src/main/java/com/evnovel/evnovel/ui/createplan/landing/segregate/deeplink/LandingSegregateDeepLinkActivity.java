/*
 * Landing screen for segregate plans that offers creating a plan, reading AMC info, or opening a
 * segregate account. The open-account button either starts login with request code 1111 or, for an
 * existing account, shows progress and asks DeepLinkViewModel for the dashboard. After login,
 * onActivityResult hands the returned queryCode to loadUserInfo, and a user-status emission then
 * reloads the dashboard through LoginResultObserver. handleDashboardData turns the dashboard into
 * one of three outcomes: open SegregateActivity, show a maintenance dialog, or show an info dialog
 * whose button restarts at MainActivity. Version info is requested at creation and read when that
 * decision is made.
 */
package com.evnovel.evnovel.ui.createplan.landing.segregate.deeplink;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.activity.webView.LoginActivity;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.base2.ProgressListener;
import com.evnovel.evnovel.dialog.DialogListener;
import com.evnovel.evnovel.dialog.MessageDialogFragment;
import com.evnovel.evnovel.dialog.TitledDialogFragment;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardCrmData;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusV2;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;
import com.evnovel.evnovel.ui.createplan.landing.createplansegregate.CreatePlanSegregateActivity;
import com.evnovel.evnovel.ui.createplan.landing.openaccount.amcinfo.AmcInfoActivity;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.ui.paperless.segregate.SegregateActivity;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LandingSegregateDeepLinkActivity extends BaseDialogActivity {

    /**
     * Lazily built map from view id to View. A lookup that finds nothing stores null, which the
     * next call treats as a miss and searches again.
     */
    private HashMap viewCache;
    /**
     * Holds the last info dialog so that its positive click can dismiss it.
     */
    private MessageDialogFragment dialog;
    /**
     * Resolved on the first getViewModel call through ViewModelProviders scoped to this activity,
     * so it is the activity's retained ViewModel.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(new Function0<DeepLinkViewModel>() {
        @Override
        public final DeepLinkViewModel invoke() {
            return ViewModelProviders.of(LandingSegregateDeepLinkActivity.this).get(DeepLinkViewModel.class);
        }
    });
    private final String logTag = LandingSegregateDeepLinkActivity.class.getSimpleName();

    private final DeepLinkViewModel getViewModel() {
        return (DeepLinkViewModel) this.viewModelLazy.getValue();
    }

    private final void openLoginScreen() {
        FinalyticHandler.trackCustomClicked(this.logTag, "click_login_beyond", "on_click", "auth_flow", null);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("mode", "login");
        // Request code 1111 must match the check in onActivityResult, or the login result is
        // ignored.
        startActivityForResult(intent, 1111);
    }

    private final void openSegregateScreen() {
        startActivity(new Intent(this, SegregateActivity.class));
    }

    /**
     * Not cancelable, so the positive button is the only way out, and it dismisses the dialog and
     * opens the main screen. Every other callback defers to DialogListener's default
     * implementations.
     */
    private final void showInfoDialog(String title, String message, String buttonCaption, int iconResId) {
        MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder();
        builder.setImageTitle(iconResId);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButtonText(buttonCaption);
        builder.setCancelable(false);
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
                MessageDialogFragment msgDialog = LandingSegregateDeepLinkActivity.this.dialog;
                if (msgDialog != null) {
                    msgDialog.dismiss();
                }
                LandingSegregateDeepLinkActivity.this.openMainScreen();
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
            public void onButtonAction(int which, Dialog dialog) {
                DialogListener.DefaultImpls.onButtonAction(this, which, dialog);
            }
        });
        LandingSegregateDeepLinkActivity segregateDeepLinkActivity = this;
        this.dialog = builder.build();
        MessageDialogFragment messageDialogFragment = this.dialog;
        // The build result is kept in a nullable field, hence the check before show.
        if (messageDialogFragment != null) {
            messageDialogFragment.show(segregateDeepLinkActivity.getSupportFragmentManager(), "requestSignOut");
        }
    }

    private final void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from MainActivity
        // cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * A null message is shown as empty text. Unlike the info dialog it is cancelable, and its
     * listener only dismisses it.
     */
    private final void showMaintenanceDialog(String message) {
        TitledDialogFragment.Builder dialog = new TitledDialogFragment.Builder();
        int iconResId = R.drawable.ic_maintenance_gray;
        dialog.setIconResId(iconResId);
        String titleText = getString(R.string.txt_maintenance_title);
        dialog.setTitle(titleText);
        dialog.setMessage(message == null ? "" : message);
        dialog.setCancelable(true);
        String closeText = getString(R.string.close);
        dialog.setPositiveButtonText(closeText);
        dialog.setListener(new MaintenanceDialogListener());
        dialog.build().show(getSupportFragmentManager(), this.logTag);
    }

    /**
     * Decision chain. If the agent is not the own agent, an other-agent message is shown.
     * Otherwise, a plan flag that is not explicitly FALSE opens the segregate screen or shows
     * maintenance. Otherwise userStatus picks a message. For example, an own agent with userStatus
     * 4 and a non-null first segregate account status gets the has-exist message. The same agent
     * with status 2 gets create-account-not-finished.
     */
    private final void handleDashboardData(DashboardData data) {
        String title;
        String detail;
        DashboardCrmData crmData = data.getCrmData();
        if (!FormatUtilsKt.isOwnAgent(crmData != null ? crmData.getAgent() : null)) {
            title = getString(R.string.txt_modal_landing_segregate_deeplink_nomura_header);
            detail = getString(R.string.txt_modal_landing_segregate_deeplink_nomura_detail);
        } else {
            DashboardCrmData crmData2 = data.getCrmData();
            Boolean bool = null;
            if (crmData2 != null) {
                bool = crmData2.getCanCreateNewSegregatePlan();
            }
            // A null flag, or a missing crmData, counts as allowed; only an explicit FALSE falls
            // through to the status checks.
            if (!Boolean.FALSE.equals(bool)) {
                if (getViewModel().getVersionInfo().getCanOaSeg()) {
                    openSegregateScreen();
                    return;
                } else {
                    // When canOaSeg is false, the version info's reasons become the maintenance
                    // text, and a null reason is shown empty.
                    showMaintenanceDialog(getViewModel().getVersionInfo().getCannotOaSegReasons());
                    return;
                }
            } else {
                DashboardCrmData crmData3 = data.getCrmData();
                // A missing crmData or userStatus defaults to 0, which falls into the
                // create-account-not-finished branch.
                int userStatus = 0;
                if (crmData3 != null) {
                    Integer userStatus2 = crmData3.getUserStatus();
                    if (userStatus2 != null) {
                        userStatus = userStatus2.intValue();
                    }
                }
                if (userStatus > 3) {
                    OAStatusV2 oaData = data.getOaData();
                    // A missing oaData is treated like a null first segregate account status and
                    // gives the plan-fully message.
                    if ((oaData != null ? oaData.getFirstSegregateAccountStatus() : null) == null) {
                        title = getString(R.string.txt_modal_landing_segregate_deeplink_plan_fully_header);
                        detail = getString(R.string.txt_modal_landing_segregate_deeplink_plan_fully_detail);
                    } else {
                        title = getString(R.string.txt_modal_landing_segregate_deeplink_has_exist_header);
                        detail = getString(R.string.txt_modal_landing_segregate_deeplink_has_exist_detail);
                    }
                } else {
                    title = getString(R.string.txt_modal_landing_segregate_deeplink_create_account_not_finish_header);
                    detail = getString(R.string.txt_modal_landing_segregate_deeplink_create_account_not_finish_detail);
                }
            }
        }
        // Every message branch shares this button caption and the red error icon.
        String buttonLabel = getString(R.string.txt_modal_type_select_btn_go_to_port);
        showInfoDialog(title, detail, buttonLabel, R.drawable.ic_suitability_red_error);
    }

    @Override
    public void onDialogAttached() {
        ConstraintLayout consLandingSegregateDeepLinkRecommend = (ConstraintLayout) findViewCached(ViewIds.consLandingSegregateDeepLinkRecommend);
        // The lambdas return Unit.INSTANCE because setOnSingleClickListener takes a Kotlin
        // function type.
        ViewClickExtensionsKt.setOnSingleClickListener(consLandingSegregateDeepLinkRecommend, it -> {
            startActivity(new Intent(LandingSegregateDeepLinkActivity.this, CreatePlanSegregateActivity.class));
            return Unit.INSTANCE;
        });
        AppCompatTextView tvLandingSegregateDeepLinkOaLink = (AppCompatTextView) findViewCached(ViewIds.tvLandingSegregateDeepLinkOaLink);
        ViewClickExtensionsKt.setOnSingleClickListener(tvLandingSegregateDeepLinkOaLink, it -> {
            startActivity(new Intent(LandingSegregateDeepLinkActivity.this, AmcInfoActivity.class));
            return Unit.INSTANCE;
        });
        Button btnLandingSegregateDeepLinkOpenAccount = (Button) findViewCached(ViewIds.btnLandingSegregateDeepLinkOpenAccount);
        ViewClickExtensionsKt.setOnSingleClickListener(btnLandingSegregateDeepLinkOpenAccount, it -> {
            UserManager userManager = UserManager.getInstance();
            // Progress shown here is dismissed by the dashboard observer or either error observer
            // registered in onDialogDestroyed.
            if (userManager.hasAccount()) {
                getViewModel().loadDashboard();
                ProgressListener.DefaultImpls.showLoading$default(LandingSegregateDeepLinkActivity.this, false, 1, null);
            } else {
                openLoginScreen();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDialogDetached() {
        ((Toolbar) findViewCached(ViewIds.toolbarLandingPageSegregateDeepLink)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) findViewCached(ViewIds.toolbarLandingPageSegregateDeepLink)).setNavigationOnClickListener(view -> onBackPressed());
        AppCompatTextView tvLandingSegregateDeepLinkOaLink = (AppCompatTextView) findViewCached(ViewIds.tvLandingSegregateDeepLinkOaLink);
        // The link string is parsed as HTML with flag 0 (legacy mode) before it is displayed.
        tvLandingSegregateDeepLinkOaLink.setText(HtmlCompat.fromHtml(getString(R.string.txt_landing_segregate_card_oa_link), 0));
        // Version info is requested once per creation and later read through getVersionInfo in
        // handleDashboardData.
        getViewModel().fetchVersionInfo();
    }

    @Override
    public void onDialogDestroyed() {
        DeepLinkViewModel viewModel = getViewModel();
        viewModel.getDashboard().observe(this, data -> {
            dismissProgress();
            // A null dashboard is replaced by an empty DashboardData(null, null), so
            // handleDashboardData never receives null.
            handleDashboardData(data == null ? new DashboardData(null, null) : data);
        });
        // Every user-status emission reloads the dashboard once; the observer then clears it.
        viewModel.getUserStatus().observe(this, new LoginResultObserver<>(viewModel));
        // Both error streams only hide progress; no message is shown from here.
        viewModel.getError().observe(this, error -> dismissProgress());
        viewModel.getErrorResponse().observe(this, errorResponse -> dismissProgress());
    }

    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(viewId);
        viewCache.put(Integer.valueOf(viewId), foundView);
        return foundView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login with result data reloads user info, and a missing queryCode
        // extra is passed on as null.
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            getViewModel().loadUserInfo(data.getStringExtra("queryCode"));
        }
    }

    @Override
    public void onBackPressed() {
        // Once the view model reports loaded, Back restarts at MainActivity as a fresh task
        // instead of returning to the previous screen.
        if (getViewModel().isLoaded()) {
            openMainScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the three calls below, because each of them looks up views
        // through findViewCached.
        setContentView(R.layout.activity_landing_page_segregate_deeplink);
        onDialogAttached();
        onDialogDestroyed();
        onDialogDetached();
    }
}
