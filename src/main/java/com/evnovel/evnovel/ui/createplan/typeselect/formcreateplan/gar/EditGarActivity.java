/*
 * Hosts the GAR edit screen: it reads the option, port data, field to edit, mode and slot from the
 * launching intent, and shows a GarEditFragment for that field. The fragment listens on the RxBus
 * this activity hands out through getResultHolder. When a Bundle comes in on that bus, the
 * fragment calls launchGarActivity, which passes the bundle to the option and returns to
 * GarActivity. Mode, slot and port data are also kept in the instance state.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gar;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gar.GarActivity;

public class EditGarActivity extends BaseDialogActivity implements ResultHolderProvider {
    PortGarDataDAO portGarData;
    GoalValueItem garOption;
    String editOption;
    String mode;
    int goalSlot;
    RxBus dataHolder;

    /** Back to the GAR preview with the edited option, as EditBICActivity does for BIC. */
    public void launchGarActivity(Bundle bundle) {
        // The bundle goes to garOption.updateFromBundle before the option is put in the intent, so
        // GarActivity gets the option as it is after that call. When the call returns false, the
        // port data is sent as well.
        boolean fixedFlag = garOption.updateFromBundle(bundle);
        Intent intent = new Intent(this, GarActivity.class);
        // Together with finish(), CLEAR_TOP brings back a GarActivity that is already in the task
        // and removes the screens above it, so a second preview is not stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("garOption", garOption);
        if (!fixedFlag)
            intent.putExtra("portGarData", portGarData);
        intent.putExtra("mode", mode);
        intent.putExtra("goalSlot", goalSlot);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gar);

        portGarData = getIntent().getParcelableExtra("portGarData");
        garOption = getIntent().getParcelableExtra("garOption");
        editOption = getIntent().getStringExtra("editOption");
        mode = getIntent().getStringExtra("mode");
        // If the intent has no goalSlot extra, slot 1 is used.
        goalSlot = getIntent().getIntExtra("goalSlot", 1);

        // After recreation the fragment manager restores GarEditFragment by itself; adding it
        // again here would put two copies in the container.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.contentContainer, GarEditFragment.newInstance(garOption, editOption));
            ft.commit();
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
        portGarData = savedInstanceState.getParcelable("portGarData");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
        outState.putParcelable("portGarData", portGarData);
    }

    @Override
    public RxBus getResultHolder() {
        // The bus is created on first request and then reused, so the fragment and any later
        // callers all share the same instance.
        if (dataHolder == null) {
            dataHolder = new RxBus();
        }
        return dataHolder;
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
