/*
 * Hosts the plan intro screen in a dialog-style activity, driven by three intent extras read
 * lazily: goal slot, mode and the selected plan. Creation runs the dialog hooks, and the attach
 * hook shows the intro fragment for the selected plan, or finishes at once when there is none. The
 * fragment goes on the back stack, so back presses pop it first and then close the activity.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.planmodel;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;
import com.evnovel.evnovel.ui.createplan.typeselect.intro.CreatePlanIntroFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class NomuraDIYTypeSelectActivity extends BaseDialogActivity {
    /**
     * Read from the intent on first use and then cached; a missing extra gives slot 1.
     */
    private final Lazy<Integer> goalSlotDelegate = LazyKt.lazy(() -> getIntent().getIntExtra("goalSlot", 1));
    private final Lazy<String> modeDelegate = LazyKt.lazy(() -> getIntent().getStringExtra("mode"));
    private final Lazy<PlanSelectTypeData> selectedPlanDelegate = LazyKt.lazy(() -> (PlanSelectTypeData) getIntent().getParcelableExtra("selectedPlan"));

    private final int getGoalSlot() {
        return this.goalSlotDelegate.getValue().intValue();
    }

    private final String getMode() {
        return this.modeDelegate.getValue();
    }

    private final PlanSelectTypeData getSelectedPlan() {
        return this.selectedPlanDelegate.getValue();
    }

    @Override
    public void onBackPressed() {
        // Back is handled first, popping the top back-stack entry. With only the intro fragment
        // added, the count drops from 1 to 0 and the activity finishes.
        super.onBackPressed();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Close the activity once the back stack is empty.
        if ((supportFragmentManager != null ? Integer.valueOf(supportFragmentManager.getBackStackEntryCount()) : null).intValue() == 0) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nomura_diy_typeselect);
        // The destroy hook runs before the attach hook; here it only delegates to the superclass.
        onDialogDestroyed();
        onDialogAttached();
    }

    @Override
    public void onDialogAttached() {
        CreatePlanIntroFragment createPlanIntroFragment;
        super.onDialogAttached();
        if (getSelectedPlan() != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Slide animations: enter from the right and exit to the left going forward, the
            // reverse when popped.
            transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
            // A non-empty beyond value picks the factory method that also receives it; an empty
            // one picks plain newInstance.
            if (getSelectedPlan().getBeyond().length() > 0) {
                CreatePlanIntroFragment.Factory factory = CreatePlanIntroFragment.factory;
                String mode = getMode();
                int goalSlot = getGoalSlot();
                PlanSelectTypeData selectedPlan = getSelectedPlan();
                createPlanIntroFragment = factory.newInstanceWithBeyond(mode, goalSlot, selectedPlan, getSelectedPlan().getBeyond());
            } else {
                CreatePlanIntroFragment.Factory factory = CreatePlanIntroFragment.factory;
                String mode = getMode();
                int goalSlot = getGoalSlot();
                PlanSelectTypeData selectedPlan = getSelectedPlan();
                createPlanIntroFragment = factory.newInstance(mode, goalSlot, selectedPlan);
            }
            transaction.replace(R.id.contentContainer, createPlanIntroFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            return;
        }
        finish();
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
    }
}
