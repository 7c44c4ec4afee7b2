/*
 * Hosts one EditPlanFragment that edits a single field of a goal, reading the goal, the field key,
 * the mode, the slot and the port data from the launching intent. The fragment subscribes to the
 * RxBus handed out by getResultHolder. When a Bundle reaches it, the fragment calls
 * openFirstMActivity, which applies the bundle to the goal, relaunches FirstMActivity with the
 * result and closes this screen. Slot, mode and port data are also saved and restored when the
 * activity is recreated.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.firstm;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.data.api.response.port.PortGoalDataDAO;
import com.evnovel.evnovel.goal.GoalItem;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.firstm.FirstMActivity;

public class EditFirstMActivity extends BaseDialogActivity implements ResultHolderProvider {

    PortGoalDataDAO portGoalData;
    GoalItem goalOption;
    String editOption;
    int goalSlot;
    String mode;


    public void openFirstMActivity(Bundle bundle) {
        // The boolean from updateFromBundle decides whether port data travels on: when it is true,
        // portGoalData is left out of the intent, otherwise the data this activity received is
        // passed back unchanged.
        boolean update = goalOption.updateFromBundle(bundle);
        Intent intent = new Intent(EditFirstMActivity.this, FirstMActivity.class);
        // CLEAR_TOP makes an existing FirstMActivity in the task receive this intent, with the
        // activities above it removed, instead of a second copy being stacked; finish() then
        // removes this edit screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("goalOption", goalOption);

        if (!update) {
            intent.putExtra("portGoalData", portGoalData);
        }
        intent.putExtra("mode", mode);
        intent.putExtra("goalSlot", goalSlot);
        startActivity(intent);
        finish();

    }


    /**
     * A single bus per activity, so every fragment that obtains it through getResultHolder
     * publishes to and observes the same instance.
     */
    RxBus goalState;


    @Override
    public RxBus getResultHolder() {
        // The bus is created on first request rather than in onCreate, because a restored fragment
        // can ask for it from inside super.onCreate, before the rest of onCreate has run.
        if (goalState == null) {
            goalState = new RxBus();
        }
        return goalState;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_first_m);

        portGoalData = getIntent().getParcelableExtra("portGoalData");
        goalOption = getIntent().getParcelableExtra("goalOption");
        editOption = getIntent().getStringExtra("editOption");
        mode = getIntent().getStringExtra("mode");
        // goalSlot falls back to 1 when the intent carries no slot.
        goalSlot = getIntent().getIntExtra("goalSlot", 1);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second editor.
        if (savedInstanceState == null) {
            FragmentTransaction ft;
            ft = getSupportFragmentManager().beginTransaction();
            EditPlanFragment editPlanFragment = EditPlanFragment.newInstance(goalOption, editOption);
            ft.add(R.id.contentContainer, editPlanFragment);
            ft.commit();
        }


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These saved values replace the ones read from the intent in onCreate; goalOption and
        // editOption are not saved here and are read from the intent again.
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
