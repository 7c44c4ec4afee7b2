/*
 * Hosts EditBicFragment in a dialog-style activity so one option of a GoalValueItem can be edited.
 * onCreate reads the item, port data, edit option, mode and goal slot from the launching intent.
 * launchBicActivity applies the edited values, sends them to BICActivity and finishes. It also
 * hands out a lazily created RxBus as its result holder.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.bic;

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
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.bic.BICActivity;

public class EditBICActivity extends BaseDialogActivity implements ResultHolderProvider {


    GoalValueItem garOption;
    PortGarDataDAO portGarData;

    String editOption;
    String mode;
    int goalSlot;
    RxBus component;

    public void launchBicActivity(Bundle bundle) {
        // updateFromBundle changes garOption in place, and a true result leaves portGarData out of
        // the outgoing intent.
        boolean fixedFlag = garOption.updateFromBundle(bundle);
        Intent intent = new Intent(this, BICActivity.class);
        // If BICActivity is already in the task, the activities above it, this one included, are
        // cleared and it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("garOption", garOption);
        if (!fixedFlag)
            intent.putExtra("portGarData", portGarData);
        intent.putExtra("mode", mode);
        intent.putExtra("goalSlot", goalSlot);
        startActivity(intent);
        // Closing here keeps the dialog from staying on the back stack after handing off.
        finish();
    }

    @Override
    public RxBus getResultHolder() {
        // Created on first request, and the same instance is returned for the rest of this
        // activity's life.
        if (component == null) {
            component = new RxBus();
        }
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bic);
        portGarData = getIntent().getParcelableExtra("portGarData");
        garOption = getIntent().getParcelableExtra("garOption");
        editOption = getIntent().getStringExtra("editOption");
        mode = getIntent().getStringExtra("mode");
        // The goal slot defaults to 1 when the extra is absent.
        goalSlot = getIntent().getIntExtra("goalSlot",1);

        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.contentContainer, EditBicFragment.newInstance(garOption,editOption));
            transaction.commit();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onStart, so these saved values replace the ones onCreate read from the
        // intent.
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
        portGarData = savedInstanceState.getParcelable("portGarData");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onRestoreInstanceState.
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
