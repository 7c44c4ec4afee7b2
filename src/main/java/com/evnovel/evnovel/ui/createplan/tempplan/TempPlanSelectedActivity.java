/*
 * Runs a dialog-style screen for the temporary plan flow, driven by page names that its view model
 * posts. onCreate sets the layout, registers the observers through onDialogDestroyed and then
 * shows the plan menu fragment through onDialogAttached, so the observers exist before the first
 * page appears. A "login" page opens the login screen for a result whose query code goes back to
 * the view model, and a finished query triggers updateTermsAndConditions. A "queue" page opens the
 * plan-saving screen with a prepared temporary plan.
 */
package com.evnovel.evnovel.ui.createplan.tempplan;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.webView.LoginActivity;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TempPlanSelectedActivity extends BaseDialogActivity {

    /**
     * The view model is looked up once, on the first getViewModel call, and reused afterwards.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(new ViewModelInitializer());

    @NotNull
    public final TempPlanSelectedViewModel getViewModel() {
        return (TempPlanSelectedViewModel) this.viewModelLazy.getValue();
    }

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without a "queryCode" extra is ignored.
        if (requestCode == CREATE_DO_LOGIN && data != null && resultCode == android.app.Activity.RESULT_OK) {
            if (data.hasExtra("queryCode")) {
                TempPlanSelectedViewModel viewModel = getViewModel();
                String stringExtra = data.getStringExtra("queryCode");
                // queryUserInfo runs in the view model, whose query-done stream later drives
                // updateTermsAndConditions through the observer set in onDialogDestroyed.
                viewModel.queryUserInfo(stringExtra);
            }
        }
    }

    private final void navigate(String page) {
        // Each case re-checks the name with equals, so another string that shares a hash code
        // falls through; unknown names are ignored.
        switch (page.hashCode()) {
            case 24271370:
                if (page.equals("temp_plan_menu")) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                    // replace drops any fragment already in the container, and no back-stack entry
                    // is added here.
                    transaction.replace(R.id.contentContainer, TempPlanSelectedFragment.Companion.newInstance());
                    transaction.commit();
                }
                break;
            case 103149417:
                if (page.equals("login")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("mode", "login");
                    // Started for a result so onActivityResult can pick up the query code under
                    // CREATE_DO_LOGIN.
                    startActivityForResult(intent, CREATE_DO_LOGIN);
                }
                break;
            case 107944209:
                if (page.equals("queue")) {
                    Intent intent = new Intent(this, SavePlanActivity.class);
                    intent.putExtra("isShowInitialAmount", true);
                    // The plan option and risk data describe a new temporary plan with a zero
                    // initial amount, both tagged "temp-plan", and go out as extras with slot 1
                    // and add mode; no result is expected back.
                    GoalValueItem planOption = new GoalValueItem();
                    planOption.setName("My Portfolio");
                    planOption.setNote("temp-plan");
                    planOption.setInitial(0L);
                    intent.putExtra("planOption", planOption);

                    PortRiskDataDAO riskData = new PortRiskDataDAO();
                    riskData.setRiskLevel(99);
                    riskData.setBelowMinimum(0);
                    riskData.setName("");
                    riskData.setDetail("");
                    riskData.setInitialMinimumThreshold(0L);
                    riskData.setContributionMinimumThreshold(0L);
                    riskData.setPlanType("temp-plan");
                    intent.putExtra("riskData", riskData);

                    intent.putExtra("goalSlot", 1);
                    intent.putExtra("mode", "add");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_plan_selected);
        // Registers the page and query-done observers first, then shows the menu fragment; both
        // run on every creation, so a recreated activity replaces its fragment with a new menu.
        onDialogDestroyed();
        onDialogAttached();
    }

    // Creates the view model on first access of the lazy delegate
    private final class ViewModelInitializer extends Lambda<TempPlanSelectedViewModel> implements Function0<TempPlanSelectedViewModel> {
        public ViewModelInitializer() {
            // Arity 0 marks this as a Kotlin function with no parameters, as the lazy delegate
            // expects.
            super(0);
        }

        @Override
        public final TempPlanSelectedViewModel invoke() {
            // ViewModelProviders scopes the instance to this activity, so it survives
            // configuration changes and is shared with anything else that asks for it with this
            // activity.
            return ViewModelProviders.of(TempPlanSelectedActivity.this).get(TempPlanSelectedViewModel.class);
        }
    }

    @Override
    public void onBackPressed() {
        // With more than one back-stack entry the whole activity closes; otherwise the default
        // back handling runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        navigate("temp_plan_menu");
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
        // Both observers are tied to this activity's lifecycle, so they get values only while it
        // is started and are removed when it is destroyed. Null page names are skipped.
        getViewModel().getPageLiveData().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String page) {
                if (page != null) {
                    navigate(page);
                }
            }
        });

        getViewModel().getQueryDoneLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean flag) {
                // Only true triggers the update; false does nothing.
                if (flag) {
                    updateTermsAndConditions();
                }
            }
        });
    }


    /**
     * Request code linking the login launch in navigate to its result in onActivityResult.
     */
    private static final int CREATE_DO_LOGIN = 1111;
}
