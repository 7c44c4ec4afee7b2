/*
 * Hosts a one-field edit screen for a plan option and, once the edit is applied, passes the
 * updated option on to the GcpActivity preview. onCreate reads the option, the port data, the
 * field to edit, the mode and the goal slot from the launching intent. On first creation only, it
 * also adds an EditPlanFragment for that field. The fragment gets the shared RxBus from
 * getResultHolder, and when an edited Bundle arrives on it, it calls openGcp, which applies the
 * edits, starts GcpActivity and finishes this activity. mode, goalSlot and portGarData are also
 * kept across recreation through the saved-state bundle.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gcp;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gcp.GcpActivity;

public class EditGcpActivity extends BaseDialogActivity implements ResultHolderProvider {

    String mode;
    int goalSlot;
    RxBus rxBus;
    String editOption;
    GoalValueItem garOption;
    PortGarDataDAO portGarData;

    /**
     * The boolean from updateFromBundle decides what the preview receives: when it is true,
     * portGarData is left out of the intent, otherwise the stored port data travels with the
     * option. FLAG_ACTIVITY_CLEAR_TOP reuses a GcpActivity already in the task by clearing what
     * sits above it, and finish() closes this dialog in either case.
     */
    public void openGcp(Bundle bundle) {
        // Apply the edited values to the option
        boolean isNameEdited = garOption.updateFromBundle(bundle);

        // Open preview
        Intent intent = new Intent(this, GcpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("garOption", garOption);
        if (!isNameEdited) {
            intent.putExtra("portGarData", portGarData);
        }
        intent.putExtra("mode", mode);
        intent.putExtra("goalSlot", goalSlot);
        startActivity(intent);
        finish();
    }

    @Override
    public RxBus getResultHolder() {
        // Created lazily because a restored fragment can ask for the bus from inside
        // super.onCreate, before this activity sets any field; after that, the activity and the
        // fragment share this one instance.
        if (rxBus == null) {
            rxBus = new RxBus();
        }
        return rxBus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gcp);

        // Get data from intent
        portGarData = getIntent().getParcelableExtra("portGarData");
        garOption = getIntent().getParcelableExtra("garOption");
        editOption = getIntent().getStringExtra("editOption");
        mode = getIntent().getStringExtra("mode");
        // Falls back to slot 1 when the intent carries no goal slot.
        goalSlot = getIntent().getIntExtra("goalSlot", 1);

        // After recreation the FragmentManager restores the existing EditPlanFragment, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction tx = fragmentManager.beginTransaction();
            tx.add(R.id.contentContainer, EditPlanFragment.newInstance(garOption, editOption));
            tx.commit();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so these saved values replace what was read from the intent, while
        // garOption and editOption still come from the intent.
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
        this.portGarData = savedInstanceState.getParcelable("portGarData");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
        outState.putParcelable("portGarData", portGarData);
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
