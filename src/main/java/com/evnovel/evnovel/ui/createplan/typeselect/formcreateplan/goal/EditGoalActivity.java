/*
 * Hosts an EditGoalFragment in a dialog-style activity to edit one option of a goal, then sends
 * the result back to GoalActivity. onCreate reads portGoalData, goalOption, editOption, mode and
 * goalSlot from the launching intent. After recreation, onRestoreInstanceState runs after onCreate
 * and overwrites goalSlot, mode and portGoalData with the saved values, while goalOption and
 * editOption keep the intent values. navigateToGoal applies the user's bundle to goalOption,
 * relaunches GoalActivity with the current state and finishes this activity. getResultHolder
 * creates one RxBus lazily, so every caller in the same activity instance shares it.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.goal;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.data.api.response.port.PortGoalDataDAO;
import com.evnovel.evnovel.goal.GoalItem;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.goal.GoalActivity;

/**
 * Handle case of editing component in Goal
 */
public class EditGoalActivity extends BaseDialogActivity implements ResultHolderProvider {
    /**
     * Defaults to 1 when the intent has no goalSlot, and is passed back to GoalActivity unchanged.
     */
    int goalSlot;
    PortGoalDataDAO portGoalData;
    GoalItem goalOption;
    String editOption;
    String mode;

    /**
     * Go Back to Goal Page after edit and update a single option
     */
    public void navigateToGoal(Bundle userSelect) {
        // The boolean from updateFromBundle only decides whether portGoalData is attached; when it
        // is false, the original portGoalData goes back along with the edited goalOption.
        boolean canUpdate = goalOption.updateFromBundle(userSelect);
        Intent goalIntent = new Intent(this, GoalActivity.class);
        // If a GoalActivity is already in the task, CLEAR_TOP removes the activities above it
        // instead of stacking a second GoalActivity.
        goalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goalIntent.putExtra("goalOption", goalOption);
        if (!canUpdate) {
            goalIntent.putExtra("portGoalData", portGoalData);
        }
        goalIntent.putExtra("mode", mode);
        goalIntent.putExtra("goalSlot", goalSlot);
        startActivity(goalIntent);
        // Finishing removes this dialog even when no earlier GoalActivity existed for CLEAR_TOP to
        // clear.
        finish();
    }

    /**
     * Transfer Goal Value between activities and fragment
     */
    RxBus flowState;

    @Override
    public RxBus getResultHolder() {
        if (flowState == null) {
            flowState = new RxBus();
        }
        return flowState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goal);
        portGoalData = getIntent().getParcelableExtra("portGoalData");
        goalOption = getIntent().getParcelableExtra("goalOption");
        editOption = getIntent().getStringExtra("editOption");
        mode = getIntent().getStringExtra("mode");
        goalSlot = getIntent().getIntExtra("goalSlot", 1);
        // On recreation the fragment manager restores the existing fragment itself, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer, EditGoalFragment.newInstance(goalOption, editOption));
            transaction.commit();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
        portGoalData = savedInstanceState.getParcelable("portGoalData");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
        outState.putParcelable("portGoalData", portGoalData);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
